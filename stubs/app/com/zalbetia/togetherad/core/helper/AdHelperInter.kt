// Stand-in for the TogetherAd library's AdHelperInter: a small working replacement written from
// this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.listener.InterListener

/**
 * Loads, then shows, an interstitial of a provider picked by ratioMap.
 */
class AdHelperInter(activity: Activity, alias: String, ratioMap: Map<String, Int>, listener: InterListener) :
    AdHelperLoadShow(activity, alias, ratioMap, listener)
