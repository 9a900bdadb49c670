/*
 * Wraps an ad library's helpers, which pick among several ad providers, and turns their callbacks
 * into the small listener interfaces declared at the end. Splash, interstitial and rewarded-pro
 * ads are requested and shown in one call. Rewarded and full-screen video ads are loaded first and
 * then shown by a separate play call, which reuses the helper kept in a lateinit field. Splash,
 * interstitial and rewarded requests build their provider map from the platform string, while full
 * video and rewarded-pro use a fixed map. A few helper callbacks are forwarded to the caller's
 * listener, and the rest are left empty.
 */
package org.cocos2dx.javascript.adkt

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import com.zalbetia.togetherad.core.helper.AdHelperFullVideo
import com.zalbetia.togetherad.core.helper.AdHelperInter
import com.zalbetia.togetherad.core.helper.AdHelperReward
import com.zalbetia.togetherad.core.helper.AdHelperRewardPro
import com.zalbetia.togetherad.core.helper.AdHelperSplash
import com.zalbetia.togetherad.core.listener.FullVideoListener
import com.zalbetia.togetherad.core.listener.InterListener
import com.zalbetia.togetherad.core.listener.RewardListener
import com.zalbetia.togetherad.core.listener.SplashListener
import com.zalbetia.togetherad.core.utils.ScreenUtil
import com.zalbetia.togetherad.core.utils.dp
import com.zalbetia.togetherad.csj.provider.CsjProvider

class AdManager {

    /**
     * Before showing, sets the image size for the CSJ splash to the full display width and to the
     * display height minus 100 dp, which leaves room below the ad container.
     */
    fun showAdSplash(activity: Activity, platform: String, alias: String, adContainer: ViewGroup, listener: OnSplashListener) {
        //设置开屏宽高
        CsjProvider.Splash.setImageAcceptedSize(ScreenUtil.getDisplayMetricsWidth(activity), ScreenUtil.getDisplayMetricsHeight(activity) - 100f.dp.toInt())

        // The default map, used when platform is empty, pairs CSJ with 0 and both GDT and BAIDU
        // with 1, and the map is passed as-is to the helper.
        val map = linkedMapOf(
            AdProviderType.CSJ.type to 0,
            AdProviderType.GDT.type to 1,
            AdProviderType.BAIDU.type to 1
        )
        // A non-empty platform first clears every entry to 0 and then sets only the named provider
        // to 1. For example, "GDT" gives CSJ 0, GDT 1, BAIDU 0, and an unmatched value such as
        // "csj" or "XYZ" leaves all three at 0, because the match is exact and case-sensitive.
        if (!TextUtils.isEmpty(platform)) {
            map.put(AdProviderType.CSJ.type, 0)
            map.put(AdProviderType.GDT.type, 0)
            map.put(AdProviderType.BAIDU.type, 0)

            if (TextUtils.equals("CSJ", platform)) {
                map.put(AdProviderType.CSJ.type, 1)
            }
            if (TextUtils.equals("GDT", platform)) {
                map.put(AdProviderType.GDT.type, 1)
            }
            if (TextUtils.equals("BAIDU", platform)) {
                map.put(AdProviderType.BAIDU.type, 1)
            }
        }
        Log.d("TAG", "showAdSplash: $map")


        AdHelperSplash.show(
            activity, alias, map, adContainer,
            object : SplashListener {
                override fun onAdFailedAll(failedMsg: String?) {
                    super.onAdFailedAll(failedMsg)
                    listener.error(failedMsg)
                }

                // Dismissal is reported as loaded(0), so the caller's success signal for a splash
                // comes when the ad goes away, not when it loads.
                override fun onAdDismissed(providerType: String) {
                    listener.loaded(0)
                }
            }
        )
    }

    /**
     * Replaced on every showAdInter call, and the listener below reads it, so a load callback acts
     * on the most recent helper.
     */
    private lateinit var adHelperInter: AdHelperInter

