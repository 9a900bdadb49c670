/*
 * Runs the reward video screens through RewardVideoLoader and ManGoSDK using the ad in
 * ad-get.json. The tests fire the VideoView listeners by hand and step the paused main-looper
 * clock. They check what the layout shows, when the end layer appears after completion or an auto
 * skip, and the three click paths: deeplink, apk download with install through a FileProvider URI,
 * and the H5 page. They also check the tracking requests and the order of listener callbacks.
 */
package com.pelmebex.wakeupsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelmebex.wakeupsdk.Calls;
import com.pelmebex.wakeupsdk.ManGoSDK;
import com.pelmebex.wakeupsdk.R;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import app.receiver.InstallReceiver;
import config.RewardVideoLoader;
import standin.StandInServer;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoScreenTest {
    private final StandInServer server = TestEnv.server();
    /**
     * Every screen is started from this host, and screen() takes its next started intent.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final Calls calls = new Calls();
    private String ad;

    @Before
    public void setUp() throws Exception {
        server.reset();
        // frames only as the clock moves, so the countdown takes its seconds
        ShadowChoreographer.setPaused(true);
        ad = new String(Files.readAllBytes(Paths.get("stubs/server/data/ad-get.json")), "UTF-8");
    }

    /**
     * The class named in the intent, portrait or landscape, decides which Activity is built.
     */
    private Activity screen() throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private Activity load(String json) throws Exception {
        // Creating the loader starts the screen. The id 7 given here is the one that appears in
        // callbacks such as "onPlayFinished MANGO 7".
        new RewardVideoLoader(host, 7, json, null, calls.as(OnRewardVideoListener.class));
        return screen();
    }

    /**
     * Matches only requests whose path falls under the tracking host.
     */
    private boolean sent(String report) {
        return server.received().stream().anyMatch(l -> l.contains("track.adnet.example/" + report));
    }

    private static VideoView video(Activity a) {
        return a.findViewById(R.id.mPLVideoView);
    }

    private static int endLayer(Activity a) {
        return a.findViewById(R.id.mRLLayer).getVisibility();
    }

    /**
     * 160 steps of 100 ms move the clock 16 s, past the ad's 15-second videoSecond.
     */
    private static void countDown() {
        for (int i = 0; i < 160; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void rewardVideoThroughTheSdkPlaysRewardsDownloadsAndCloses() throws Exception {
        // Cleared here as in ManGoSDKTest, so that an earlier screen in this JVM does not block
        // rewardVideo.
        Field loading = ManGoSDK.class.getDeclaredField("mLoadingReward");
        loading.setAccessible(true);
        loading.set(ManGoSDK.getInstance(), false);
        Calls init = new Calls();
        ManGoSDK.getInstance().init(host, "YOUR_MG_APP_ID", "YOUR_MG_APP_KEY", init.as(OnInitListener.class));
        assertTrue(TestEnv.pumpUntil(() -> init.log.contains("onSuccess"), 10000));
        ManGoSDK.getInstance().rewardVideo(host, "10018", calls.as(OnRewardVideoListener.class));
        assertTrue(TestEnv.pumpUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 10000));
        Activity a = screen();
        assertTrue(a instanceof PortraitRewardVideoActivity);
        assertEquals("Stand-in ad", ((TextView) a.findViewById(R.id.mTvAppTitle)).getText().toString());
        assertEquals("A stand-in reward video ad", ((TextView) a.findViewById(R.id.mTvAppDesc)).getText().toString());
        // An appScore of 4 gives four star children.
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.rvStarView)).getChildCount());
        ImageView cover = a.findViewById(R.id.mIvVideoCover);
        ImageView icon = a.findViewById(R.id.mIvAppIcon);
        // The cover and icon arrive asynchronously through the image loader.
        assertTrue(TestEnv.pumpUntil(() -> cover.getDrawable() != null && icon.getDrawable() != null, 10000));

        // onPrepared hides the cover, and onCompletion shows the end layer.
        shadowOf(video(a)).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, cover.getVisibility());
        shadowOf(video(a)).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, endLayer(a));

        View button = a.findViewById(R.id.mLayerCountDownButton);
        // The DOWN at (12, 34) and the UP at (15, 36) are recorded and later show up as
        // down=12.0,34.0&up=15.0,36.0 in the click report.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 15, 36, 0));
        // The click downloads the apk. When it finishes, the screen starts an install intent with
        // a FileProvider content URI whose stream gives back the 128 downloaded bytes.
        assertTrue(TestEnv.pumpUntil(() -> calls.log.contains("onDownloadFinished MANGO 1001"), 10000));
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("content://org.cocos2d.demo.fileprovider/", install.getData().toString().substring(0, 40));
        InputStream apk = a.getContentResolver().openInputStream(install.getData());
        assertEquals(128, apk.readAllBytes().length);
        apk.close();

        // Back is ignored until the countdown has run; after that it finishes the screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        countDown();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // as the system delivers it to the manifest's receiver (Robolectric hands it only explicit ones);
        // another app's install is not reported
        for (String app : new String[]{"other", "standin"}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                    Uri.parse("package:org.example." + app)).setClassName(a, InstallReceiver.class.getName()));
            assertTrue(TestEnv.pumpUntil(() -> sent("closeAd"), 10000));
            TestEnv.pumpFor(300);
            assertEquals(app.equals("standin"), sent("endInstall"));
        }
        assertTrue(sent("click?ts=") && server.received().toString().contains("down=12.0,34.0&up=15.0,36.0"));
        for (String report : new String[]{"show", "startPlay", "endPlay", "startDown", "endDown", "startInstall"}) {
            assertTrue(report, sent(report + "?"));
        }
        // All seven callbacks arrive once each, in this order.
        assertEquals(Arrays.asList("onLoad MANGO", "onShow MANGO 1001", "onPlayFinished MANGO 1001", "onReward MANGO",
                "onClick MANGO 1001", "onDownloadFinished MANGO 1001", "onClose MANGO"), calls.log);
    }

    @Test
    public void theVideoEndsOnceByCompletionOrByTheAutoSkipRule() throws Exception {
        // videoStyle 1 opens the landscape screen. With no skip rule, the clock alone does not end
        // the video; only onCompletion does.
        Activity a = load(ad.replace("\"videoStyle\": 0", "\"videoStyle\": 1"));
        assertTrue(a instanceof LandscapeRewardVideoActivity);
        shadowOf(video(a)).getOnPreparedListener().onPrepared(null);
        countDown();
        assertEquals(View.GONE, endLayer(a));
        shadowOf(video(a)).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, endLayer(a));

        // skipType 0 with skipTime 1 lets the clock end the video, which shows the end layer and
        // sends endPlay. The later onCompletion adds no second reward, so the two screens together
        // give exactly two onReward and two onPlayFinished calls.
        Activity b = load(ad.replace("\"posId\": 10018,", "\"posId\": 10018, \"skipType\": 0, \"skipTime\": 1,"));
        shadowOf(video(b)).getOnPreparedListener().onPrepared(null);
        countDown();
        assertEquals(View.VISIBLE, endLayer(b));
        assertTrue(TestEnv.pumpUntil(() -> server.received().stream().filter(l -> l.contains("/endPlay")).count() == 2, 10000));
        shadowOf(video(b)).getOnCompletionListener().onCompletion(null);
        assertEquals(2, calls.log.stream().filter("onReward MANGO"::equals).count());
        assertEquals(2, calls.log.stream().filter("onPlayFinished MANGO 7"::equals).count());
    }

    @Test
    public void aClickOpensTheDeeplinkElseDownloadsElseOpensTheH5Page() throws Exception {
        // With a deeplink, the option button opens it, calls onLeftApplication and sends
        // deeplinkClick.
        Activity a = load(ad.replace("\"deeplinkUrl\": \"\"", "\"deeplinkUrl\": \"standin://open\""));
        a.findViewById(R.id.mTvOptionButton).performClick();
        assertEquals("standin://open", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(calls.log.contains("onLeftApplication MANGO 7"));
        assertTrue(TestEnv.pumpUntil(() -> sent("deeplinkClick"), 10000));

        // With no download URL, the click opens the H5 landing page instead.
        a = load(ad.replace("http://files.adnet.example/app.apk", ""));
        a.findViewById(R.id.mTvOptionButton).performClick();
        assertEquals("http://files.adnet.example/landing.html", shadowOf(a).getNextStartedActivity().getDataString());

        // A download URL the server cannot serve shows the failure toast and leads to neither
        // endDown nor onDownloadFinished.
        a = load(ad.replace("app.apk", "gone"));
        a.findViewById(R.id.mTvOptionButton).performClick();
        assertTrue(TestEnv.pumpUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(sent("endDown") || calls.log.contains("onDownloadFinished MANGO 7"));
    }
}
