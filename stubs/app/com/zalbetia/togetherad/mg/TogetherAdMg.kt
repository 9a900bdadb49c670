// Stand-in for the TogetherAd library's TogetherAdMg: a small working replacement written from
// this app's calls (AppKtApplication), not from the library's source. It hands on to the
// project's own ManGo SDK.
package com.zalbetia.togetherad.mg

import android.content.Context
import com.pelmebex.wakeupsdk.ManGoSDK
import com.pelmebex.wakeupsdk.open.listener.OnInitListener
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.mg.provider.MgProvider

object TogetherAdMg {
    private val provider = MgProvider()
    private var onInitListener: OnInitListener? = null

    /**
     * Set before init: init hands this listener to the SDK.
     */
    fun setOnInitListener(listener: OnInitListener) {
        onInitListener = listener
    }

    fun init(context: Context, adProviderType: String, appId: String, appKey: String) {
        TogetherAd.addProvider(adProviderType, provider)
        ManGoSDK.getInstance().init(context, appId, appKey, onInitListener)
    }

    fun setIdMapMg(idMap: Map<String, String>) {
        provider.idMap = idMap
    }
}
