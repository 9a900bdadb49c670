/*
 * Data model of the server config reply returned by AdResponseParser: a result code and message,
 * and info carrying the SDK item list, where each item ties a placement id to an SDK type with its
 * app id and key.
 */
package sdk.model;

import java.util.List;

public class ConfigResponse {
    public int code;                        // Result Code
    public String msg;                      // Result Prompt message
    public ConfigInfo info;                 // Result Response Data

    public static class ConfigInfo {
        public ConfigFeature modelConfig;   // ConfigInfo Feature
        public List<SdkItem> sdkList;       // ConfigInfo SdkItem List
        public static class ConfigFeature {
        }
        public static class SdkItem {
            public int sdkType;
            public String sdkPosId;
            public int weight;
            public int sdkId;
            public String sdkAppId;
            public String sdkAppKey;
            public String posId;
        }
    }
}
