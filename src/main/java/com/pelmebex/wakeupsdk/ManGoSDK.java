/*
 * Single entry point for an ad SDK: init() checks the app credentials and registers the ad
 * providers. It stores app and device identity in the static SdkConfig fields, reuses a cached
 * config from the "ManGo" preferences, and then sends the config, switch-status and one-time
 * report requests. Each ad method wraps the caller's listener in a proxy that reports click, show,
 * download, install and open events through SdkUtils before forwarding them. It then refuses the
 * request unless SdkConfig.initSucceeded and SdkConfig.isAccessible are true and the activity and
 * posId are given. Otherwise it asks ProviderManager.selectAdSource for an ad source and
 * dispatches to the provider that SdkConfig.sdkProviders holds for that source's sdkType. Ad calls
 * therefore depend on init having run and on initSucceeded being set by the code that handles the
 * config. Full-screen and reward video each allow only one request at a time, tracked by a flag
 * that the proxy clears on close or error.
 */
package com.pelmebex.wakeupsdk;

import sdk.core.AdProvider;
import sdk.core.SdkConfig;
import config.SdkInitializer;
import adsdk.core.impl.manager.ProviderManager;
import sdk.model.ConfigResponse;
import app.wakeup.DataCallback;
import app.wakeup.SdkReporter;
import app.wakeup.http.HttpClient;
import app.upload.AddressFetcher;
import app.upload.DeviceInfo;
import app.upload.SdkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;
import com.pelmebex.wakeupsdk.open.listener.OnBannerAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnFullScreenAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.open.listener.OnInterstitialAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressDrawAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.open.listener.OnSplashAdListener;
import com.pelmebex.wakeupsdk.provider.BaseSdkProvider;
import com.pelmebex.wakeupsdk.provider.MangoProvider;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import java.util.EmptyStackException;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds almost no state of its own; apart from the two in-flight flags, every setting lives in the
 * static SdkConfig fields, DeviceInfo and the ProviderManager singleton, so replacing this object
 * would not reset any of them.
 */
public class ManGoSDK extends AdProvider {

