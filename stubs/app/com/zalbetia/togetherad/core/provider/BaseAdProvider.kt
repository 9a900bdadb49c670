// Stand-in for the TogetherAd library's provider base: a small working replacement written from
// this app's calls, not from the library's source.
package com.zalbetia.togetherad.core.provider

import android.app.Activity
import android.view.ViewGroup
import com.zalbetia.togetherad.core.listener.BaseListener
import com.zalbetia.togetherad.core.listener.SplashListener

/**
 * One ad network. A kind of ad it does not serve fails, so the next provider is tried.
 */
abstract class BaseAdProvider {
    /**
     * Ad ids by alias, e.g. "ad_splash_7777037" -> "7777037".
     */
    var idMap: Map<String, String> = emptyMap()

    open fun showSplashAd(activity: Activity, adProviderType: String, adId: String, container: ViewGroup, listener: SplashListener, failed: (String?) -> Unit) {
        failed("$adProviderType: no splash ad")
    }

    /**
     * Loads an interstitial, reward or full video ad (the listener's type tells which) and reports
     * onAdLoaded.
     */
    open fun loadAd(activity: Activity, adProviderType: String, adId: String, listener: BaseListener, failed: (String?) -> Unit) {
        failed("$adProviderType: no such ad")
    }

    /**
     * Shows the ad loadAd loaded. A network that shows as soon as it has loaded does nothing here.
     */
    open fun showAd(activity: Activity, adProviderType: String, listener: BaseListener) {
    }
}
