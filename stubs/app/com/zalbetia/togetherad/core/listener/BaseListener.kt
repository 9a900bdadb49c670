// Stand-in for the TogetherAd library's listeners: a small working replacement written from this
// app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.listener

/**
 * What every helper reports while it tries the providers of a ratio map.
 */
interface BaseListener {
    fun onAdStartRequest(providerType: String) {}

    /** One provider failed; the next one is tried. */
    fun onAdFailed(providerType: String, failedMsg: String?) {}

    /** No provider is left to try. */
    fun onAdFailedAll(failedMsg: String?) {}
}
