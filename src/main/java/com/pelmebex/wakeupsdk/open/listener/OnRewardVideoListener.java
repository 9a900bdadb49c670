/*
 * Receives the events of one reward video ad, each tagged with the provider that served it. When
 * fetching fails, MangoProvider calls onError and then the separate OnProviderNoAdListener. Once
 * the ad response arrives, it passes this listener on to RewardVideoLoader.
 */
package com.pelmebex.wakeupsdk.open.listener;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

public interface OnRewardVideoListener {

    void onClick(SdkProviderType sdkName, int sdkAdStyle);

    void onClose(SdkProviderType sdkName);

    void onDownloadFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onError(SdkProviderType sdkName, ErrorMessage errorMessage);

    void onInstallFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onLeftApplication(SdkProviderType sdkName, int sdkAdStyle);

    void onLoad(SdkProviderType sdkName);

    void onPlayFinished(SdkProviderType sdkName, int sdkAdStyle);

    void onReward(SdkProviderType sdkName);

    void onShow(SdkProviderType sdkName, int sdkAdStyle);
}
