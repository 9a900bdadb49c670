/*
 * Wraps another ReportCallback: a successful response is decrypted with SdkUtils.decryptDes and a
 * fixed key, parsed as JSON, and its integer "data" field is passed on as a string, while failures
 * are forwarded unchanged.
 */
package app.wakeup;

import app.upload.SdkUtils;
import app.wakeup.callback.ReportCallback;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.error.SDKError;

import org.json.JSONObject;

/**
 * @description: 接收返回数据后再做的解密操作，如果返回失败仍然走delegate.onFail()。
 */
public class DataCallback implements ReportCallback {

    public final ReportCallback delegate;

    public DataCallback(SdkReporter reporter, ReportCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (delegate != null) {
                // optInt yields 0 when "data" is missing or not numeric, so the delegate then
                // receives "0".
                int randomId = new JSONObject(SdkUtils.decryptDes(response, "YOUR_KEY")).optInt("data");
                delegate.onSuccess(String.valueOf(randomId));
            }
        } catch (Exception e) {
            delegate.onFail(new ErrorMessage(SDKError.ERROR_DATA_ERROR, e.toString()));
        }

    }

    @Override
    public void onFail(ErrorMessage err) {
        if (delegate != null) {
            delegate.onFail(err);
        }
    }

}
