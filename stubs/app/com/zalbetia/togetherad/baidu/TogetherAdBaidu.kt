// Stand-in for the TogetherAd library's TogetherAdBaidu: a small working replacement written from
// this app's calls (AppKtApplication), not from the library's source. The closed ad network is not
// rebuilt: its provider is the plain stand-in of StandInProvider.
package com.zalbetia.togetherad.baidu

import android.content.Context
import com.baidu.mobads.utils.XAdSDKFoundationFacade
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.provider.StandInProvider

object TogetherAdBaidu {
    private val provider = StandInProvider()

    /**
     * Registers the provider under adProviderType and hands the application context to the
     * network's facade (its image loader reads it). The stand-in network needs no app id.
     */
    fun init(context: Context, adProviderType: String, appId: String) {
        XAdSDKFoundationFacade.getInstance().setApplicationContext(context.applicationContext)
        TogetherAd.addProvider(adProviderType, provider)
    }

    fun setIdMapBaidu(idMap: Map<String, String>) {
        provider.idMap = idMap
    }
}
