// Stand-in for the TogetherAd library's AdHelperReward: a small working replacement written from
// this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.listener.RewardListener

/**
 * Loads, then shows, a reward video of a provider picked by ratioMap.
 */
class AdHelperReward(activity: Activity, alias: String, ratioMap: Map<String, Int>, listener: RewardListener) :
    AdHelperLoadShow(activity, alias, ratioMap, listener)
