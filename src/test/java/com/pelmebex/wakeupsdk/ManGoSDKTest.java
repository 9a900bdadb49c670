/*
 * Covers ManGoSDK.init and the ad entry points end to end against the TestEnv server. This
 * includes fetching the config and caching it in the "ManGo" SharedPreferences, the switch status
 * request and the one-time report upload, argument and state checks, and moving on to the next
 * source when one has no ad. The tests share static state: SdkConfig fields, the singleton's
 * mLoadingReward flag and canned server answers. For that reason setUp resets the server, clears
 * the prefs and the flag, and tearDown restores initSucceeded and isAccessible.
 */
package com.pelmebex.wakeupsdk;

import static adsdk.core.impl.manager.ProviderManagerTest.item;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.listener.*;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;
import com.pelmebex.wakeupsdk.ui.PortraitRewardVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.upload.SdkUtils;
import app.wakeup.SdkReporter;
import config.RewardVideoLoader;
import sdk.core.SdkConfig;
import standin.StandInServer;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ManGoSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = TestEnv.server();
    /**
     * The keys seen here are Reported, Accessable, Config, AppID and AppKey.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server.reset();
        prefs = app.getSharedPreferences("ManGo", 0);
        // commit writes synchronously, so the cleared prefs are in place before init reads them.
        prefs.edit().clear().commit();
        // a reward screen opened earlier in this JVM stays "loading" until it is closed
        Field loading = ManGoSDK.class.getDeclaredField("mLoadingReward");
        // The field is private, so it is set through reflection.
        loading.setAccessible(true);
        loading.set(ManGoSDK.getInstance(), false);
    }

    @After
    public void tearDown() {
        // Tests flip these static flags to reach error paths. Restoring them keeps later tests
        // from running against a disabled SDK.
        SdkConfig.initSucceeded = true;
        SdkConfig.isAccessible = true;
    }

    /**
     * Runs init with a recording listener and waits up to 10 s for its first callback, then
     * returns the live log.
     */
    private List<String> init(String appId, String appKey) {
        Calls calls = new Calls();
        ManGoSDK.getInstance().init(app, appId, appKey, calls.as(OnInitListener.class));
        assertTrue(TestEnv.pumpUntil(() -> !calls.log.isEmpty(), 10000));
        return calls.log;
    }

    /**
     * Every request line received since the last reset, joined so that contains can match any of
     * them.
     */
    private String sent() {
        return String.join("\n", server.received());
    }

    @Test
    public void initFetchesTheConfigAndSendsSwitchAndOneTimeReport() {
        // An array so the anonymous listener can write into it. It records whether onSuccess ran
        // on the main looper.
        boolean[] onMain = {false};
        ManGoSDK.getInstance().init(app, "id1", "key1", new OnInitListener() {
            public void onSuccess() {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }

            public void onFail(ErrorMessage errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        // The switch request and report upload finish after onSuccess, so the test waits until
        // both prefs and the upload body are present.
        assertTrue(TestEnv.pumpUntil(() -> onMain[0] && prefs.getBoolean("Reported", false)
                && prefs.contains("Accessable") && sent().contains("reportInfo/upload {\"appId\":\"id1\""), 10000));
        assertTrue(ManGoSDK.getInstance().isInit() && SdkConfig.isAccessible);
        // Position 10018 from the fetched config maps to sources whose first entry has sdkId 1001,
        // and the raw config text is cached under Config.
        assertEquals(1001, SdkConfig.sdkItemsByPosId.get("10018").get(0).sdkId);
        assertTrue(prefs.getString("Config", "").contains("\"mgPosId\": \"10018\""));
        assertTrue(sent().contains("POST http://api2.service.example/api/ad/config?appId=id1&timeStamp="));
        assertTrue(sent().contains("POST http://api.adnet.example:8099/switch/getStatus {\"appId\":\"id1\"}"));
        assertTrue(sent().contains("/reportInfo/upload {\"appId\":\"id1\",\"appKey\":\"key1\",\"appName\":\""));
        assertTrue(sent().contains("\"packageName\":\"org.cocos2d.demo\",\"deviceId\":\""));

        server.reset();
        // A repeated init with the same credentials succeeds and sends the switch request again,
        // but Reported stops the one-time upload from repeating.
        assertEquals(Arrays.asList("onSuccess"), init("id1", "key1"));
        TestEnv.pumpFor(1000);
        assertTrue(sent().contains("switch/getStatus {\"appId\":\"id1\"}"));
        assertFalse(sent().contains("reportInfo/upload {\"appId\":\"id1\""));
        // init found this device's address for the device report
        SdkReporter.getInstance().reportDevice(1001, 1, null);
        assertTrue(TestEnv.pumpUntil(() -> sent().contains("\"ip\":\""), 5000));
    }

    @Test
    public void initChecksArgumentsAndUsesTheCachedConfig() throws Exception {
        Calls calls = new Calls();
        // Each bad argument gets its own code: 1000 for a null Context, 1001 for an empty app id,
        // 1002 for a null app key.
        ManGoSDK.getInstance().init(null, "a", "k", calls.as(OnInitListener.class));
        ManGoSDK.getInstance().init(app, "", "k", calls.as(OnInitListener.class));
        ManGoSDK.getInstance().init(app, "a", null, calls.as(OnInitListener.class));
        assertEquals(Arrays.asList("onFail 1000 Context为空", "onFail 1001 APP_ID为空", "onFail 1002 APP_KEY为空"),
                calls.log);

        String config = new String(Files.readAllBytes(Paths.get("stubs/server/data/ad-config.json")), "UTF-8");
        // The config endpoint answers 500, but the cached AppID, AppKey and Config match the
        // arguments, so init succeeds from the cache.
        server.answer("/api/ad/config", 500, "");
        prefs.edit().putString("AppID", "id2").putString("AppKey", "key2").putString("Config", config).commit();
        assertEquals(Arrays.asList("onSuccess"), init("id2", "key2"));
        TestEnv.pumpFor(1000);
        // Once the cached key no longer matches, the cache is skipped and the 500 reaches onFail
        // as 2000 with the status as its message.
        prefs.edit().putString("AppKey", "other").commit();
        assertEquals(Arrays.asList("onFail 2000 500"), init("id2", "key2"));

        // A non-zero code in the answer goes to onFail with the answer's own code and msg.
        server.answer("/api/ad/config", 200, "{\"code\":4001,\"msg\":\"bad app\"}");
        assertEquals(Arrays.asList("onFail 4001 bad app"), init("id3", "key3"));
        // an error answer is not cached: the next init fetches the good config
        server.answer("/api/ad/config", 200, config);
        assertEquals(Arrays.asList("onSuccess"), init("id3", "key3"));
        // A config that does not parse fails with 1005.
        server.answer("/api/ad/config", 200, "{oops");
        assertEquals(Arrays.asList("onFail 1005 解析配置错误"), init("id4", "key4"));

        // A switch answer whose decrypted data is 0 sets SdkConfig.isAccessible to false and
        // stores false under Accessable.
        server.answer("/switch/getStatus", 200, SdkUtils.encryptDes("{\"data\":0}", "YOUR_KEY"));
        init("id4", "key4");
        assertTrue(TestEnv.pumpUntil(() -> !SdkConfig.isAccessible, 5000));
        assertFalse(prefs.getBoolean("Accessable", true));
    }

    @Test
    public void rewardVideoOpensTheScreenOfTheFetchedAd() {
        init("id1", "key1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = new Calls();
        ManGoSDK.getInstance().rewardVideo(activity, "10018", calls.as(OnRewardVideoListener.class));
        // The ad is fetched asynchronously, so the test waits for the intent that starts the
        // screen.
        assertTrue(TestEnv.pumpUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortraitRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("sdkId", 0));
        assertTrue(sent().contains("api/ad/get?appId=id1&timeStamp="));
        // The ad request body carries appId, posId and the chosen sdkId. No listener callback
        // fires before the screen is shown.
        assertTrue(sent().contains("{\"appId\":\"id1\",\"posId\":\"10018\",\"sdkId\":1001,\"deviceId\":\""));
        assertEquals(new ArrayList<String>(), calls.log);
        // Closes the reward flow through the loader's static listener, as the screen itself would.
        RewardVideoLoader.rewardListener.onClose(SdkProviderType.MANGO);
    }

    /**
     * Calls all seven ad entry points with one shared recorder, so the log holds their callbacks
     * in call order.
     */
    private List<String> callAll(Activity activity, String posId) {
        Calls calls = new Calls();
        ManGoSDK sdk = ManGoSDK.getInstance();
        sdk.splashAd(activity, new FrameLayout(app), posId, calls.as(OnSplashAdListener.class));
        sdk.interstitialAd(activity, posId, calls.as(OnInterstitialAdListener.class));
        sdk.fullScreenVideo(activity, posId, calls.as(OnFullScreenAdListener.class));
        sdk.bannerAd(activity, posId, calls.as(OnBannerAdListener.class));
        sdk.nativeExpressAd(activity, posId, 300, 200, calls.as(OnNativeExpressAdListener.class));
        sdk.nativeExpressDrawAd(activity, posId, 300, 200, calls.as(OnNativeExpressDrawAdListener.class));
        sdk.rewardVideo(activity, posId, calls.as(OnRewardVideoListener.class));
        return calls.log;
    }

    @Test
    public void adCallsCheckPreconditionsThenTryEachSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sources of type 1 are served and type 99 is not. The positions are filled directly with
        // ProviderManagerTest.item.
        SdkConfig.sdkItemsByPosId.put("mango", Arrays.asList(item(1, 5, 1), item(1, 6, 1)));
        SdkConfig.sdkItemsByPosId.put("absent", Arrays.asList(item(99, 7, 1)));
        SdkConfig.initSucceeded = false;
        // Each failed precondition gives the same error to all seven entry points, always reported
        // under MANGO.
        assertEquals(nCopies(7, "onError MANGO 1008 请先初始化再调用广告"), callAll(activity, "mango"));
        SdkConfig.initSucceeded = true;
        assertEquals(nCopies(7, "onError MANGO 1003 广告位的Context不能为空"), callAll(null, "mango"));
        assertEquals(nCopies(7, "onError MANGO 1004 广告位ID为空"), callAll(activity, ""));
        assertEquals(nCopies(7, "onError MANGO 1004 广告位ID错误"), callAll(activity, "unknown"));
        assertEquals(nCopies(7, "onError MANGO 2003 未导入供应商SDK库"), callAll(activity, "absent"));
        SdkConfig.isAccessible = false;
        assertEquals(nCopies(7, "onError MANGO 2002 内部参数错误"), callAll(activity, "mango"));
        SdkConfig.isAccessible = true;

        // ManGo serves only reward videos; a source without an ad hands over to the next one
        server.answer("/api/ad/get", 200, "{\"code\":3001,\"msg\":\"no ad\"}");
        List<String> log = callAll(activity, "mango");
        assertTrue(TestEnv.pumpUntil(() -> log.size() == 8, 5000));
        List<String> expected = new ArrayList<>(nCopies(6, "onError MANGO 2003 供应商SDK未提供此类型广告"));
        expected.addAll(nCopies(2, "onError MANGO 3001 no ad"));
        assertEquals(expected, log);
        assertTrue(sent().contains("\"sdkId\":5") && sent().contains("\"sdkId\":6"));
        assertEquals("1.0.2", ManGoSDK.getInstance().sdkVersion());
    }
}
