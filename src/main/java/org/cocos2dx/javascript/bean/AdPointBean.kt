package org.cocos2dx.javascript.bean

/**
 * The ad the game server picks: platform is "CSJ", "GDT" or "BAIDU", appId the ad code id.
 */
data class AdPointBean(
    val platform: String,
    val appId: String
)
