/*
 * Sends ad tracking events: one shared instance holds the ad's tracking URL lists and package
 * name, fills in timestamp and click macros, and sends each URL as a GET through SdkReporter,
 * logging the result through its own callback. InstallReceiver reads the same instance's config,
 * packageName and expandMacros, so config must be assigned before any report method or install
 * broadcast runs.
 */
package app.upload;

import android.util.Log;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

import sdk.core.BaseService;
import sdk.model.AdConfig;
import app.wakeup.SdkReporter;
import app.wakeup.callback.ReportCallback;

//广告事件上报工具类
public class UploadManager extends BaseService implements ReportCallback {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public volatile static UploadManager instance;

    /**
     * Tracking URL lists per event; each report method reads one list, and a null or empty list
     * sends nothing.
     */
    public AdConfig.AdItem.AdInfo.AdBaseInfo.TrackingUrls config;

    /**
     * The shown ad's app package: InstallReceiver reports the install of this package only.
     */
    public String packageName;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }

        return instance;
    }

    //广告点击上报
    public void reportClick(float clickDownX, float clickDownY, float clickUpX, float clickUpY, float clickDownX1, float clickDownY1, float clickUpX1, float clickUpY1) {
        // Besides the timestamp macros, each URL gets the four down and up coordinates of two
        // touch points. For example, clickDownX 12.5 replaces __clickDownX__ with "12.5", while
        // __clickDownX1__ takes clickDownX1, since the two tokens differ.
        if (config.click != null && config.click.size() > 0) {
            for (int i = 0; i < config.click.size(); i++) {
                String url = config.click.get(i)
                        .replace("__TS1__", String.valueOf(System.currentTimeMillis() / 1000))
                        .replace("__TS__", String.valueOf(System.currentTimeMillis()))
                        .replace("__CLICK_ID__", "")
                        .replace("__clickDownX__", String.valueOf(clickDownX))
                        .replace("__clickDownY__", String.valueOf(clickDownY))
                        .replace("__clickUpX__", String.valueOf(clickUpX))
                        .replace("__clickUpY__", String.valueOf(clickUpY))
                        .replace("__clickDownX1__", String.valueOf(clickDownX1))
                        .replace("__clickDownY1__", String.valueOf(clickDownY1))
                        .replace("__clickUpX1__", String.valueOf(clickUpX1))
                        .replace("__clickUpY1__", String.valueOf(clickUpY1));
                Log.i("UploadManager", "click:" + url);
                SdkReporter.getInstance().get(url, null, this);
            }
        }
    }

    //deeplink上报
    public void reportDeeplinkClick() {
        if (config.ddDown != null && config.ddDown.size() > 0) {
            for (int i = 0; i < config.ddDown.size(); i++) {
                // These URLs get only the shared timestamp and click-id macros.
                String url = expandMacros(config.ddDown.get(i));
                Log.i("UploadManager", "deeplinkClick:" + url);
                SdkReporter.getInstance().get(url, null, this);
            }
        }
    }

    @Override
    public void onSuccess(String response) {
        // Success and failure are only logged; no request is retried.
        Log.i("UploadManager", "上报成功：" + response);
    }

    @Override
    public void onFail(ErrorMessage errorMessage) {
        Log.e("UploadManager", "上报失败：" + errorMessage.toString());
    }

    //展开宏参数
    public final String expandMacros(String url) {
        // For example, at 5000 ms __TS1__ becomes 5 (seconds) and __TS__ becomes 5000
        // (milliseconds), and __CLICK_ID__ is removed. Each token reads the clock separately, so
        // the two values may be a millisecond apart.
        return url.replace("__TS1__", String.valueOf(System.currentTimeMillis() / 1000))
                .replace("__TS__", String.valueOf(System.currentTimeMillis()))
                .replace("__CLICK_ID__", "");
    }
}