    /**
     * Declared volatile so that double-checked locking in getInstance works: a thread that sees a
     * non-null reference without taking the lock also sees the fully constructed object.
     */
    private static volatile ManGoSDK mInstance;
    /**
     * True from the moment fullScreenVideo accepts a request until its proxy gets onClose or
     * onError; while it is true, further fullScreenVideo calls return at once and no listener is
     * called. It is read and written only under the ManGoSDK.class lock.
     */
    private boolean mLoadingFullScreen;
    /**
     * Same latch as mLoadingFullScreen, but for rewardVideo, and released by the reward proxy's
     * onClose or onError under the same ManGoSDK.class lock.
     */
    private boolean mLoadingReward;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ManGoSDK() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance: the loser of the
     * race finds the winner's object and returns it.
     */
    public static ManGoSDK getInstance() {
        if (mInstance == null) {
            synchronized (ManGoSDK.class) {
                if (mInstance == null) {
                    mInstance = new ManGoSDK();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(final Context context, final String appId, final String appKey, final OnInitListener listener) {
        ProviderManager manager = ProviderManager.getInstance();
        // Checked first because every later step dereferences context. With a null context and an
        // empty appId, only ERROR_CONTEXT_NULL is reported.
        if (context == null) {
            Log.e("ManGoWakeUpSDK", "Context\u4e3a\u7a7a");
            if (listener != null) {
                listener.onFail(new ErrorMessage(SDKError.ERROR_CONTEXT_NULL, SDKError.ERROR_CONTEXT_NULL_TEXT));
            }
        } else if (TextUtils.isEmpty(appId)) {
            Log.e("ManGoWakeUpSDK", "APP_ID\u4e3a\u7a7a");
            if (listener != null) {
                listener.onFail(new ErrorMessage(SDKError.ERROR_APP_ID_NULL, SDKError.ERROR_APP_ID_NULL_TEXT));
            }
        } else if (TextUtils.isEmpty(appKey)) {
            Log.e("ManGoWakeUpSDK", "APP_KEY\u4e3a\u7a7a");
            if (listener != null) {
                listener.onFail(new ErrorMessage(SDKError.ERROR_APP_KEY_NULL, SDKError.ERROR_APP_KEY_NULL_TEXT));
            }
        } else {
            // The built-in provider is registered unconditionally and before the optional ones, so
            // it is present even if both reflective loads below fail.
            manager.registerProvider(new MangoProvider());
            // optional providers are only registered when their library is present
            try {
                // Loads the class by name and creates it with its no-argument constructor. A
                // missing class, a failed constructor or a class that is not a BaseSdkProvider all
                // throw an Exception that the empty catch swallows, so that provider is just left
                // out.
                manager.registerProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.PangleProvider").newInstance());
            } catch (Exception e) {
            }
            try {
                manager.registerProvider((BaseSdkProvider) Class.forName("com.pelmebex.wakeupsdk.provider.UnionProvider").newInstance());
            } catch (Exception e) {
            }
            // These static fields are written before any request is built because the token, query
            // and request bodies below all read SdkConfig.appId and SdkConfig.appKey rather than
            // the parameters.
            SdkConfig.appId = appId;
            SdkConfig.appKey = appKey;
            // The display name comes from the application label resolved through the
            // PackageManager, and the package name from the context. Both go into the one-time
            // report body.
            SdkConfig.appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            SdkConfig.packageName = context.getPackageName();
            // Stores the application context rather than the context passed in, so the long-lived
            // DeviceInfo singleton does not hold on to an Activity given by the caller.
            DeviceInfo.getInstance().context = context.getApplicationContext();
            // A one-element array acts as an output slot for AddressFetcher. run() is called
            // directly rather than on a new Thread, so init waits for it on the calling thread,
            // and whatever it leaves in slot 0 (possibly null) becomes DeviceInfo.ip.
            String[] address = new String[1];
            new AddressFetcher(DeviceInfo.getInstance(), address).run();
            DeviceInfo.getInstance().ip = address[0];
            // MODE_PRIVATE keeps this file readable only by the host app; the same
            // SharedPreferences object is handed to the three callbacks below.
            SharedPreferences sharedPreferences = context.getSharedPreferences("ManGo", Context.MODE_PRIVATE);
            // Defaults to true when the key has never been written; while it reads false, every ad
            // method rejects requests with ERROR_SDK_ERROR.
            SdkConfig.isAccessible = sharedPreferences.getBoolean("Accessable", true);
            // drop the cached config when the credentials changed
            if (!appId.equals(sharedPreferences.getString("AppID", appId))
                    || !appKey.equals(sharedPreferences.getString("AppKey", appKey))) {
                sharedPreferences.edit().remove("Config").apply();
            }
            // Read after the possible removal above, so a config saved under other credentials is
            // never reused.
            String cachedConfig = sharedPreferences.getString("Config", null);
            boolean noCachedConfig;
            // A non-empty cached config is passed straight to SdkInitializer with the listener, so
            // initialization can start from disk before the network answers. noCachedConfig
            // records which path was taken and is passed to ConfigCallback.
            if (!TextUtils.isEmpty(cachedConfig)) {
                new SdkInitializer(context, cachedConfig, listener);
                noCachedConfig = false;
            } else {
                noCachedConfig = true;
            }
            // Written only after the comparison above, so the next launch compares against the
            // credentials used this time.
            sharedPreferences.edit().putString("AppID", appId).putString("AppKey", appKey).apply();
            // All three requests in init go through the same SdkReporter instance; only the
            // callback objects differ.
            HttpClient configClient = SdkReporter.getInstance();
            ProviderManager.ConfigCallback configCallback =
                    new ProviderManager.ConfigCallback(manager, sharedPreferences, noCachedConfig, context, listener);
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // apiToken is the lowercased MD5 hex of appId, appKey and the millisecond
                // timestamp joined with no separators; for appId "A", appKey "K" and time 1000 the
                // input is "AK1000". The same currentTimeMillis value goes into timeStamp so the
                // token and the timestamp match.
                String apiToken = SdkUtils.md5Hex(SdkConfig.appId + SdkConfig.appKey + currentTimeMillis).toLowerCase();
                String query = "?appId=" + SdkConfig.appId + "&timeStamp=" + currentTimeMillis + "&apiToken=" + apiToken;
                // All parameters travel in the query string and the JSON body is empty; the
                // relative path relies on SdkReporter to supply the host.
                configClient.postJson("api/ad/config" + query, "", configCallback);
            } catch (Exception e) {
                Log.e("ManGoWakeUpSDK", "\u6570\u636e\u51fa\u9519\uff1a" + e);
                // A failure while building or sending the request is passed to the same
                // configCallback that handles network results, so the init listener still gets the
                // outcome through one path.
                configCallback.onFail(new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
            // Sends {"appId": ...} DES-encrypted as a text/plain body. The reply goes to
            // SwitchStatusCallback through a DataCallback wrapper, and any exception while
            // building or posting is dropped without a log or a listener call.
            SdkReporter switchClient = SdkReporter.getInstance();
            ProviderManager.SwitchStatusCallback switchCallback =
                    new ProviderManager.SwitchStatusCallback(manager, sharedPreferences);
            try {
                JSONObject body = new JSONObject();
                body.put("appId", SdkConfig.appId);
                switchClient.postBody("http://api.adnet.example:8099/switch/getStatus", SdkUtils.encryptDes(body.toString(), "YOUR_KEY"),
                        "text/plain;charset=utf-8", new DataCallback(switchClient, switchCallback));
            } catch (Exception e) {
            }
            // The flag defaults to false, so this upload runs on every init until something stores
            // "Reported" as true; ReportCallback gets the preferences and the manager for that
            // purpose.
            if (!sharedPreferences.getBoolean("Reported", false)) {
                HttpClient reportClient = SdkReporter.getInstance();
                ProviderManager.ReportCallback reportCallback =
                        new ProviderManager.ReportCallback(manager, sharedPreferences);
                try {
                    // The body carries the app credentials, app label, package name and device ID.
                    // Like the switch request it is DES-encrypted and sent as text/plain, and
                    // failures are ignored silently.
                    JSONObject body = new JSONObject();
                    body.put("appId", SdkConfig.appId);
                    body.put("appKey", SdkConfig.appKey);
                    body.put("appName", SdkConfig.appName);
                    body.put("packageName", SdkConfig.packageName);
                    body.put("deviceId", DeviceInfo.getInstance().getDeviceId());
                    reportClient.postBody("http://api.adnet.example:8099/reportInfo/upload", SdkUtils.encryptDes(body.toString(), "YOUR_KEY"),
                            "text/plain;charset=utf-8", reportCallback);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void bannerAd(Activity activity, String posId, OnBannerAdListener listener) {
        ProviderManager manager = ProviderManager.getInstance();
        // Forwards each callback to the caller's listener when one is given. For click, show,
        // download, install and left-application events it first calls the matching SdkUtils
        // report, so events are reported even when the caller passed a null listener.
        OnBannerAdListener proxy = new OnBannerAdListener() {

            @Override
            public void onClick(SdkProviderType sdkName, int sdkAdStyle, View view) {
                // Reporting happens before forwarding, so an exception thrown by the caller's
                // listener cannot stop the click from being reported.
                SdkUtils.reportClick(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onClick(sdkName, sdkAdStyle, view);
                }
            }

            @Override
            public void onClose(SdkProviderType sdkName, View view) {
                if (listener != null) {
                    listener.onClose(sdkName, view);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportDownload(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onDownloadFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onError(SdkProviderType sdkName, ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(sdkName, errorMessage);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportInstall(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onInstallFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onLeftApplication(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLoad(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onLoad(sdkName);
                }
            }

            @Override
            public void onShow(SdkProviderType sdkName, int sdkAdStyle, View view) {
                SdkUtils.reportShow(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onShow(sdkName, sdkAdStyle, view);
                }
            }

            @Override
            public void onViewCreated(SdkProviderType sdkName, View view) {
                if (listener != null) {
                    listener.onViewCreated(sdkName, view);
                }
            }
        };
        // The guards run in a fixed order and only the first failure is reported, always tagged
        // SdkProviderType.MANGO. Example: with init not done and a null activity, the listener
        // sees only ERROR_NOT_INIT.
        if (!SdkConfig.initSucceeded) {
            Log.e("ManGoWakeUpSDK", "\u8bf7\u5148\u521d\u59cb\u5316\u518d\u8c03\u7528\u5e7f\u544a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_NOT_INIT, SDKError.ERROR_NOT_INIT_TEXT));
        } else if (activity == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_POSITION_CONTEXT_NULL, SDKError.ERROR_POSITION_CONTEXT_NULL_TEXT));
        } else if (TextUtils.isEmpty(posId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT1));
        } else if (!SdkConfig.isAccessible) {
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
        } else {
            try {
                // selectAdSource picks the network for this posId and returns its type, account ID
                // and placement ID. get(sdkType, null) returns null when no provider is registered
                // for that type, and the dispatch call on null then throws a NullPointerException
                // caught below.
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, null);
                SdkConfig.sdkProviders.get(adSource.sdkType, null).dispatchBannerAd(activity, adSource.sdkId, adSource.sdkPosId, proxy);
            } catch (NullPointerException e) {
                proxy.onError(SdkProviderType.MANGO,
                        new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT2));
            } catch (EmptyStackException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
        }
    }

    @Override
    public void interstitialAd(Activity activity, String posId, OnInterstitialAdListener listener) {
        ProviderManager manager = ProviderManager.getInstance();
        OnInterstitialAdListener proxy = new OnInterstitialAdListener() {
            @Override
            public void onClick(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportClick(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onClick(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onClose(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onClose(sdkName);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportDownload(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onDownloadFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onError(SdkProviderType sdkName, ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(sdkName, errorMessage);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportInstall(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onInstallFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onLeftApplication(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLoad(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onLoad(sdkName);
                }
            }

            // onPlayFinished is reported with SdkUtils.reportOpen, the same call used for
            // onLeftApplication, so both events are counted under the same report type.
            @Override
            public void onPlayFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onPlayFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onShow(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportShow(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onShow(sdkName, sdkAdStyle);
                }
            }
        };
        if (!SdkConfig.initSucceeded) {
            Log.e("ManGoWakeUpSDK", "\u8bf7\u5148\u521d\u59cb\u5316\u518d\u8c03\u7528\u5e7f\u544a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_NOT_INIT, SDKError.ERROR_NOT_INIT_TEXT));
        } else if (activity == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_POSITION_CONTEXT_NULL, SDKError.ERROR_POSITION_CONTEXT_NULL_TEXT));
        } else if (TextUtils.isEmpty(posId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT1));
        } else if (!SdkConfig.isAccessible) {
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
        } else {
            try {
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, null);
                // The provider gets the proxy rather than the caller's listener, so events from
                // the ad network are reported before the caller sees them.
                SdkConfig.sdkProviders.get(adSource.sdkType, null).dispatchInterstitialAd(activity, adSource.sdkId, adSource.sdkPosId, proxy);
            } catch (NullPointerException e) {
                proxy.onError(SdkProviderType.MANGO,
                        new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT2));
            } catch (EmptyStackException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
        }
    }

    @Override
    public void fullScreenVideo(Activity activity, String posId, OnFullScreenAdListener listener) {
        // Testing and setting the flag inside one synchronized block stops two threads that call
        // at once from both seeing false and both continuing.
        synchronized (ManGoSDK.class) {
            if (mLoadingFullScreen) {
                return;
            }
            mLoadingFullScreen = true;
        }
        ProviderManager manager = ProviderManager.getInstance();
        OnFullScreenAdListener proxy = new OnFullScreenAdListener() {
            @Override
            public void onClick(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportClick(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onClick(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onClose(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onClose(sdkName);
                }
                // The flag is cleared after the caller has been notified; once it is cleared, the
                // next fullScreenVideo call is accepted.
                synchronized (ManGoSDK.class) {
                    mLoadingFullScreen = false;
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportDownload(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onDownloadFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onError(SdkProviderType sdkName, ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(sdkName, errorMessage);
                }
                // Guard failures below report through this proxy, so a rejected request also
                // clears the flag. Example: calling before init sends ERROR_NOT_INIT here and sets
                // mLoadingFullScreen back to false, so a later call is not blocked.
                synchronized (ManGoSDK.class) {
                    mLoadingFullScreen = false;
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportInstall(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onInstallFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onLeftApplication(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLoad(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onLoad(sdkName);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onPlayFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onShow(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportShow(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onShow(sdkName, sdkAdStyle);
                }
            }
        };
        // Same guards as the other ad types. Each one goes through proxy.onError, which releases
        // the in-flight flag set above.
        if (!SdkConfig.initSucceeded) {
            Log.e("ManGoWakeUpSDK", "\u8bf7\u5148\u521d\u59cb\u5316\u518d\u8c03\u7528\u5e7f\u544a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_NOT_INIT, SDKError.ERROR_NOT_INIT_TEXT));
        } else if (activity == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_POSITION_CONTEXT_NULL, SDKError.ERROR_POSITION_CONTEXT_NULL_TEXT));
        } else if (TextUtils.isEmpty(posId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT1));
        } else if (!SdkConfig.isAccessible) {
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
        } else {
            try {
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, null);
                // From here on, only the provider's onClose or onError (or one of the caught
                // exceptions) releases mLoadingFullScreen, so a provider that reports neither
                // leaves later fullScreenVideo calls ignored.
                SdkConfig.sdkProviders.get(adSource.sdkType, null).dispatchFullScreenVideo(activity, adSource.sdkId, adSource.sdkPosId, proxy);
            } catch (NullPointerException e) {
                proxy.onError(SdkProviderType.MANGO,
                        new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT2));
            } catch (EmptyStackException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
        }
    }

    @Override
    public void nativeExpressAd(Activity activity, String posId, int width, int height, OnNativeExpressAdListener listener) {
        ProviderManager manager = ProviderManager.getInstance();
        OnNativeExpressAdListener proxy = new OnNativeExpressAdListener() {

            @Override
            public void onClick(SdkProviderType sdkName, View view, int sdkAdStyle) {
                SdkUtils.reportClick(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onClick(sdkName, view, sdkAdStyle);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportDownload(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onDownloadFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onError(SdkProviderType sdkName, ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(sdkName, errorMessage);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportInstall(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onInstallFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onLeftApplication(sdkName, sdkAdStyle);
                }
            }

            // The ads list is passed through as the provider built it. The caller later hands one
            // of its elements to nativeExpressAdRender.
            @Override
            public void onLoad(SdkProviderType sdkName, List<?> ads) {
                if (listener != null) {
                    listener.onLoad(sdkName, ads);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onPlayFinished(sdkName, sdkAdStyle);
                }
            }

            // Render results are forwarded without any SdkUtils report; only click, show,
            // download, install and open-type events are reported.
            @Override
            public void onRenderFail(SdkProviderType sdkName, View view) {
                if (listener != null) {
                    listener.onRenderFail(sdkName, view);
                }
            }

            @Override
            public void onRenderSuccess(SdkProviderType sdkName, View view) {
                if (listener != null) {
                    listener.onRenderSuccess(sdkName, view);
                }
            }

            @Override
            public void onShow(SdkProviderType sdkName, View view, int sdkAdStyle) {
                SdkUtils.reportShow(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onShow(sdkName, view, sdkAdStyle);
                }
            }
        };
        if (!SdkConfig.initSucceeded) {
            Log.e("ManGoWakeUpSDK", "\u8bf7\u5148\u521d\u59cb\u5316\u518d\u8c03\u7528\u5e7f\u544a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_NOT_INIT, SDKError.ERROR_NOT_INIT_TEXT));
        } else if (activity == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_POSITION_CONTEXT_NULL, SDKError.ERROR_POSITION_CONTEXT_NULL_TEXT));
        } else if (TextUtils.isEmpty(posId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT1));
        } else if (!SdkConfig.isAccessible) {
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
        } else {
            try {
                // Like the other ad types, selection passes null as the third argument to
                // selectAdSource; the width and height affect only the provider's dispatch, not
                // which network is chosen.
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, null);
                SdkConfig.sdkProviders.get(adSource.sdkType, null)
                        .dispatchNativeExpressAd(activity, adSource.sdkId, adSource.sdkPosId, width, height, proxy);
            } catch (NullPointerException e) {
                proxy.onError(SdkProviderType.MANGO,
                        new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT2));
            } catch (EmptyStackException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
        }
    }

    @Override
    public void nativeExpressDrawAd(Activity activity, String posId, int width, int height, OnNativeExpressDrawAdListener listener) {
        ProviderManager manager = ProviderManager.getInstance();
        OnNativeExpressDrawAdListener proxy = new OnNativeExpressDrawAdListener() {

            @Override
            public void onClick(SdkProviderType sdkName, View view, int sdkAdStyle) {
                SdkUtils.reportClick(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onClick(sdkName, view, sdkAdStyle);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportDownload(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onDownloadFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onError(SdkProviderType sdkName, ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(sdkName, errorMessage);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportInstall(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onInstallFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onLeftApplication(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLoad(SdkProviderType sdkName, List<?> ads) {
                if (listener != null) {
                    listener.onLoad(sdkName, ads);
                }
            }

            // As with the other video-capable proxies, a finished play is reported with reportOpen
            // before being forwarded.
            @Override
            public void onPlayFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onPlayFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onRenderFail(SdkProviderType sdkName, View view) {
                if (listener != null) {
                    listener.onRenderFail(sdkName, view);
                }
            }

            @Override
            public void onRenderSuccess(SdkProviderType sdkName, View view) {
                if (listener != null) {
                    listener.onRenderSuccess(sdkName, view);
                }
            }

            @Override
            public void onShow(SdkProviderType sdkName, View view, int sdkAdStyle) {
                SdkUtils.reportShow(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onShow(sdkName, view, sdkAdStyle);
                }
            }
        };
        if (!SdkConfig.initSucceeded) {
            Log.e("ManGoWakeUpSDK", "\u8bf7\u5148\u521d\u59cb\u5316\u518d\u8c03\u7528\u5e7f\u544a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_NOT_INIT, SDKError.ERROR_NOT_INIT_TEXT));
        } else if (activity == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_POSITION_CONTEXT_NULL, SDKError.ERROR_POSITION_CONTEXT_NULL_TEXT));
        } else if (TextUtils.isEmpty(posId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT1));
        } else if (!SdkConfig.isAccessible) {
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
        } else {
            try {
                // The draw variant goes through the same selectAdSource call as the standard
                // native ad, so a posId picks a network the same way for both.
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, null);
                SdkConfig.sdkProviders.get(adSource.sdkType, null)
                        .dispatchNativeExpressDrawAd(activity, adSource.sdkId, adSource.sdkPosId, width, height, proxy);
            } catch (NullPointerException e) {
                proxy.onError(SdkProviderType.MANGO,
                        new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT2));
            } catch (EmptyStackException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
        }
    }

    @Override
    public void nativeExpressAdRender(Object ad) {
        for (int i = 0; i < SdkConfig.sdkProviders.size(); i++) {
            SdkConfig.sdkProviders.valueAt(i).dispatchNativeExpressAdRender(ad);
        }
    }

    @Override
    public void rewardVideo(Activity activity, String posId, OnRewardVideoListener listener) {
        // The check and the set share one lock acquisition; a request that arrives while
        // mLoadingReward is true is dropped silently, with no listener callback.
        synchronized (ManGoSDK.class) {
            if (mLoadingReward) {
                return;
            }
            mLoadingReward = true;
        }
        ProviderManager manager = ProviderManager.getInstance();
        OnRewardVideoListener proxy = new OnRewardVideoListener() {
            @Override
            public void onClick(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportClick(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onClick(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onClose(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onClose(sdkName);
                }
                // Released after the caller's onClose, so the caller may start the next reward
                // video from inside onClose only if that call runs after this block; a call made
                // during listener.onClose is still dropped.
                synchronized (ManGoSDK.class) {
                    mLoadingReward = false;
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportDownload(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onDownloadFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onError(SdkProviderType sdkName, ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(sdkName, errorMessage);
                }
                // Errors from the guards below, from the caught exceptions, or from the provider
                // all pass through here, so any failure reported to the caller also re-enables
                // rewardVideo.
                synchronized (ManGoSDK.class) {
                    mLoadingReward = false;
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportInstall(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onInstallFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onLeftApplication(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLoad(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onLoad(sdkName);
                }
            }

            @Override
            public void onPlayFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onPlayFinished(sdkName, sdkAdStyle);
                }
            }

            // The reward event is forwarded without an SdkUtils report, unlike show, click and
            // play-finished.
            @Override
            public void onReward(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onReward(sdkName);
                }
            }

            @Override
            public void onShow(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportShow(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onShow(sdkName, sdkAdStyle);
                }
            }
        };
        if (!SdkConfig.initSucceeded) {
            Log.e("ManGoWakeUpSDK", "\u8bf7\u5148\u521d\u59cb\u5316\u518d\u8c03\u7528\u5e7f\u544a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_NOT_INIT, SDKError.ERROR_NOT_INIT_TEXT));
        } else if (activity == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_POSITION_CONTEXT_NULL, SDKError.ERROR_POSITION_CONTEXT_NULL_TEXT));
        } else if (TextUtils.isEmpty(posId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT1));
        } else if (!SdkConfig.isAccessible) {
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
        } else {
            try {
                // The provider receives two listeners: a RewardFallbackListener built from the
                // same manager, activity, posId and proxy, and the proxy itself. Any fallback path
                // therefore still reports through this proxy, which owns the mLoadingReward
                // release.
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, null);
                SdkConfig.sdkProviders.get(adSource.sdkType, null)
                        .dispatchRewardVideo(activity, adSource.sdkId, adSource.sdkPosId,
                                new ProviderManager.RewardFallbackListener(manager, activity, posId, proxy), proxy);
            } catch (NullPointerException e) {
                proxy.onError(SdkProviderType.MANGO,
                        new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT2));
            } catch (EmptyStackException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
        }
    }

    @Override
    public void splashAd(Activity activity, ViewGroup container, String posId, OnSplashAdListener listener) {
        ProviderManager manager = ProviderManager.getInstance();
        OnSplashAdListener proxy = new OnSplashAdListener() {

            @Override
            public void onClick(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportClick(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onClick(sdkName, sdkAdStyle);
                }
            }

            // The splash proxy's onClose only forwards to the caller, since splashAd keeps no flag
            // that needs clearing.
            @Override
            public void onClose(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onClose(sdkName);
                }
            }

            @Override
            public void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportDownload(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onDownloadFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onError(SdkProviderType sdkName, ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(sdkName, errorMessage);
                }
            }

            @Override
            public void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportInstall(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onInstallFinished(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportOpen(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onLeftApplication(sdkName, sdkAdStyle);
                }
            }

            @Override
            public void onLoad(SdkProviderType sdkName) {
                if (listener != null) {
                    listener.onLoad(sdkName);
                }
            }

            @Override
            public void onShow(SdkProviderType sdkName, int sdkAdStyle) {
                SdkUtils.reportShow(sdkName, sdkAdStyle);
                if (listener != null) {
                    listener.onShow(sdkName, sdkAdStyle);
                }
            }
        };
        if (!SdkConfig.initSucceeded) {
            Log.e("ManGoWakeUpSDK", "\u8bf7\u5148\u521d\u59cb\u5316\u518d\u8c03\u7528\u5e7f\u544a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_NOT_INIT, SDKError.ERROR_NOT_INIT_TEXT));
        } else if (activity == null) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4d\u7684Context\u4e0d\u80fd\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO,
                    new ErrorMessage(SDKError.ERROR_POSITION_CONTEXT_NULL, SDKError.ERROR_POSITION_CONTEXT_NULL_TEXT));
        } else if (TextUtils.isEmpty(posId)) {
            Log.e("ManGoWakeUpSDK", "\u5e7f\u544a\u4f4dID\u4e3a\u7a7a");
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT1));
        } else if (!SdkConfig.isAccessible) {
            proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
        } else {
            try {
                // The same exception mapping as the other ad types applies, so a posId with no
                // registered provider for its chosen network surfaces as ERROR_PROVIDER_ERROR
                // through onError.
                ConfigResponse.ConfigInfo.SdkItem adSource = manager.selectAdSource(activity, posId, null);
                SdkConfig.sdkProviders.get(adSource.sdkType, null)
                        .dispatchSplashAd(activity, container, adSource.sdkId, adSource.sdkPosId, proxy);
            } catch (NullPointerException e) {
                proxy.onError(SdkProviderType.MANGO,
                        new ErrorMessage(SDKError.ERROR_PROVIDER_ERROR, SDKError.ERROR_PROVIDER_ERROR_TEXT1));
            } catch (IndexOutOfBoundsException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_POSITION_ID_NULL, SDKError.ERROR_POSITION_ID_NULL_TEXT2));
            } catch (EmptyStackException e) {
                proxy.onError(SdkProviderType.MANGO, new ErrorMessage(SDKError.ERROR_SDK_ERROR, SDKError.ERROR_SDK_ERROR_TEXT));
            }
        }
    }

    @Override
    public boolean isInit() {
        return SdkConfig.initSucceeded;
    }

    @Override
    public String sdkVersion() {
        return "1.0.2";
    }
}