    fun showAdInter(activity: Activity, platform: String, alias: String, listener: OnSplashListener) {
        val map = linkedMapOf(
            AdProviderType.CSJ.type to 0,
            AdProviderType.GDT.type to 1,
            AdProviderType.BAIDU.type to 1
        )
        if (!TextUtils.isEmpty(platform)) {
            map.put(AdProviderType.CSJ.type, 0)
            map.put(AdProviderType.GDT.type, 0)
            map.put(AdProviderType.BAIDU.type, 0)

            if (TextUtils.equals("CSJ", platform)) {
                map.put(AdProviderType.CSJ.type, 1)
            }
            if (TextUtils.equals("GDT", platform)) {
                map.put(AdProviderType.GDT.type, 1)
            }
            if (TextUtils.equals("BAIDU", platform)) {
                map.put(AdProviderType.BAIDU.type, 1)
            }
        }
        Log.d("TAG", "showAdInter: $map")

        // The map is built by the same platform rules as in showAdSplash.
        adHelperInter = AdHelperInter(
            activity, alias, map,
            object : InterListener {
                override fun onAdStartRequest(providerType: String) {

                }

                override fun onAdLoaded(providerType: String) {
                    // Shows the ad as soon as any provider has loaded, so the caller never has to
                    // make a separate show call for an interstitial.
                    adHelperInter.show()
                }

                // A single provider failure is not reported: the next provider is tried.
                override fun onAdFailed(providerType: String, failedMsg: String?) {
                }

                override fun onAdFailedAll(failedMsg: String?) {
                    super.onAdFailedAll(failedMsg)
                    // Total failure is reported through loaded with 1000, not through error, so
                    // the caller tells it apart from a normal close (0) by the code alone.
                    listener.loaded(1000)
                }

                override fun onAdClose(providerType: String) {
                    listener.loaded(0)
                }

                override fun onAdExpose(providerType: String) {
                    super.onAdExpose(providerType)
                }

                override fun onAdClicked(providerType: String) {

                }
            }
        )
        adHelperInter.load()
    }

