// Stand-in for the TogetherAd library's ScreenUtil and dp extension: a small working replacement
// written from this app's calls (AdManager), not from the library's source.
package com.zalbetia.togetherad.core.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object ScreenUtil {
    fun getDisplayMetricsWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getDisplayMetricsHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/**
 * dp to px, e.g. 100f.dp is 300f at density 3.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
