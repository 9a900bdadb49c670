/*
 * Checks that AdResponseParser maps the JSON keys of the config answer and the ad answer onto
 * model fields, which often have other names: type becomes sdkType, appId becomes sdkAppId, posId
 * becomes sdkPosId and mgPosId becomes posId. A malformed config gives null rather than an
 * exception. The ad answer is read from stubs/server/data/ad-get.json, the same file the screen
 * tests load, so field values asserted here are the ones those tests rely on.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import sdk.model.AdConfig;
import sdk.model.ConfigResponse;

@RunWith(RobolectricTestRunner.class)
public class AdResponseParserTest {

    @Test
    public void responsesLandInTheModel() throws Exception {
        AdResponseParser parser = AdResponseParser.getInstance();
        ConfigResponse config = parser.parseConfigResponse("{\"code\":0,\"data\":{\"sdks\":[{\"sdkId\":7,\"type\":1,"
                + "\"appId\":\"a\",\"appKey\":\"k\",\"posId\":\"p\",\"weight\":30,\"mgPosId\":\"m\"}]}}");
        ConfigResponse.ConfigInfo.SdkItem sdk = config.info.sdkList.get(0);
        // The numbers are compared as one list, so a single failure prints every value at once.
        assertEquals(Arrays.asList(0, 7, 1, 30), Arrays.asList(config.code, sdk.sdkId, sdk.sdkType, sdk.weight));
        assertEquals(Arrays.asList("a", "k", "p", "m"), Arrays.asList(sdk.sdkAppId, sdk.sdkAppKey, sdk.sdkPosId, sdk.posId));
        assertNull(parser.parseConfigResponse("{oops"));

        // The path is relative, so the test needs the project root as its working directory.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/ad-get.json")), "UTF-8");
        AdConfig.AdItem.AdInfo ad = parser.parseAdResponse(json).items.get(0).adInfos.get(0);
        assertEquals(Arrays.asList("Stand-in ad", "A stand-in reward video ad", "Download"),
                Arrays.asList(ad.baseInfo.title, ad.baseInfo.description, ad.baseInfo.actionDescription));
        assertEquals(4, ad.baseInfo.appScore);
        AdConfig.AdItem.AdInfo.AdBaseInfo.TrackingUrls urls = ad.baseInfo.trackingUrls;
        assertEquals(Arrays.asList("http://track.adnet.example/show?ts=__TS__"), urls.show);
        assertEquals(Arrays.asList("http://track.adnet.example/endInstall?ts=__TS__"), urls.endInstall);
        // The deeplink-click tracking URL ends up in the field named ddDown.
        assertEquals(Arrays.asList("http://track.adnet.example/deeplinkClick?ts=__TS__"), urls.ddDown);
        assertEquals("http://files.adnet.example/app.apk", ad.conversionInfo.appDownloadUrl);
        AdConfig.AdItem.AdInfo.AdMaterialInfo.MaterialFeature video = ad.materialInfo.features.get(0);
        assertEquals("http://files.adnet.example/video.mp4", video.materialUrl);
        // The first material feature has clickable 1, videoSecond 15 and videoStyle 0.
        // RewardVideoScreenTest changes videoStyle to 1 to get the landscape screen.
        assertEquals(Arrays.asList(1, 15, 0), Arrays.asList(video.clickable, video.videoSecond, video.videoStyle));

        // each item and each ad is parsed into its own objects
        AdConfig two = parser.parseAdResponse("{\"data\":[{\"adInfo\":[{\"adBaseInfo\":{\"adTitle\":\"Alpha\","
                + "\"convUrl\":{\"show\":[\"s\"]}}},{\"adBaseInfo\":{\"adTitle\":\"Beta\"}}]},"
                + "{\"adInfo\":[{\"adBaseInfo\":{\"adTitle\":\"Gamma\"}}]}]}");
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), Arrays.asList(two.items.get(0).adInfos.get(0).baseInfo.title,
                two.items.get(0).adInfos.get(1).baseInfo.title, two.items.get(1).adInfos.get(0).baseInfo.title));
        assertEquals(Arrays.asList(2, 1), Arrays.asList(two.items.get(0).adInfos.size(), two.items.get(1).adInfos.size()));
        // An adBaseInfo without convUrl leaves trackingUrls null rather than empty, so any code
        // that reads tracking URLs has to check for null.
        assertNull(two.items.get(0).adInfos.get(1).baseInfo.trackingUrls);
    }
}
