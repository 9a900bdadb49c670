// Stand-in for the TogetherAd library's TogetherAdGdt: a small working replacement written from
// this app's calls (AppKtApplication), not from the library's source. The closed ad network is not
// rebuilt: its provider is the plain stand-in of StandInProvider.
package com.zalbetia.togetherad.gdt

import android.content.Context
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.provider.StandInProvider

object TogetherAdGdt {
    private val provider = StandInProvider()

    /**
     * Registers the provider under adProviderType. The stand-in network needs no app id.
     */
    fun init(context: Context, adProviderType: String, appId: String) {
        TogetherAd.addProvider(adProviderType, provider)
    }

    fun setIdMapGDT(idMap: Map<String, String>) {
        provider.idMap = idMap
    }
}
