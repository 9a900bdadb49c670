package com.pelmebex.wakeupsdk.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelmebex.wakeupsdk.open.error.ErrorMessage;
import com.pelmebex.wakeupsdk.open.listener.OnBannerAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnFullScreenAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnInterstitialAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressDrawAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnProviderNoAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.open.listener.OnSplashAdListener;

import java.util.concurrent.Callable;

/**
 * SDK 供应商基类
 */
public abstract class BaseSdkProvider {

    /**
     * Lock and wait monitor guarding InitDone, InitResult and InitErrorMessage.
     */
    private final Object InitWaiter = new Object();

    private boolean InitDone;

    private boolean InitResult;

    private ErrorMessage InitErrorMessage;


    /**
     * False until setInitResult has run.
     */
    public final boolean getInitResult() {
        return InitResult;
    }

    /**
     * Null until setInitResult has run.
     */
    public final ErrorMessage getInitErrorMessage() {
        return InitErrorMessage;
    }

    /**
     * 获取当前供应商SDK类型
     * 此枚举定义在SdkProviderType
     */
    public abstract SdkProviderType getSdkProviderType();

    /**
     * 初始化SDK
     * 此方法不可堵塞
     * 完成时 需要调用setInitResult返回初始化结果
     *
     * @param context
     * @param appId
     * @param appKey
     */
    public abstract void dispatchInit(Context context, String appId, String appKey);

    /**
     * Runs dispatchInit on the calling thread at once. The returned Callable then blocks until
     * setInitResult has been called, and yields this provider. It can be handed to an executor so
     * several providers initialise side by side.
     */
    public final Callable<BaseSdkProvider> initSdk(Context context, String appId, String appKey) {
        dispatchInit(context, appId, appKey);
        return new Callable<BaseSdkProvider>() {
            @Override
            public BaseSdkProvider call() throws Exception {
                synchronized (InitWaiter) {
                    // If setInitResult ran before call(), InitDone is already true and no wait
                    // happens, so an early result is not missed.
                    if (!InitDone) {
                        InitWaiter.wait();
                    }
                    return BaseSdkProvider.this;
                }
            }
        };
    }

    /**
     * @param result 返回结果
     * @param code   错误代码
     * @param msg    错误信息
     */
    public final void setInitResult(boolean result, int code, String msg) {
        // All three fields are set under the lock before notifyAll, so a woken waiter sees the
        // finished result. A later call overwrites the earlier result.
        synchronized (InitWaiter) {
            this.InitDone = true;
            this.InitResult = result;
            this.InitErrorMessage = new ErrorMessage(code, msg);
            InitWaiter.notifyAll();
        }
    }

    /**
     * 插屏广告
     *
     * @param activity
     * @param sdkId
     * @param code
     * @param listener
     */
    public abstract void dispatchInterstitialAd(Activity activity, int sdkId, String code, OnInterstitialAdListener listener);

    /**
     * 横幅广告
     *
     * @param activity
     * @param sdkId
     * @param code
     * @param listener
     */
    public abstract void dispatchBannerAd(Activity activity, int sdkId, String code, OnBannerAdListener listener);

    /**
     * 激励广告
     *
     * @param activity
     * @param sdkId
     * @param code
     * @param listener
     */
    public abstract void dispatchRewardVideo(Activity activity, int sdkId, String code,
                                             OnProviderNoAdListener noAdListener,
                                             OnRewardVideoListener listener);

    /**
     * 全屏广告
     *
     * @param activity
     * @param sdkId
     * @param code
     * @param listener
     */
    public abstract void dispatchFullScreenVideo(Activity activity, int sdkId, String code, OnFullScreenAdListener listener);

    /**
     * 开屏广告
     *
     * @param activity
     * @param sdkId
     * @param container
     * @param code
     * @param listener
     */
    public abstract void dispatchSplashAd(Activity activity, ViewGroup container, int sdkId, String code,
                                          OnSplashAdListener listener);

    /**
     * 信息流广告
     *
     * @param activity
     * @param sdkId
     * @param code
     * @param width
     * @param height
     * @param listener
     */
    public abstract void dispatchNativeExpressAd(final Activity activity, int sdkId, String code,
                                                 int width, int height, OnNativeExpressAdListener listener);

    public abstract void dispatchNativeExpressAdRender(Object o);

    /**
     * 视频信息流广告
     *
     * @param activity
     * @param sdkId
     * @param code
     * @param width
     * @param height
     * @param listener
     */
    public abstract void dispatchNativeExpressDrawAd(final Activity activity, int sdkId, String code,
                                                     int width, int height, OnNativeExpressDrawAdListener listener);

}
