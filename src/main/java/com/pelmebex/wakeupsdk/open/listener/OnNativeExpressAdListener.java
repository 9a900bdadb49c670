/*
 * Callbacks for ads rendered into Views: onLoad receives the loaded ads as an untyped list, and
 * render success or failure is reported per View. onClick and onShow take the View before the int,
 * the reverse of the banner listener's order, so argument order must be checked when implementing.
 */
package com.pelmebex.wakeupsdk.open.listener;

import android.view.View;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import java.util.List;

public interface OnNativeExpressAdListener {

    void onClick(SdkProviderType sdkName, View view, int sdkAdStyle);

    void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onError(SdkProviderType sdkName, ErrorMessage errorMessage);

    void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle);

    void onLoad(SdkProviderType sdkName, List<?> ads);

    void onPlayFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onRenderFail(SdkProviderType sdkName, View view);

    void onRenderSuccess(SdkProviderType sdkName, View view);

    void onShow(SdkProviderType sdkName, View view, int sdkAdStyle);
}
