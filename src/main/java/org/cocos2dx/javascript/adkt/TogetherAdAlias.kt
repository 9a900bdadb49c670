/*
 * Names one ad slot alias per ad format, each a string suited to the alias argument of the
 * AdManager methods.
 */
package org.cocos2dx.javascript.adkt

object TogetherAdAlias {

    const val AD_SPLASH = "ad_splash"

    const val AD_INTER = "ad_inter"

    const val AD_REWARD = "ad_reward"

    const val AD_FULL_VIDEO = "ad_full_video"

}
