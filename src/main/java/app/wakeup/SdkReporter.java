/*
 * Sends a device report to the server. reportDevice signs the request with an MD5 token over the
 * app credentials and the current time, and collects device and network fields from DeviceInfo and
 * Build into JSON. It then hands the JSON to the inherited postJson, which sends it
 * asynchronously.
 */
package app.wakeup;

import sdk.core.SdkConfig;
import app.upload.DeviceInfo;
import app.upload.SdkUtils;
import app.wakeup.callback.ReportCallback;
import app.wakeup.http.HttpClient;

import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

public class SdkReporter extends HttpClient {

    public volatile static SdkReporter instance;

    /**
     * Double-checked locking on the volatile field means concurrent first calls create a single
     * instance, and later calls skip the lock.
     */
    public static SdkReporter getInstance() {
        if (instance == null) {
            synchronized (SdkReporter.class) {
                if (instance == null) {
                    instance = new SdkReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 设备上报
     */
    public void reportDevice(int sdkId, int type, ReportCallback callback) {
        try {
            long timeStamp = System.currentTimeMillis();
            //  1、使用MD5加密算法拼接AppID、AppKey、timeStamp 生成 apiToken，并转成小写字母
            String apiToken = SdkUtils.md5Hex(SdkConfig.appId + SdkConfig.appKey + timeStamp).toLowerCase();
            // The token is sent with the same timeStamp it was computed from; for appId "A",
            // appKey "K" and time 1000 it is the lowercase MD5 hex of "AK1000".
            String path = "api/ad/sdkreport" + "?" +
                    "appId=" + SdkConfig.appId + "&" +
                    "timeStamp=" + timeStamp + "&" +
                    "apiToken=" + apiToken + "&" +
                    "t=" + type;

            //  请求数据
            JSONObject json = new JSONObject();
            json.put("appId", SdkConfig.appId);
            json.put("sdkId", sdkId);
            json.put("androidId", DeviceInfo.getInstance().androidId);
            //  网络类型
            json.put("connectionType", DeviceInfo.getInstance().connectionType);
            json.put("deviceType", 1);
            json.put("imei", DeviceInfo.getInstance().getDeviceId());
            json.put("imsi", DeviceInfo.getInstance().imsi);
            json.put("ip", DeviceInfo.getInstance().ip);
            json.put("mac", DeviceInfo.getInstance().mac);
            json.put("model", Build.MODEL);
            //  运营商
            json.put("operatorType", DeviceInfo.getInstance().operatorType);
            json.put("osType", 1);
            //  系统版本
            json.put("osv", Build.VERSION.RELEASE);
            // The request goes out on the executor pool with no callback, so the server's response
            // is delivered nowhere and the catch below covers JSON building rather than network
            // failures.
            postJson(path, json.toString(), null);
        } catch (Exception e) {
            Log.e("WakeUpSDK","数据出错：" + e);
        }
    }

}
