// Stand-in for the TogetherAd library's AdHelperFullVideo: a small working replacement written from
// this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.listener.FullVideoListener

/**
 * Loads, then shows, a full screen video of a provider picked by ratioMap.
 */
class AdHelperFullVideo(activity: Activity, alias: String, ratioMap: Map<String, Int>, listener: FullVideoListener) :
    AdHelperLoadShow(activity, alias, ratioMap, listener)
