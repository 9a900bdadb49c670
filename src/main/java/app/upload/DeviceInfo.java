/*
 * Process-wide holder for device and app fields that other code fills, plus methods that list
 * user-installed apps as JSON and pick a device identifier. context must be set before
 * getInstalledApps or getDeviceId is called, since both call through it. getInstalledApps also
 * sets marketPackage as a side effect. getDeviceId tries the telephony id first, then shares the
 * fallback chain of getDeviceOrUuid: the configured user id, then fallbackId, then a new random
 * UUID.
 */
package app.upload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.core.SdkConfig;
import sdk.model.AppInfo;

public class DeviceInfo {
    public int sdkId;
    public String appId;
    public String appKey;
    public int sdkType;
    public int timeoutSeconds;
    public int retryCount;
    public int posCount;

    public int screenWidth;
    public int screenHeight;
    public float density;

    public int orientation;
    public String country;
    public String region;
    public String language;
    public String osVersion;
    public double latitude;
    public int networkType;
    public String carrier;
    public String brand;
    public String imei;
    public String model;
    public String channel;
    public String marketPackage;
    public int versionCode;
    public String androidId;
    public int connectionType;
    public String imsi;
    public String ip;
    public String mac;
    public int operatorType;

    /**
     * getInstalledApps calls it outside any try, so a null context throws from there. In
     * getDeviceId the same failure is caught and the fallback chain is used.
     */
    public Context context;
    /**
     * Neither method stores a generated UUID here, so while both userId and fallbackId are empty,
     * each call returns a different UUID.
     */
    public String fallbackId;

    public static volatile DeviceInfo instance;

    /**
     * Double-checked locking on the volatile field ensures only one DeviceInfo is ever created.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Package names compared against each listed app in getInstalledApps to set marketPackage.
     */
    public static final String[] MARKET_PACKAGES = {
            "com.xiaomi.market",
            "com.huawei.appmarket",
            "com.meizu.mstore",
            "com.oppo.market",
            "com.bbk.appstore",
            "com.sec.android.app.samsungapps",
            "com.lenovo.leos.appstore",
            "zte.com.market",
            "com.gionee.aora.market"
    };

    public JSONArray getInstalledApps() {
        JSONArray appArray = new JSONArray();
        ArrayList<AppInfo> appInfos = new ArrayList<>();
        PackageManager pm = context.getPackageManager();

        // On API 30 and later the list comes from ApplicationInfo, which has no version data, so
        // each entry gets the fixed versionCode 0 and versionName "0.0".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<ApplicationInfo> installedApps = context.getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo appInfo : installedApps) {
                AppInfo app = new AppInfo();
                // A zero FLAG_SYSTEM bit keeps only user-installed apps. Updated system apps still
                // carry the flag and are left out.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    app.packageName = appInfo.packageName;
                    app.versionCode = 0;
                    app.versionName = "0.0";
                    app.appName = appInfo.loadLabel(pm).toString();
                    appInfos.add(app);
                }
            }
        } else {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo pkg : packages) {
                AppInfo app = new AppInfo();
                if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    app.packageName = pkg.packageName;
                    app.versionCode = pkg.versionCode;
                    app.versionName = pkg.versionName;
                    app.appName = pkg.applicationInfo.loadLabel(pm).toString();
                    appInfos.add(app);
                }
            }
        }
        if (appInfos.size() > 0) {
            try {
                for (int i = 0; i < appInfos.size(); i++) {
                    AppInfo appInfo = appInfos.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appName", appInfo.appName);
                    jsonObject.put("pkgName", appInfo.packageName);
                    jsonObject.put("appVersion", appInfo.versionName);
                    jsonObject.put("appVersionCode", appInfo.versionCode);
                    // When several listed packages are installed, the last one in list order wins.
                    // marketPackage stays unchanged if none match.
                    if (Arrays.asList(MARKET_PACKAGES).contains(appInfo.packageName)) {
                        marketPackage = appInfo.packageName;
                    }
                    appArray.put(jsonObject);
                }
            } catch (Exception e) {
                Log.e("ManGoWakeUpSDK", "app list error:" + e);
            }
        } else {
            Log.e("ManGoWakeUpSDK", "app list null");
        }
        return appArray;
    }

    // Uses the telephony device id when available, else the configured user id,
    // else the stored fallback id or a fresh random UUID.
    public String getDeviceId() {
        String deviceId = "";
        try {
            boolean hasPermission = true;
            // Below API 23 permissions are granted at install, so hasPermission stays true and no
            // runtime check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = Manifest.permission.READ_PHONE_STATE;
                hasPermission = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (hasPermission) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                @SuppressLint("HardwareIds")
                String imei = tm.getDeviceId();
                // getDeviceId on TelephonyManager may return null, which becomes "" so the
                // fallback chain below takes over.
                deviceId = imei == null ? "" : imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deviceId == null) {
            deviceId = "";
        }

        if (TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(SdkConfig.userId)) {
                if (TextUtils.isEmpty(fallbackId)) {
                    deviceId = UUID.randomUUID().toString();
                } else {
                    deviceId = fallbackId;
                }
            } else {
                deviceId = SdkConfig.userId;
            }
        }
        return deviceId;
    }

    /**
     * Same fallback as getDeviceId without consulting telephony: userId, then fallbackId, then a
     * fresh UUID. It never returns null or "".
     */
    public String getDeviceOrUuid() {
        String result;
        if (TextUtils.isEmpty(SdkConfig.userId)) {
            if (TextUtils.isEmpty(fallbackId)) {
                result = UUID.randomUUID().toString();
            } else {
                result = fallbackId;
            }
        } else {
            result = SdkConfig.userId;
        }
        return result;
    }


}
