/*
 * Startup result callbacks; ConfigCallback forwards a failed config request to onFail.
 */
package com.pelmebex.wakeupsdk.open.listener;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;

public interface OnInitListener {

    void onSuccess();

    void onFail(ErrorMessage errorMessage);
}
