/*
 * Serves the app's own reward video ads from the ad server and answers every other ad format with
 * an immediate provider error. dispatchRewardVideo signs a request with SdkConfig's appId and
 * appKey and posts the slot code, sdkId and device id through SdkReporter. On success it hands the
 * raw response and both listeners to RewardVideoLoader. On any failure the reward listener gets
 * onError first, and then the no-ad listener gets the sdkId.
 */
package com.pelmebex.wakeupsdk.provider;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;
import com.pelmebex.wakeupsdk.open.listener.OnBannerAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnFullScreenAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnInterstitialAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressDrawAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnProviderNoAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.open.listener.OnSplashAdListener;

import org.json.JSONObject;

import app.upload.DeviceInfo;
import app.upload.SdkUtils;
import app.wakeup.SdkReporter;
import app.wakeup.callback.ReportCallback;
import config.RewardVideoLoader;
import sdk.core.SdkConfig;

/**
 * 芒果自有广告，只提供激励视频
 */
public class MangoProvider extends BaseSdkProvider {

    @Override
    public SdkProviderType getSdkProviderType() {
        return SdkProviderType.MANGO;
    }

    @Override
    public void dispatchInit(Context context, String appId, String appKey) {
        // No network or SDK setup happens here, so init reports success synchronously with code 0
        // and an empty message.
        setInitResult(true, 0, "");
    }

    @Override
    public void dispatchRewardVideo(final Activity activity, final int sdkId, String code,
                                    final OnProviderNoAdListener noAdListener,
                                    final OnRewardVideoListener listener) {
        try {
            long timeStamp = System.currentTimeMillis();
            // The token is the lowercase MD5 hex of appId, appKey and the millisecond timestamp
            // joined with no separator. The same timestamp goes into the query so the server can
            // recompute it. Example: appId a1, appKey k2 and timestamp 1000 hash the string
            // a1k21000.
            String apiToken = SdkUtils.md5Hex(SdkConfig.appId + SdkConfig.appKey + timeStamp).toLowerCase();
            String query = "?appId=" + SdkConfig.appId + "&timeStamp=" + timeStamp + "&apiToken=" + apiToken;
            JSONObject body = new JSONObject();
            body.put("appId", SdkConfig.appId);
            body.put("posId", code);
            body.put("sdkId", sdkId);
            body.put("deviceId", DeviceInfo.getInstance().getDeviceId());
            // The request is asynchronous. On success only the RewardVideoLoader constructor is
            // called, and the object is not kept here.
            SdkReporter.getInstance().postJson("api/ad/get" + query, body.toString(), new ReportCallback() {
                @Override
                public void onSuccess(String response) {
                    new RewardVideoLoader(activity, sdkId, response, noAdListener, listener);
                }

                @Override
                public void onFail(ErrorMessage errorMessage) {
                    listener.onError(SdkProviderType.MANGO, errorMessage);
                    noAdListener.onNoAd(sdkId);
                }
            });
        } catch (Exception e) {
            Log.e("ManGoWakeUpSDK", "数据出错：" + e);
            listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            noAdListener.onNoAd(sdkId);
        }
    }

    @Override
    public void dispatchInterstitialAd(Activity activity, int sdkId, String code, OnInterstitialAdListener listener) {
        // Interstitial, banner, full-screen, splash and both native formats all fail at once with
        // this same provider error, and no no-ad callback follows.
        listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT2));
    }

    @Override
    public void dispatchBannerAd(Activity activity, int sdkId, String code, OnBannerAdListener listener) {
        listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT2));
    }

    @Override
    public void dispatchFullScreenVideo(Activity activity, int sdkId, String code, OnFullScreenAdListener listener) {
        listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT2));
    }

    @Override
    public void dispatchSplashAd(Activity activity, ViewGroup container, int sdkId, String code,
                                 OnSplashAdListener listener) {
        listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT2));
    }

    @Override
    public void dispatchNativeExpressAd(Activity activity, int sdkId, String code,
                                        int width, int height, OnNativeExpressAdListener listener) {
        listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT2));
    }

    @Override
    public void dispatchNativeExpressAdRender(Object o) {
    }

    @Override
    public void dispatchNativeExpressDrawAd(Activity activity, int sdkId, String code,
                                            int width, int height, OnNativeExpressDrawAdListener listener) {
        listener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT2));
    }
}
