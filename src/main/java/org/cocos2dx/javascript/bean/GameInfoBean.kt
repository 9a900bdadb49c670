package org.cocos2dx.javascript.bean

/**
 * Body of the game server requests.
 */
data class GameInfoBean(
    val package_name: String,
    val version_name: String,
    val version_code: Int,
    val device_id: String
)
