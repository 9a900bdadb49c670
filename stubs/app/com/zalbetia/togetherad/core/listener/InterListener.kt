// Stand-in for the TogetherAd library's InterListener: a small working replacement written from
// this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.listener

interface InterListener : BaseListener {
    fun onAdLoaded(providerType: String) {}

    fun onAdClicked(providerType: String) {}

    fun onAdExpose(providerType: String) {}

    fun onAdClose(providerType: String) {}
}
