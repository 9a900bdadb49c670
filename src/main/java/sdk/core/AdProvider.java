/*
 * Declares what every ad provider has to implement: initialisation with an app id and key, queries
 * for init state and version, and one loader per ad format taking an Activity, a placement id and
 * a format-specific listener. Splash ads also take a container view, the two native express
 * formats a width and height, and nativeExpressAdRender an untyped ad object.
 */
package sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelmebex.wakeupsdk.open.listener.OnBannerAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnFullScreenAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnInitListener;
import com.pelmebex.wakeupsdk.open.listener.OnInterstitialAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnNativeExpressDrawAdListener;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.open.listener.OnSplashAdListener;

public abstract class AdProvider {
    /**
     * The result comes back through the listener, not as a return value.
     */
    public abstract void init(Context context,String appId, String appKey,OnInitListener onInitListener);
    public abstract boolean isInit();
    public abstract String sdkVersion();
    public abstract void splashAd(Activity activity, ViewGroup container,String posId, OnSplashAdListener onSplashAdListener);
    public abstract void rewardVideo(Activity activity,String posId, OnRewardVideoListener onRewardVideoListener);
    public abstract void fullScreenVideo(Activity activity,String posId, OnFullScreenAdListener onSplashAdListener);
    public abstract void interstitialAd(Activity activity,String posId, OnInterstitialAdListener onInterstitialAdListener);
    public abstract void bannerAd(Activity activity,String posId, OnBannerAdListener onBannerAdListener);
    public abstract void nativeExpressAd(Activity activity,String posId,int width,int height, OnNativeExpressAdListener onNativeExpressAdListener);
    public abstract void nativeExpressDrawAd(Activity activity,String posId,int width,int height, OnNativeExpressDrawAdListener onNativeExpressDrawAdListener);
    /**
     * Typed as Object, so each implementation has to cast to its own ad class.
     */
    public abstract void nativeExpressAdRender(Object nativeExpressAd);
}
