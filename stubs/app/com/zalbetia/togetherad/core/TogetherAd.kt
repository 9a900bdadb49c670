// Stand-in for the TogetherAd library's provider registry and dispatch: a small working
// replacement written from this app's calls (AdManager, AppKtApplication), not from the
// library's source.
package com.zalbetia.togetherad.core

import com.zalbetia.togetherad.core.listener.BaseListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider
import kotlin.random.Random

object TogetherAd {
    /**
     * Registered providers by type string ("csj", "gdt", ...), the keys of the ratio maps.
     */
    val providers: MutableMap<String, BaseAdProvider> = LinkedHashMap()

    fun addProvider(adProviderType: String, provider: BaseAdProvider) {
        providers[adProviderType] = provider
    }

    /**
     * Picks a registered type with weight > 0 at random by weight; null when none is left.
     * For example {"gdt": 1, "baidu": 3} gives baidu three times as often as gdt.
     */
    fun getAdProvider(ratioMap: Map<String, Int>): String? {
        val candidates = ratioMap.filter { it.value > 0 && providers.containsKey(it.key) }
        var r = Random.nextInt(candidates.values.sum().coerceAtLeast(1))
        for ((type, weight) in candidates) {
            r -= weight
            if (r < 0) {
                return type
            }
        }
        return null
    }

    /**
     * Tries the providers of ratioMap one at a time. The chosen provider looks the ad id up by
     * alias in its id map (no id fails it); a failing provider is reported with onAdFailed and
     * dropped, then the next is picked; with none left, onAdFailedAll.
     */
    fun dispatch(
        ratioMap: Map<String, Int>,
        alias: String,
        listener: BaseListener,
        request: (type: String, provider: BaseAdProvider, adId: String, failed: (String?) -> Unit) -> Unit
    ) {
        val type = getAdProvider(ratioMap)
        if (type == null) {
            listener.onAdFailedAll("all ad providers failed")
            return
        }
        val provider = providers.getValue(type)
        listener.onAdStartRequest(type)
        val failed: (String?) -> Unit = { failedMsg ->
            listener.onAdFailed(type, failedMsg)
            dispatch(ratioMap - type, alias, listener, request)
        }
        val adId = provider.idMap[alias]
        if (adId.isNullOrEmpty()) {
            failed("$type: no ad id for alias $alias")
        } else {
            request(type, provider, adId, failed)
        }
    }
}
