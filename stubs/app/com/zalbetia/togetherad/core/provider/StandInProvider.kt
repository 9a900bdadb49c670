// Stand-in for the closed ad networks (the csj, gdt and baidu providers) of TogetherAd: the
// networks are not rebuilt. A splash is a plain placeholder view with the word "AD"; the other ads
// report loaded, then on show: shown, exposed, video complete (and reward verified), closed.
package com.zalbetia.togetherad.core.provider

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.zalbetia.togetherad.core.listener.BaseListener
import com.zalbetia.togetherad.core.listener.FullVideoListener
import com.zalbetia.togetherad.core.listener.InterListener
import com.zalbetia.togetherad.core.listener.RewardListener
import com.zalbetia.togetherad.core.listener.SplashListener

open class StandInProvider : BaseAdProvider() {

    open fun splashLayoutParams() = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun showSplashAd(activity: Activity, adProviderType: String, adId: String, container: ViewGroup, listener: SplashListener, failed: (String?) -> Unit) {
        val view = TextView(activity)
        view.text = "AD"
        view.textSize = 48f
        view.gravity = Gravity.CENTER
        view.setTextColor(Color.WHITE)
        view.setBackgroundColor(Color.GRAY)
        container.addView(view, splashLayoutParams())
        listener.onAdShow(adProviderType)
        Handler(Looper.getMainLooper()).postDelayed({ listener.onAdDismissed(adProviderType) }, 1000)
    }

    /**
     * Reports loaded at once with no request, ignoring adId and never calling failed; a TogetherAd
     * provider for a real network requests the ad for adId and calls failed on an error, so the
     * next provider gets tried.
     */
    override fun loadAd(activity: Activity, adProviderType: String, adId: String, listener: BaseListener, failed: (String?) -> Unit) {
        when (listener) {
            is InterListener -> listener.onAdLoaded(adProviderType)
            is RewardListener -> listener.onAdLoaded(adProviderType)
            is FullVideoListener -> listener.onAdLoaded(adProviderType)
        }
    }

    override fun showAd(activity: Activity, adProviderType: String, listener: BaseListener) {
        when (listener) {
            is InterListener -> {
                listener.onAdExpose(adProviderType)
                listener.onAdClose(adProviderType)
            }
            is RewardListener -> {
                listener.onAdShow(adProviderType)
                listener.onAdExpose(adProviderType)
                listener.onAdVideoComplete(adProviderType)
                listener.onAdRewardVerify(adProviderType)
                listener.onAdClose(adProviderType)
            }
            is FullVideoListener -> {
                listener.onAdShow(adProviderType)
                listener.onAdVideoComplete(adProviderType)
                listener.onAdClose(adProviderType)
            }
        }
    }
}
