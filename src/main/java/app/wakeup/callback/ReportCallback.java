/*
 * Implementations receive the raw response string on success or an ErrorMessage on failure.
 */
package app.wakeup.callback;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

/**
 * 请求结果回调
 */
public interface ReportCallback {

    void onSuccess(String response);

    void onFail(ErrorMessage errorMessage);
}
