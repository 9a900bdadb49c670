/*
 * Holds process-wide static state for the SDK: credential and device fields, the init flag set by
 * InitResultRunnable, and three lookup tables that SdkInitializer reads and fills.
 */
package sdk.core;

import android.util.SparseArray;

import com.pelmebex.wakeupsdk.provider.BaseSdkProvider;

import java.util.HashMap;
import java.util.List;

import sdk.model.ConfigResponse;

public class SdkConfig {
    public static String appId ="";
    public static String appKey ="";
    public static String userId ="";
    public static String channel ="";
    public static String deviceId ="";
    public static int retryCount = 0;
    public static String lastError = "";
    public static boolean initSucceeded = false;
    public static boolean autoInit = true;
    public static boolean isAccessible = true;
    public static String appName = "";
    public static String packageName = "";

    /**
     * Keyed by sdkType; each value holds the app id at index 0 and the app key at index 1.
     */
    public static SparseArray<String[]> sdkParams;
    public static SparseArray<BaseSdkProvider> sdkProviders;
    /**
     * Keyed by posId, listing every config item for that placement.
     */
    public static HashMap<String, List<ConfigResponse.ConfigInfo.SdkItem>> sdkItemsByPosId;

    static {
        sdkParams = new SparseArray<>();
        sdkProviders = new SparseArray<BaseSdkProvider>();
        sdkItemsByPosId = new HashMap<>();
    }
}
