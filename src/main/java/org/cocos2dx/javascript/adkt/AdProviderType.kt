package org.cocos2dx.javascript.adkt

/**
 * type keys the TogetherAd provider registry and the ratio maps of AdManager.
 */
enum class AdProviderType(val type: String) {
    CSJ("csj"),
    GDT("gdt"),
    MG("mg"),
    BAIDU("baidu")
}
