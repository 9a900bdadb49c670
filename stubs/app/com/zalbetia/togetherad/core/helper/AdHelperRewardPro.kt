// Stand-in for the TogetherAd library's AdHelperRewardPro: a small working replacement written
// from this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.listener.RewardListener

object AdHelperRewardPro {
    /**
     * Loads a reward ad of a provider picked by ratioMap and shows it as soon as it has loaded.
     */
    fun show(activity: Activity, alias: String, ratioMap: Map<String, Int>, listener: RewardListener) {
        TogetherAd.dispatch(ratioMap, alias, listener) { type, provider, adId, failed ->
            provider.loadAd(activity, type, adId, object : RewardListener by listener {
                override fun onAdLoaded(providerType: String) {
                    listener.onAdLoaded(providerType)
                    provider.showAd(activity, providerType, listener)
                }
            }, failed)
        }
    }
}
