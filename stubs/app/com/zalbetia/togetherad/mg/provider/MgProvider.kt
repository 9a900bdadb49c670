// Stand-in for the TogetherAd library's MG provider: a small working replacement written from this
// app's calls, not from the library's source. Its reward ad is the project's own ManGo SDK reward
// video, which shows itself once loaded; it serves no other kind of ad.
package com.zalbetia.togetherad.mg.provider

import android.app.Activity
import com.pelmebex.wakeupsdk.ManGoSDK
import com.pelmebex.wakeupsdk.open.error.ErrorMessage
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener
import com.pelmebex.wakeupsdk.provider.SdkProviderType
import com.zalbetia.togetherad.core.listener.BaseListener
import com.zalbetia.togetherad.core.listener.RewardListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider

class MgProvider : BaseAdProvider() {

    override fun loadAd(activity: Activity, adProviderType: String, adId: String, listener: BaseListener, failed: (String?) -> Unit) {
        if (listener !is RewardListener) {
            super.loadAd(activity, adProviderType, adId, listener, failed)
            return
        }
        ManGoSDK.getInstance().rewardVideo(activity, adId, object : OnRewardVideoListener {
            override fun onLoad(sdkName: SdkProviderType?) {
                listener.onAdLoaded(adProviderType)
            }

            override fun onShow(sdkName: SdkProviderType?, sdkAdStyle: Int) {
                listener.onAdShow(adProviderType)
                listener.onAdExpose(adProviderType)
            }

            override fun onClick(sdkName: SdkProviderType?, sdkAdStyle: Int) {
                listener.onAdClicked(adProviderType)
            }

            override fun onPlayFinished(sdkName: SdkProviderType?, sdkAdStyle: Int) {
                listener.onAdVideoComplete(adProviderType)
            }

            override fun onReward(sdkName: SdkProviderType?) {
                listener.onAdRewardVerify(adProviderType)
            }

            override fun onClose(sdkName: SdkProviderType?) {
                listener.onAdClose(adProviderType)
            }

            override fun onError(sdkName: SdkProviderType?, errorMessage: ErrorMessage?) {
                failed(errorMessage.toString())
            }

            override fun onDownloadFinished(sdkName: SdkProviderType?, sdkAdStyle: Int) {
            }

            override fun onInstallFinished(sdkName: SdkProviderType?, sdkAdStyle: Int) {
            }

            override fun onLeftApplication(sdkName: SdkProviderType?, sdkAdStyle: Int) {
            }
        })
    }
}
