/*
 * Turns JSON response strings into model objects: parseAdResponse builds an AdConfig tree of
 * items, each holding ad info entries with base info, tracking URL lists, conversion links and
 * material features, while parseConfigResponse builds a ConfigResponse with code, message and a
 * list of SDK entries. Both read fields with org.json opt* lookups, so a missing key yields 0, ""
 * or null instead of throwing. A malformed document or a wrongly typed array element still throws,
 * and each method catches that. parseAdResponse then returns whatever AdConfig it has built, and
 * parseConfigResponse returns null. The parser keeps no state between calls, so the one shared
 * instance from getInstance can serve any caller.
 */
package app.upload;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.model.AdConfig;
import sdk.model.ConfigResponse;

public class AdResponseParser {
    /**
     * Must stay volatile for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-constructed parser.
     */
    public static volatile AdResponseParser instance;

    /**
     * Checks once without the lock for the fast path, then again inside the lock, so two racing
     * first callers still create exactly one instance.
     */
    public static AdResponseParser getInstance() {
        if (instance == null) {
            synchronized (AdResponseParser.class) {
                if (instance == null) {
                    instance = new AdResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null. On success items is a list with one AdItem per element of "data". On any
     * exception the trace is printed and the AdConfig is returned as built so far.
     */
    public AdConfig parseAdResponse(String jsonData) {
        AdConfig configReturn = new AdConfig();
        try {
            // A null or malformed string throws here, before items is assigned, so the caller gets
            // an AdConfig whose items is whatever the AdConfig constructor left.
            JSONObject jsonObject = new JSONObject(jsonData);
            jsonObject.optInt("code");
            jsonObject.optString("msg");
            ArrayList<AdConfig.AdItem> adItemList = new ArrayList<>();
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // A missing or empty "data" array skips the loop. items still ends up as the empty
            // list through the assignment after this block.
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    AdConfig.AdItem item = new AdConfig.AdItem();
                    // The cast throws ClassCastException if an element is not an object, for
                    // example a bare number. That aborts the whole parse, not just this item.
                    JSONObject itemObject = (JSONObject) dataArray.get(i);
                    itemObject.optInt("posId");
                    // optInt returns 0 for an absent or non-numeric key, so skipType and skipTime
                    // default to 0.
                    item.skipType = itemObject.optInt("skipType");
                    item.skipTime = itemObject.optInt("skipTime");
                    JSONArray adInfoArray = itemObject.optJSONArray("adInfo");
                    ArrayList<AdConfig.AdItem.AdInfo> adInfoList = new ArrayList<>();
                    if (adInfoArray != null && adInfoArray.length() > 0) {
                        for (int j = 0; j < adInfoArray.length(); j++) {
                            // All three parts are created before looking at the JSON, so every
                            // AdInfo gets non-null baseInfo, conversionInfo and materialInfo even
                            // when the matching object is absent.
                            AdConfig.AdItem.AdInfo adInfoItem = new AdConfig.AdItem.AdInfo();
                            AdConfig.AdItem.AdInfo.AdBaseInfo adBaseInfo = new AdConfig.AdItem.AdInfo.AdBaseInfo();
                            AdConfig.AdItem.AdInfo.AdConversionInfo adConversionInfo = new AdConfig.AdItem.AdInfo.AdConversionInfo();
                            AdConfig.AdItem.AdInfo.AdMaterialInfo adMaterialInfo = new AdConfig.AdItem.AdInfo.AdMaterialInfo();
                            JSONObject adInfoObj = (JSONObject) adInfoArray.get(j);
                            JSONObject baseInfoObj = adInfoObj.optJSONObject("adBaseInfo");
                            // Without "adBaseInfo" the AdBaseInfo keeps its default fields and
                            // trackingUrls is never set.
                            if (baseInfoObj != null) {
                                baseInfoObj.optInt("creativeId");
                                String adTitle = baseInfoObj.optString("adTitle");
                                String adDescription = baseInfoObj.optString("adDescription");
                                int operationType = baseInfoObj.optInt("adOperationType");
                                baseInfoObj.optInt("adShowDuration");
                                String actionDescription = baseInfoObj.optString("adActionDescription");
                                baseInfoObj.optString("appName");
                                String appIconUrl = baseInfoObj.optString("appIconUrl");
                                // appPackageName is read straight into the model. The other kept
                                // fields go through locals and are copied below; title,
                                // description and the string fields become "" when absent.
                                adBaseInfo.appPackageName = baseInfoObj.optString("appPackageName");
                                int appScore = baseInfoObj.optInt("appScore");
                                baseInfoObj.optInt("appSize");
                                baseInfoObj.optInt("expirationTime");
                                adBaseInfo.title = adTitle;
                                adBaseInfo.description = adDescription;
                                adBaseInfo.operationType = operationType;
                                adBaseInfo.actionDescription = actionDescription;
                                adBaseInfo.appIconUrl = appIconUrl;
                                adBaseInfo.appScore = appScore;
                                // trackingUrls is assigned only when "convUrl" is an object, so
                                // consumers must allow a null trackingUrls.
                                JSONObject trackingUrlsObj = baseInfoObj.optJSONObject("convUrl");
                                if (trackingUrlsObj != null) {
                                    AdConfig.AdItem.AdInfo.AdBaseInfo.TrackingUrls trackUrl = new AdConfig.AdItem.AdInfo.AdBaseInfo.TrackingUrls();
                                    // Each event array is copied into a new list only when it is
                                    // present and non-empty. An empty array leaves the matching
                                    // TrackingUrls field at its default rather than an empty list.
                                    JSONArray showArray = trackingUrlsObj.optJSONArray("show");
                                    if (showArray != null && showArray.length() > 0) {
                                        ArrayList<String> showList = new ArrayList<>();
                                        for (int k = 0; k < showArray.length(); k++) {
                                            // The cast requires string elements. A number or null
                                            // in any tracking array throws ClassCastException and
                                            // ends the whole parse through the outer catch.
                                            showList.add((String) showArray.get(k));
                                        }
                                        trackUrl.show = showList;
                                    }
                                    JSONArray clickArray = trackingUrlsObj.optJSONArray("click");
                                    if (clickArray != null && clickArray.length() > 0) {
                                        ArrayList<String> clickList = new ArrayList<>();
                                        for (int k = 0; k < clickArray.length(); k++) {
                                            clickList.add((String) clickArray.get(k));
                                        }
                                        trackUrl.click = clickList;
                                    }
                                    JSONArray startDownArray = trackingUrlsObj.optJSONArray("startDown");
                                    if (startDownArray != null && startDownArray.length() > 0) {
                                        ArrayList<String> startDownList = new ArrayList<>();
                                        for (int k = 0; k < startDownArray.length(); k++) {
                                            startDownList.add((String) startDownArray.get(k));
                                        }
                                        trackUrl.startDown = startDownList;
                                    }
                                    JSONArray endDownArray = trackingUrlsObj.optJSONArray("endDown");
                                    if (endDownArray != null && endDownArray.length() > 0) {
                                        ArrayList<String> endDownList = new ArrayList<>();
                                        for (int k = 0; k < endDownArray.length(); k++) {
                                            endDownList.add((String) endDownArray.get(k));
                                        }
                                        trackUrl.endDown = endDownList;
                                    }
                                    JSONArray pauseDownArray = trackingUrlsObj.optJSONArray("stopDown");
                                    if (pauseDownArray != null && pauseDownArray.length() > 0) {
                                        ArrayList<String> pauseDownList = new ArrayList<>();
                                        for (int k = 0; k < pauseDownArray.length(); k++) {
                                            pauseDownList.add((String) pauseDownArray.get(k));
                                        }
                                    }
                                    JSONArray continueDownArray = trackingUrlsObj.optJSONArray("continueDown");
                                    if (continueDownArray != null && continueDownArray.length() > 0) {
                                        ArrayList<String> continueDownList = new ArrayList<>();
                                        for (int k = 0; k < continueDownArray.length(); k++) {
                                            continueDownList.add((String) continueDownArray.get(k));
                                        }
                                    }
                                    JSONArray uninstallArray = trackingUrlsObj.optJSONArray("deleteDown");
                                    if (uninstallArray != null && uninstallArray.length() > 0) {
                                        ArrayList<String> uninstallList = new ArrayList<>();
                                        for (int k = 0; k < uninstallArray.length(); k++) {
                                            uninstallList.add((String) uninstallArray.get(k));
                                        }
                                    }
                                    JSONArray startInstallArray = trackingUrlsObj.optJSONArray("startInstall");
                                    if (startInstallArray != null && startInstallArray.length() > 0) {
                                        ArrayList<String> startInstallList = new ArrayList<>();
                                        for (int k = 0; k < startInstallArray.length(); k++) {
                                            startInstallList.add((String) startInstallArray.get(k));
                                        }
                                        trackUrl.startInstall = startInstallList;
                                    }
                                    JSONArray endInstallArray = trackingUrlsObj.optJSONArray("endInstall");
                                    if (endInstallArray != null && endInstallArray.length() > 0) {
                                        ArrayList<String> endInstallList = new ArrayList<>();
                                        for (int k = 0; k < endInstallArray.length(); k++) {
                                            endInstallList.add((String) endInstallArray.get(k));
                                        }
                                        trackUrl.endInstall = endInstallList;
                                    }
                                    JSONArray activateArray = trackingUrlsObj.optJSONArray("activation");
                                    if (activateArray != null && activateArray.length() > 0) {
                                        ArrayList<String> activateList = new ArrayList<>();
                                        for (int k = 0; k < activateArray.length(); k++) {
                                            activateList.add((String) activateArray.get(k));
                                        }
                                    }
                                    JSONArray startPlayArray = trackingUrlsObj.optJSONArray("startPlay");
                                    if (startPlayArray != null && startPlayArray.length() > 0) {
                                        ArrayList<String> startPlayList = new ArrayList<>();
                                        for (int k = 0; k < startPlayArray.length(); k++) {
                                            startPlayList.add((String) startPlayArray.get(k));
                                        }
                                        trackUrl.startPlay = startPlayList;
                                    }
                                    JSONArray endPlayArray = trackingUrlsObj.optJSONArray("endPlay");
                                    if (endPlayArray != null && endPlayArray.length() > 0) {
                                        ArrayList<String> endPlayList = new ArrayList<>();
                                        for (int k = 0; k < endPlayArray.length(); k++) {
                                            endPlayList.add((String) endPlayArray.get(k));
                                        }
                                        trackUrl.endPlay = endPlayList;
                                    }
                                    JSONArray pausePlayArray = trackingUrlsObj.optJSONArray("stopPlay");
                                    if (pausePlayArray != null && pausePlayArray.length() > 0) {
                                        ArrayList<String> pausePlayList = new ArrayList<>();
                                        for (int k = 0; k < pausePlayArray.length(); k++) {
                                            pausePlayList.add((String) pausePlayArray.get(k));
                                        }
                                    }
                                    JSONArray closeArray = trackingUrlsObj.optJSONArray("closeAd");
                                    if (closeArray != null && closeArray.length() > 0) {
                                        ArrayList<String> closeList = new ArrayList<>();
                                        for (int k = 0; k < closeArray.length(); k++) {
                                            closeList.add((String) closeArray.get(k));
                                        }
                                        trackUrl.closeAd = closeList;
                                    }
                                    JSONArray linkClickArray = trackingUrlsObj.optJSONArray("deeplinkClick");
                                    if (linkClickArray != null && linkClickArray.length() > 0) {
                                        ArrayList<String> linkClickList = new ArrayList<>();
                                        for (int k = 0; k < linkClickArray.length(); k++) {
                                            linkClickList.add((String) linkClickArray.get(k));
                                        }
                                        // URLs under the "deeplinkClick" key land in the ddDown
                                        // field.
                                        trackUrl.ddDown = linkClickList;
                                    }
                                    adBaseInfo.trackingUrls = trackUrl;
                                }
                            }
                            JSONObject conversionInfoObj = adInfoObj.optJSONObject("adConversionInfo");
                            if (conversionInfoObj != null) {
                                // optString gives "" for an absent key, so these three links are
                                // never null once "adConversionInfo" exists. Without that object
                                // they keep the AdConversionInfo defaults.
                                String h5Url = conversionInfoObj.optString("h5Url");
                                String appDownloadUrl = conversionInfoObj.optString("appDownloadUrl");
                                String deeplinkUrl = conversionInfoObj.optString("deeplinkUrl");
                                adConversionInfo.h5Url = h5Url;
                                adConversionInfo.appDownloadUrl = appDownloadUrl;
                                adConversionInfo.deeplinkUrl = deeplinkUrl;
                            }
                            JSONObject materialInfoObj = adInfoObj.optJSONObject("adMaterialInfo");
                            if (materialInfoObj != null) {
                                materialInfoObj.optInt("materialType");
                                JSONArray featureArray = materialInfoObj.optJSONArray("materialFeature");
                                ArrayList<AdConfig.AdItem.AdInfo.AdMaterialInfo.MaterialFeature> materialFeatures = new ArrayList<>();
                                // features is assigned only for a non-empty "materialFeature"
                                // array. Otherwise it keeps the AdMaterialInfo default, not an
                                // empty list.
                                if (featureArray != null && featureArray.length() > 0) {
                                    for (int k = 0; k < featureArray.length(); k++) {
                                        AdConfig.AdItem.AdInfo.AdMaterialInfo.MaterialFeature feature = new AdConfig.AdItem.AdInfo.AdMaterialInfo.MaterialFeature();
                                        // The same object cast as for items applies: a non-object
                                        // feature entry aborts the entire parse.
                                        JSONObject featureObj = (JSONObject) featureArray.get(k);
                                        int clickable = featureObj.optInt("clickable");
                                        featureObj.optInt("featureType");
                                        String materialUrl = featureObj.optString("materialUrl");
                                        String coverUrl = featureObj.optString("coverUrl");
                                        featureObj.optInt("coverType");
                                        int videoDuration = featureObj.optInt("videoDuration");
                                        int videoDpType = featureObj.optInt("videoDPType");
                                        int countdownType = featureObj.optInt("countdownType");

                                        // The "videoSecond" key is read into countdown and stored
                                        // as feature.videoSecond; countdownType comes from its own
                                        // key.
                                        int countdown = featureObj.optInt("videoSecond");
                                        int videoStyle = featureObj.optInt("videoStyle");

                                        feature.clickable = clickable;
                                        feature.materialUrl = materialUrl;
                                        feature.coverUrl = coverUrl;
                                        feature.videoDuration = videoDuration;
                                        feature.videoDpType = videoDpType;
                                        feature.countdownType = countdownType;
                                        feature.videoSecond = countdown;
                                        feature.videoStyle = videoStyle;


                                        JSONObject materialSizeObj = featureObj.optJSONObject("materialSize");
                                        if (materialSizeObj != null) {
                                            materialSizeObj.optInt("width");
                                            materialSizeObj.optInt("height");
                                        }
                                        materialFeatures.add(feature);
                                    }
                                    adMaterialInfo.features = materialFeatures;
                                }
                            }
                            adInfoItem.baseInfo = adBaseInfo;
                            adInfoItem.conversionInfo = adConversionInfo;
                            adInfoItem.materialInfo = adMaterialInfo;
                            adInfoList.add(adInfoItem);
                        }
                    }
                    // adInfos is always assigned, as an empty list when "adInfo" is missing or
                    // empty.
                    item.adInfos = adInfoList;
                    adItemList.add(item);
                }
                configReturn.items = adItemList;
            }
            configReturn.items = adItemList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configReturn;
    }

    /**
     * Unlike parseAdResponse, returns null on any parse failure, so callers must check for null
     * before reading code or info.
     */
    public ConfigResponse parseConfigResponse(String jsonData) {
        try {
            ConfigResponse response = new ConfigResponse();
            JSONObject jsonObject = new JSONObject(jsonData);
            // code is 0 and msg is "" when the keys are absent.
            response.code = jsonObject.optInt("code");
            response.msg = jsonObject.optString("msg");
            JSONObject dataObj = jsonObject.optJSONObject("data");
            // info is created only when "data" is an object. A response without it returns with
            // info unset.
            if (dataObj != null) {
                response.info = new ConfigResponse.ConfigInfo();
                JSONObject modelConfigObj = dataObj.optJSONObject("comm");
                if (modelConfigObj != null) {
                    // modelConfig is created whenever "comm" exists, but no values from "comm" are
                    // copied into it.
                    response.info.modelConfig = new ConfigResponse.ConfigInfo.ConfigFeature();
                    modelConfigObj.optInt("downSecond");
                    modelConfigObj.optInt("deeplinkSecond");
                    modelConfigObj.optString("integralName");
                    modelConfigObj.optString("integralIcon");
                }
                JSONArray sdkListArray = dataObj.optJSONArray("sdks");
                // An absent "sdks" leaves sdkList unset, while an empty array gives a non-null
                // empty list.
                if (sdkListArray != null) {
                    response.info.sdkList = new ArrayList<>();
                    for (int i = 0; i < sdkListArray.length(); i++) {
                        ConfigResponse.ConfigInfo.SdkItem sdkItem = new ConfigResponse.ConfigInfo.SdkItem();
                        // A non-object element throws ClassCastException, and the catch turns that
                        // into a null result for the whole response.
                        JSONObject sdkItemObj = (JSONObject) sdkListArray.get(i);
                        sdkItem.sdkId = sdkItemObj.optInt("sdkId");
                        sdkItem.sdkType = sdkItemObj.optInt("type");
                        sdkItem.sdkAppId = sdkItemObj.optString("appId");
                        sdkItemObj.optString("packageName");
                        sdkItem.sdkAppKey = sdkItemObj.optString("appKey");
                        // Two position ids are kept: sdkPosId takes the "posId" key and posId
                        // takes the "mgPosId" key.
                        sdkItem.sdkPosId = sdkItemObj.optString("posId");
                        sdkItemObj.optString("requestUrl");
                        sdkItem.weight = sdkItemObj.optInt("weight");
                        sdkItemObj.optInt("adType");
                        sdkItem.posId = sdkItemObj.optString("mgPosId");
                        response.info.sdkList.add(sdkItem);
                    }
                }
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
