package org.cocos2dx.javascript.bean

/**
 * Contents of assets/privacy.json. hide "1" keeps the privacy dialog from showing.
 */
data class PrivacyModel(
    val hide: String,
    val title: String,
    val content: String
)
