// Stand-in for the TogetherAd library's helpers that load first and show later (AdHelperInter,
// AdHelperReward, AdHelperFullVideo): a small working replacement written from this app's calls
// (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.listener.BaseListener

/**
 * load() asks providers picked by ratioMap until one has loaded; show() shows that one's ad.
 */
open class AdHelperLoadShow(
    private val activity: Activity,
    private val alias: String,
    private val ratioMap: Map<String, Int>,
    private val listener: BaseListener
) {
    private var adProviderType: String? = null

    fun load() {
        TogetherAd.dispatch(ratioMap, alias, listener) { type, provider, adId, failed ->
            adProviderType = type
            provider.loadAd(activity, type, adId, listener, failed)
        }
    }

    fun show() {
        adProviderType?.let { TogetherAd.providers[it]?.showAd(activity, it, listener) }
    }
}
