/*
 * Holds a parsed ad response as nested public fields with no logic: items hold adInfos, and each
 * adInfo is split into base, conversion and material parts, the last holding features. Fields that
 * are never filled keep Java defaults, null for objects and lists and 0 for ints. So an unset
 * videoStyle opens the portrait screen, and an unset skipTime of 0 does not trigger the self-skip.
 */
package sdk.model;

import java.util.List;

/**
 * An ad response as AdResponseParser builds it.
 */
public class AdConfig {
    /**
     * May be null when nothing filled it, like every list below.
     */
    public List<AdItem> items;

    public static class AdItem {
        public List<AdInfo> adInfos;
        /**
         * TickListener skips the video itself when skipType is 0 and skipTime is 1.
         */
        public int skipType;
        public int skipTime;

        public static class AdInfo {
            public AdBaseInfo baseInfo;
            public AdConversionInfo conversionInfo;
            public AdMaterialInfo materialInfo;

            public static class AdBaseInfo {
                public String title;
                public String description;
                public int operationType;
                public String actionDescription;
                public String appIconUrl;
                public String appPackageName;
                public int appScore;
                /**
                 * Null when the ad carries no tracking block at all, which is distinct from single
                 * event lists inside it being null.
                 */
                public TrackingUrls trackingUrls;

                /**
                 * The report URLs of one ad, by event; a list stays null when the ad has none.
                 */
                public static class TrackingUrls {
                    public List<String> show;
                    public List<String> click;
                    public List<String> startDown;
                    public List<String> endDown;
                    public List<String> startInstall;
                    public List<String> endInstall;
                    public List<String> startPlay;
                    public List<String> endPlay;
                    public List<String> closeAd;
                    public List<String> ddDown;
                }
            }

            /**
             * The places an ad can lead to: a web page, an app download or a deep link. Any that
             * is unset stays null.
             */
            public static class AdConversionInfo {
                public String h5Url;
                public String appDownloadUrl;
                public String deeplinkUrl;
            }

            public static class AdMaterialInfo {
                public List<MaterialFeature> features;

                public static class MaterialFeature {
                    public int clickable;
                    public String materialUrl;
                    public String coverUrl;
                    public int videoDuration;
                    public int videoDpType;
                    public int countdownType;
                    public int videoSecond;
                    /**
                     * 0 opens the portrait screen, 1 the landscape one.
                     */
                    public int videoStyle;
                }
            }
        }
    }
}
