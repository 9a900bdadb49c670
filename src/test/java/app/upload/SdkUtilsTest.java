/*
 * Drives the SDK report, device report and click tracking against the TestEnv server, then checks
 * the request lines it received. The sdkreport request carries appId, timeStamp and apiToken,
 * where the token is md5Hex of appId, appKey and timeStamp joined together. The test also
 * round-trips a body through DES and shows how DataCallback sends decrypted data, or a failure
 * code, to a ReportCallback.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.wakeupsdk.Calls;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.wakeup.DataCallback;
import app.wakeup.SdkReporter;
import app.wakeup.callback.ReportCallback;
import sdk.core.SdkConfig;
import sdk.model.AdConfig;
import standin.StandInServer;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private final StandInServer server = TestEnv.server();

    /**
     * Counts the received request lines that contain the fragment. line returns the first such
     * line and throws if there is none.
     */
    private long count(String part) {
        return server.received().stream().filter(line -> line.contains(part)).count();
    }

    private String line(String part) {
        return server.received().stream().filter(line -> line.contains(part)).findFirst().get();
    }

    @Test
    public void reportsCarryTheTokenAndExpandedMacros() throws Exception {
        // The reset makes the counts start at zero. appId and appKey must be set before reporting
        // because both go into the token.
        server.reset();
        SdkConfig.appId = "a1";
        SdkConfig.appKey = "k1";
        SdkUtils.reportClick(SdkProviderType.MANGO, 5);
        SdkReporter.getInstance().reportDevice(5, 4, null);
        AdConfig.AdItem.AdInfo.AdBaseInfo.TrackingUrls urls = new AdConfig.AdItem.AdInfo.AdBaseInfo.TrackingUrls();
        urls.click = Collections.singletonList("http://track.adnet.example/click?ts=__TS__&at=__clickDownX__,__clickUpY__");
        UploadManager.getInstance().config = urls;
        UploadManager.getInstance().reportClick(1, 2, 3, 4, 5, 6, 7, 8);
        // Requests go out asynchronously, so the test waits for both. It then pumps 300 ms more so
        // that a duplicate report would break the count of one.
        assertTrue(TestEnv.pumpUntil(() -> count("sdkreport") > 0 && count("/click?") > 0, 5000));
        TestEnv.pumpFor(300);

        assertEquals(1, count("sdkreport"));
        String report = line("sdkreport");
        Matcher token = Pattern.compile("appId=a1&timeStamp=(\\d+)&apiToken=(\\w+)&t=4 .*\"sdkId\":5").matcher(report);
        assertTrue(report, token.find());
        // For appId a1, appKey k1 and timestamp T, the token must equal md5Hex("a1k1" + T). The
        // "abc" check ties md5Hex to the standard lowercase hex MD5.
        assertEquals(SdkUtils.md5Hex("a1k1" + token.group(1)), token.group(2));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SdkUtils.md5Hex("abc"));
        // __TS__ becomes a 13-digit millisecond timestamp. __clickDownX__ and __clickUpY__ take
        // the first and fourth reportClick arguments, printed as floats.
        assertTrue(line("/click?").matches("GET http://track.adnet.example/click\\?ts=\\d{13}&at=1.0,4.0 "));

        String secret = SdkUtils.encryptDes("{\"data\":7}", "YOUR_KEY");
        assertEquals("{\"data\":7}", SdkUtils.decryptDes(secret, "YOUR_KEY"));
        Calls calls = new Calls();
        // DataCallback decrypts the body and passes its data value, 7, to onSuccess.
        new DataCallback(SdkReporter.getInstance(), calls.as(ReportCallback.class)).onSuccess(secret);
        assertEquals(Collections.singletonList("onSuccess 7"), calls.log);
        // an answer that does not decrypt, and a GET answered 404, reach onFail
        new DataCallback(SdkReporter.getInstance(), calls.as(ReportCallback.class)).onSuccess("not a secret");
        SdkReporter.getInstance().get("http://files.adnet.example/gone", null, calls.as(ReportCallback.class));
        assertTrue(TestEnv.pumpUntil(() -> calls.log.size() == 3, 5000));
        // A body that does not decrypt fails with 2001. A 404 fails with 2000, followed by the
        // exception text.
        assertTrue(calls.log.get(1), calls.log.get(1).startsWith("onFail 2001 "));
        assertEquals("onFail 2000 java.io.IOException: 404", calls.log.get(2));
    }
}
