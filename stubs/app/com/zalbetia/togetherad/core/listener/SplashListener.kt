// Stand-in for the TogetherAd library's SplashListener: a small working replacement written from
// this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.listener

interface SplashListener : BaseListener {
    fun onAdShow(providerType: String) {}

    fun onAdDismissed(providerType: String) {}
}
