// Stand-in for the TogetherAd library's FullVideoListener: a small working replacement written
// from this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.listener

interface FullVideoListener : BaseListener {
    fun onAdLoaded(providerType: String) {}

    fun onAdShow(providerType: String) {}

    fun onAdClicked(providerType: String) {}

    fun onAdVideoCached(providerType: String) {}

    fun onAdVideoComplete(providerType: String) {}

    fun onAdClose(providerType: String) {}
}
