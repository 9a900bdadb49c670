/*
 * Parses a server ad response and, when it holds a video address, starts a reward video activity
 * with the raw JSON; every other outcome reports an error to the reward listener and then calls
 * the no-ad listener with the sdkId. All the work happens inside the constructor, so building a
 * loader is the whole call. The reward listener is kept in a static field, so each new loader
 * replaces the one stored by the previous loader.
 */
package config;

import sdk.model.AdConfig;
import app.upload.AdResponseParser;
import app.upload.SdkUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;
import com.pelmebex.wakeupsdk.open.listener.OnProviderNoAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;
import com.pelmebex.wakeupsdk.ui.LandscapeRewardVideoActivity;
import com.pelmebex.wakeupsdk.ui.PortraitRewardVideoActivity;

import org.json.JSONObject;

public class RewardVideoLoader{

    public final Context context;
    /**
     * Static, so it is shared by every instance and overwritten by each constructor call,
     * including calls that end in an error.
     */
    public static OnRewardVideoListener rewardListener;

    public RewardVideoLoader(Context context, int sdkId, String jsonString, OnProviderNoAdListener noAdListener, OnRewardVideoListener rewardVideoListener) {
        this.context = context;
        rewardListener = rewardVideoListener;

        SdkUtils.logInfo("ManGoWakeUpSDK", "服务器数据：" + jsonString);

        // Any exception thrown while parsing or walking the response lands in the catch below and
        // is reported as ERROR_DATA_ERROR with the full stack trace as text.
        try {
            JSONObject rootJson = new JSONObject(jsonString);
            // optInt gives 0 when the field is missing, so a reply without a code is treated as
            // success and goes on to full parsing.
            int code = rootJson.optInt("code");
            String msg = rootJson.optString("msg");
            if(code == 0){
                SdkUtils.logInfo("ManGoWakeUpTime", "开始解析");
                // The raw string is parsed a second time into the typed model; the JSONObject
                // above only supplies code and msg.
                AdConfig adResponse = AdResponseParser.getInstance().parseAdResponse(jsonString);
                SdkUtils.logInfo("ManGoWakeUpTime", "解析成功");
                // Only the first item, its first ad info and that info's first feature are used;
                // each null or empty level has its own ERROR_BEAN_NULL text, TEXT_2 for items,
                // TEXT_3 for ad infos, TEXT_4 for material info and TEXT_5 for features.
                if (adResponse.items != null && adResponse.items.size() > 0) {
                    AdConfig.AdItem adItem = adResponse.items.get(0);
                    if (adItem.adInfos != null && adItem.adInfos.size() > 0) {
                        AdConfig.AdItem.AdInfo adInfo = adItem.adInfos.get(0);
                        if (adInfo.materialInfo != null) {
                            if (adInfo.materialInfo.features != null && adInfo.materialInfo.features.size() > 0) {
                                AdConfig.AdItem.AdInfo.AdMaterialInfo.MaterialFeature feature = adInfo.materialInfo.features.get(0);
                                // A null or empty URL stops here before any activity starts; this
                                // is the only branch with an explicit return, the others simply
                                // reach the end of the constructor.
                                if (TextUtils.isEmpty(feature.materialUrl)){
                                    SdkUtils.logError("视频地址为空");
                                    if(rewardVideoListener != null){
                                        rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_PARAM_NULL, SDKError.ERROR_PARAM_NULL_TEXT_1));
                                    }

                                    if (noAdListener != null) {
                                        noAdListener.onNoAd(sdkId);
                                    }
                                    return;
                                }

                                SdkUtils.logInfo("ManGoWakeUpTime", "启动UI");

                                // The style picks the screen: 0 launches
                                // PortraitRewardVideoActivity and 1 LandscapeRewardVideoActivity,
                                // while any other value, such as 2, reports ERROR_NOT_ACTIVITY and
                                // calls the no-ad listener.
                                switch (feature.videoStyle) {
                                    case 0:
                                        // The activity receives the raw JSON string rather than
                                        // the parsed model.
                                        launchActivity(PortraitRewardVideoActivity.class, sdkId, jsonString);
                                        break;
                                    case 1:
                                        launchActivity(LandscapeRewardVideoActivity.class, sdkId, jsonString);
                                        break;
                                    default:
                                        if(rewardVideoListener != null){
                                            rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_NOT_ACTIVITY, SDKError.ERROR_NOT_ACTIVITY_TEXT));
                                        }

                                        if (noAdListener != null) {
                                            noAdListener.onNoAd(sdkId);
                                        }
                                }
                            } else {
                                if(rewardVideoListener != null){
                                    rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_BEAN_NULL, SDKError.ERROR_BEAN_NULL_TEXT_5));
                                }

                                if (noAdListener != null) {
                                    noAdListener.onNoAd(sdkId);
                                }
                            }
                        } else {
                            if(rewardVideoListener != null){
                                rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_BEAN_NULL, SDKError.ERROR_BEAN_NULL_TEXT_4));
                            }

                            if (noAdListener != null) {
                                noAdListener.onNoAd(sdkId);
                            }
                        }
                    } else {
                        if(rewardVideoListener != null){
                            rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_BEAN_NULL, SDKError.ERROR_BEAN_NULL_TEXT_3));
                        }

                        if (noAdListener != null) {
                            noAdListener.onNoAd(sdkId);
                        }
                    }
                } else {
                    if(rewardVideoListener != null){
                        rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_BEAN_NULL, SDKError.ERROR_BEAN_NULL_TEXT_2));
                    }
                    if (noAdListener != null) {
                        noAdListener.onNoAd(sdkId);
                    }
                }
            } else {
                // A non-zero server code is passed to the reward listener unchanged as the error
                // code, together with the server's msg.
                SdkUtils.logError("数据请求失败：" + code + ":" + msg);
                if(rewardVideoListener != null){
                    rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(code, msg));
                }
                if (noAdListener != null) {
                    noAdListener.onNoAd(sdkId);
                }
            }
        } catch (Exception e) {
            // As on every failure path, both listeners are checked for null separately, so either
            // one may be omitted.
            if(rewardVideoListener != null){
                rewardVideoListener.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_DATA_ERROR, Log.getStackTraceString(e)));
            }
            if (noAdListener != null) {
                noAdListener.onNoAd(sdkId);
            }
        }
    }


    /**
     * Starts cls with the ad's sdkId and the raw JSON as extras named sdkId and json; within this
     * class it runs only after the response has been checked down to a non-empty material URL.
     */
    public final void launchActivity(Class<?> cls, int sdkId, String json){
        Intent intent = new Intent(context, cls);
        intent.putExtra("sdkId", sdkId);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }
}