    /**
     * Set only by loadAdReward; calling playAdReward before any load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adHelperReward: AdHelperReward

    fun loadAdReward(activity: Activity, platform: String, alias: String, listener: OnRewardListener) {
        val map = linkedMapOf(
            AdProviderType.CSJ.type to 0,
            AdProviderType.GDT.type to 1,
            AdProviderType.BAIDU.type to 1
        )
        if (!TextUtils.isEmpty(platform)) {
            map.put(AdProviderType.CSJ.type, 0)
            map.put(AdProviderType.GDT.type, 0)
            map.put(AdProviderType.BAIDU.type, 0)

            if (TextUtils.equals("CSJ", platform)) {
                map.put(AdProviderType.CSJ.type, 1)
            }
            if (TextUtils.equals("GDT", platform)) {
                map.put(AdProviderType.GDT.type, 1)
            }
            if (TextUtils.equals("BAIDU", platform)) {
                map.put(AdProviderType.BAIDU.type, 1)
            }
        }

        // The provider map follows the same platform rules as in showAdSplash, and each call
        // replaces the helper that playAdReward will show.
        adHelperReward = AdHelperReward(
            activity, alias, map,
            object : RewardListener {
                override fun onAdStartRequest(providerType: String) {

                }

                override fun onAdLoaded(providerType: String) {
                    // Tells the caller the ad is ready; the caller is then expected to call
                    // playAdReward.
                    listener.loaded()
                }

                override fun onAdShow(providerType: String) {
                }

                override fun onAdFailed(providerType: String, failedMsg: String?) {
                }

                override fun onAdFailedAll(failedMsg: String?) {
                    super.onAdFailedAll(failedMsg)
                    listener.error(failedMsg)
                }

                override fun onAdClicked(providerType: String) {
                }

                // Closing always reports cancel, even after success was sent for a finished video,
                // so a caller may get success followed by cancel.
                override fun onAdClose(providerType: String) {
                    listener.cancel()
                }

                override fun onAdExpose(providerType: String) {
                }

                override fun onAdRewardVerify(providerType: String) {
                }

                // Success is tied to the video finishing, not to reward verification, whose
                // callback is left empty.
                override fun onAdVideoComplete(providerType: String) {
                    listener.success()
                }

                override fun onAdVideoCached(providerType: String) {
                }
            }
        )
        adHelperReward.load()
    }

    fun playAdReward() {
        adHelperReward.show()
    }

    fun showAdRewardPro(activity: Activity, alias: String, listener: OnRewardListener) {
        // Uses only the MG provider with value 1, and takes no platform argument.
        val map = linkedMapOf(AdProviderType.MG.type to 1)

        AdHelperRewardPro.show(
            activity, alias, map,
            object : RewardListener {
                override fun onAdStartRequest(providerType: String) {
                }

                override fun onAdLoaded(providerType: String) {
                }

                override fun onAdShow(providerType: String) {
                }

                // Unlike the other formats, each single provider failure is forwarded to the
                // caller as error.
                override fun onAdFailed(providerType: String, failedMsg: String?) {
                    listener.error(failedMsg)
                }

                override fun onAdFailedAll(failedMsg: String?) {
                    super.onAdFailedAll(failedMsg)
                    // Total failure only shows a toast with the message and sends no callback to
                    // the listener.
                    Toast.makeText(activity, failedMsg, Toast.LENGTH_LONG).show()
                }

                override fun onAdClicked(providerType: String) {
                }

                override fun onAdClose(providerType: String) {
                    listener.cancel()
                }

                override fun onAdExpose(providerType: String) {
                }

                override fun onAdRewardVerify(providerType: String) {
                }

                override fun onAdVideoComplete(providerType: String) {
                    listener.success()
                }

                override fun onAdVideoCached(providerType: String) {

                }
            }
        )
    }

    /**
     * Set only by loadAdFullVideo; playAdFullVideo before a load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adHelperFullVideo: AdHelperFullVideo

    fun loadAdFullVideo(activity: Activity, alias: String, listener: OnRewardListener) {
        // Fixed map with CSJ and GDT both at 1; no platform string is taken, so the provider
        // choice can't be narrowed.
        val map = linkedMapOf(
            AdProviderType.CSJ.type to 1,
            AdProviderType.GDT.type to 1
        )

        adHelperFullVideo = AdHelperFullVideo(
            activity, alias, map,
            object : FullVideoListener {
                override fun onAdStartRequest(providerType: String) {
                }

                override fun onAdLoaded(providerType: String) {
                    listener.loaded()
                }

                override fun onAdShow(providerType: String) {
                }

                override fun onAdFailed(providerType: String, failedMsg: String?) {
                }

                override fun onAdFailedAll(failedMsg: String?) {
                    super.onAdFailedAll(failedMsg)
                    listener.error(failedMsg)
                }

                override fun onAdClicked(providerType: String) {
                }

                override fun onAdClose(providerType: String) {
                    listener.cancel()
                }

                override fun onAdVideoComplete(providerType: String) {
                    // As with rewarded ads, completion sends success and the later close sends
                    // cancel.
                    listener.success()
                }

                override fun onAdVideoCached(providerType: String) {

                }
            }
        )
        adHelperFullVideo.load()
    }

    fun playAdFullVideo() {
        adHelperFullVideo.show()
    }


    interface OnSplashListener {
        /**
         * result is 0 after the ad is dismissed or closed, or 1000 when every interstitial provider failed.
         */
        fun loaded(result: Int)
        fun error(err: String?)
    }

    interface OnLoadAdListener {
        fun success()
        fun failed()
    }

    /**
     * Shared by the rewarded, rewarded-pro and full-video flows: loaded means ready to play,
     * success means the video finished, cancel means closed, and error carries the failure
     * message.
     */
    interface OnRewardListener {
        fun loaded()
        fun success()
        fun cancel()
        fun error(err: String?)
    }

}
