// Stand-in for the TogetherAd library's TogetherAdCsj: a small working replacement written from
// this app's calls (AppKtApplication), not from the library's source.
package com.zalbetia.togetherad.csj

import android.content.Context
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.csj.provider.CsjProvider

object TogetherAdCsj {
    private val provider = CsjProvider()

    /**
     * Registers the provider under adProviderType. The stand-in network needs no app id.
     */
    fun init(context: Context, adProviderType: String, appId: String, appName: String) {
        TogetherAd.addProvider(adProviderType, provider)
    }

    fun setIdMapCsj(idMap: Map<String, String>) {
        provider.idMap = idMap
    }
}
