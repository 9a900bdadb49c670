/*
 * Tests that RewardVideoLoader either starts a reward-video screen or reports a failure. Each case
 * builds the loader on one activity with id 7, a JSON body and two listeners whose calls are
 * logged in order. A rejected body must log exactly an onError entry with a code and text, then
 * onNoAd with the same id 7. A good body must log nothing and start the portrait or landscape
 * screen, chosen by videoStyle.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelmebex.wakeupsdk.Calls;
import com.pelmebex.wakeupsdk.open.listener.OnProviderNoAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.ui.LandscapeRewardVideoActivity;
import com.pelmebex.wakeupsdk.ui.PortraitRewardVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private List<String> load(String json) {
        Calls calls = new Calls();
        // The loader does its work in its constructor, and the log is returned right away. So the
        // test expects every listener call to happen synchronously.
        new RewardVideoLoader(activity, 7, json, calls.as(OnProviderNoAdListener.class),
                calls.as(OnRewardVideoListener.class));
        return calls.log;
    }

    @Test
    public void goodAdsOpenTheirScreenAndBadOnesGiveUpTheSource() throws Exception {
        // The path is relative, so the test must run with the project root as its working
        // directory.
        String ad = new String(Files.readAllBytes(Paths.get("stubs/server/data/ad-get.json")), "UTF-8");
        // Each row holds an altered body and the text expected after "onError MANGO ". The last
        // row shows that a nonzero server code passes through with its msg: code 3001 with msg "no
        // ad" gives "3001 no ad".
        String[][] bad = {
                {ad.replace("http://files.adnet.example/video.mp4", ""), "1007 视频地址为空"},
                {ad.replace("\"videoStyle\": 0", "\"videoStyle\": 2"), "1006 无目标页面"},
                {ad.replace("materialFeature", "none"), "1005 解析FEATURE为空"},
                {"{\"code\":0,\"data\":[{\"posId\":1}]}", "1005 解析MODEL为空"},
                {"{\"code\":0,\"data\":[]}", "1005 解析无广告"},
                {"{\"code\":3001,\"msg\":\"no ad\"}", "3001 no ad"},
        };
        for (String[] c : bad) {
            assertEquals(Arrays.asList("onError MANGO " + c[1], "onNoAd 7"), load(c[0]));
        }
        // Unparsable input only fixes the 2001 code, not the rest of the message.
        List<String> unreadable = load("not json");
        assertTrue(unreadable.get(0).startsWith("onError MANGO 2001 ") && unreadable.get(1).equals("onNoAd 7"));

        assertTrue(load(ad).isEmpty());
        // getNextStartedActivity consumes the intent, so the landscape check below sees the second
        // start and not this one.
        Intent portrait = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortraitRewardVideoActivity.class.getName(), portrait.getComponent().getClassName());
        assertEquals(7, portrait.getIntExtra("sdkId", 0));
        // The screen receives the body unchanged as the "json" extra.
        assertEquals(ad, portrait.getStringExtra("json"));
        assertTrue(load(ad.replace("\"videoStyle\": 0", "\"videoStyle\": 1")).isEmpty());
        assertEquals(LandscapeRewardVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
