/*
 * Callbacks for an ad delivered as a View, each tagged with an SdkProviderType. Besides load,
 * error, download and install completion, and leaving the app, the view creation, show, click and
 * close events also hand over the View.
 */
package com.pelmebex.wakeupsdk.open.listener;

import android.view.View;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

public interface OnBannerAdListener {

    void onClick(SdkProviderType sdkName, int sdkAdStyle, View view);

    void onClose(SdkProviderType sdkName, View view);

    void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onError(SdkProviderType sdkName, ErrorMessage errorMessage);

    void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle);

    void onLoad(SdkProviderType sdkName);

    void onShow(SdkProviderType sdkName, int sdkAdStyle, View view);

    void onViewCreated(SdkProviderType sdkName, View view);
}
