// Stand-in for the TogetherAd library's AdHelperSplash: a small working replacement written from
// this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import android.view.ViewGroup
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.listener.SplashListener

object AdHelperSplash {
    /**
     * Shows a splash ad of a provider picked by ratioMap in container.
     */
    fun show(activity: Activity, alias: String, ratioMap: Map<String, Int>, container: ViewGroup, listener: SplashListener) {
        TogetherAd.dispatch(ratioMap, alias, listener) { type, provider, adId, failed ->
            provider.showSplashAd(activity, type, adId, container, listener, failed)
        }
    }
}
