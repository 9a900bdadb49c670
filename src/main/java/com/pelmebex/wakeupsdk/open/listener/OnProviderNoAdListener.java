/*
 * MangoProvider calls onNoAd with the sdkId right after onError when a reward video fetch fails.
 */
package com.pelmebex.wakeupsdk.open.listener;

/**
 * 供应商无广告时回调，sdkId 为配置中的广告源ID
 */
public interface OnProviderNoAdListener {

    void onNoAd(int sdkId);
}
