/*
 * Drives the launch screen. It first settles privacy consent, then picks a splash ad source and
 * hands off to the main AppActivity. After consent (stored in preferences), a READ_PHONE_STATE
 * request runs, and either result calls showAd. showAd asks GameLogicUtil for a server-chosen ad
 * point; on failure or a null result it falls back to a locally known key. showAdSplash records a
 * track event and, 1.5 s later, posts a SplashAdRunnable to the UI thread, whose callbacks call
 * goMain.
 */
package org.cocos2dx.javascript

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.util.Random
import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.system.exitProcess
import org.cocos2d.demo.R
import org.cocos2dx.javascript.adkt.AdManager
import org.cocos2dx.javascript.bean.AdPointBean
import org.cocos2dx.javascript.bean.PrivacyModel
import org.cocos2dx.javascript.http.GameLogicUtil
import org.cocos2dx.javascript.track.TrackEventCode
import org.cocos2dx.javascript.util.DeviceUtil
import org.cocos2dx.javascript.util.ScreenUtil
import org.cocos2dx.javascript.util.SharedPreferencesUtils
import org.cocos2dx.javascript.widget.PrivacyDialog
import org.cocos2dx.javascript.widget.PrivacyView

class WelcomeActivity : Activity() {
    /**
     * Lazy, so the helper is built on first use with the activity as its context rather than at
     * construction.
     */
    private val preferences: SharedPreferencesUtils by lazy {
        SharedPreferencesUtils(this)
    }
    /**
     * Public because SplashAdRunnable calls showAdSplash and showAdInter on this same instance.
     */
    var adManager = AdManager()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil.hideBottomUIMenu(this)

        setContentView(R.layout.activity_welcome)
        initPrivacy(this)
    }

    /**
     * 初始化隐私框
     */
    fun initPrivacy(context: Context) {
        // The dialog is skipped once consent has been stored, or when the parsed model says hide
        // is "1". A null model (nothing parsed) still shows the dialog.
        if (!preferences.isShowPrivacy) {
            val privacyModel = PrivacyView.parseJsonData(context)
            if (null == privacyModel ||
                "1" != privacyModel.hide
            ) {
                showPrivacyDialog(
                    context,
                    privacyModel
                )
            } else {
                showAd()
            }
        } else {
            showAd()
        }
    }


    /**
     * 显示隐私提示框
     *
     * @param context activity
     */
    private fun showPrivacyDialog(context: Context, privacyModel: PrivacyModel?) {
        val privacyDialog = PrivacyDialog(context, privacyModel)
        privacyDialog.setCanceledOnTouchOutside(true)
        // Called after setCanceledOnTouchOutside, so the final cancelable flag is false and Back
        // does not dismiss the dialog.
        privacyDialog.setCancelable(false)
        privacyDialog.show()
        privacyDialog.setExit("退出", View.OnClickListener {
            privacyDialog.dismiss()
            exitProcess(0)
        })
        // Consent is saved before the permission request, so later launches go straight to showAd.
        privacyDialog.setAgree("同意", View.OnClickListener {
            privacyDialog.dismiss()
            preferences.isShowPrivacy = true
            requestPermissions(this)
        })

    }


    /**
     * 广告
     */
    fun showAd() {
        fetchLoadSplashApi()

    }

    /**
     * 获取 1- 获取要显示的闪屏广告 API请求
     */
    fun fetchLoadSplashApi() {
        // Both callbacks end in showAdSplash: success through sdkLogic, failure through
        // localLogic.
        GameLogicUtil.gameLogicLoadSplash(
            this,
            object : GameLogicUtil.LoadVideoCallBack {
                override fun onSuccess(data: AdPointBean?) {
                    sdkLogic(data)
                }

                override fun onFailed() {
                    localLogic()
                }
            })
    }

    /**
     * 获取 2- 本地闪屏-逻辑处理
     */
    fun localLogic() {
        var realAlias = ""
        // Platforms are tried in a fixed order: csj, then gdt, then baidu. The first non-empty key
        // list wins, and one key is picked at random. For example, with three csj keys, nextInt(3)
        // yields index 0, 1 or 2. If all three lists are empty, realAlias stays empty and
        // SplashAdRunnable routes it to the interstitial branch.
        if (AppKtApplication.csjSplashMapKey.size > 0) {
            var nextInt = Random().nextInt(AppKtApplication.csjSplashMapKey.size)
            realAlias = "ad_splash_" + AppKtApplication.csjSplashMapKey.get(nextInt)
        } else if (AppKtApplication.gdtSplashMapKey.size > 0) {
            var nextInt = Random().nextInt(AppKtApplication.gdtSplashMapKey.size)
            realAlias = "ad_splash_" + AppKtApplication.gdtSplashMapKey.get(nextInt)
        } else if (AppKtApplication.baiduSplashMapKey.size > 0) {
            var nextInt = Random().nextInt(AppKtApplication.baiduSplashMapKey.size)
            realAlias = "ad_splash_" + AppKtApplication.baiduSplashMapKey.get(nextInt)
        }
        showAdSplash("", realAlias)
    }

    /**
     * 获取 3- API获取的闪屏-处理逻辑
     */
    fun sdkLogic(adPoint: AdPointBean?) {
        if (adPoint != null) {
            // The alias is built from the server's appId so it carries the "ad_splash_" prefix
            // that SplashAdRunnable checks for.
            var realAlias = "ad_splash_" + adPoint.appId
            showAdSplash(adPoint.platform, realAlias)
        } else {
            localLogic()
        }
    }


    /**
     * 加载闪屏广告
     */
    fun showAdSplash(platform: String, alias: String) {
        Log.d("TAG", "加载闪屏广告: $platform,$alias")

        GameLogicUtil.postTrackRecord(this, TrackEventCode.SPLASH.eventCode, alias)

        // Timer runs its task on a background thread, so the ad UI work is posted back with
        // runOnUiThread. timer.cancel() ends that thread after the single run.
        var timer = Timer()
        timer.schedule(1500) {
            var splashAdRunnable =
                SplashAdRunnable(this@WelcomeActivity, platform, alias)
            runOnUiThread(splashAdRunnable)
            timer.cancel()
        }
    }

    fun goMain() {
        //打印设备信息
        displayDeviceInfo()
        startActivity(Intent(this, AppActivity::class.java))
        // Finishing removes the welcome screen from the back stack, so Back from AppActivity does
        // not return here.
        finish()
    }


    private fun requestPermissions(context: Context) {
        XXPermissions.setDebugMode(false)
        // The ad flow goes on whether the permission is granted or denied.
        XXPermissions.with(context).permission(Manifest.permission.READ_PHONE_STATE).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, all: Boolean) {
                showAd()
            }

            override fun onDenied(permissions: List<String>, never: Boolean) {
                showAd()
                // On a permanent denial the system settings page is opened as well, while the ad
                // flow has already started.
                if (never) {

                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(
                        this@WelcomeActivity,
                        permissions
                    )
                }
            }
        })
    }

    private fun displayDeviceInfo() {
        Log.d(TAG, "设备的唯一标识: " + DeviceUtil.getDeviceId(this))
        Log.d(TAG, "手机品牌: " + DeviceUtil.getPhoneBrand())
        Log.d(TAG, "手机型号: " + DeviceUtil.getPhoneModel())
        Log.d(TAG, "手机Android API等级: " + DeviceUtil.getBuildLevel())
        Log.d(TAG, "手机Android 版本: " + DeviceUtil.getBuildVersion())
        Log.d(TAG, "当前App进程的id: " + DeviceUtil.getAppProcessId())
        Log.d(TAG, "当前App进程的Name: " + DeviceUtil.getAppProcessName(this, DeviceUtil.getAppProcessId()))
        Log.d(TAG, "是否平板: " + DeviceUtil.isPad(this))
        Log.d(TAG, "IP地址: " + DeviceUtil.getIpAddress())
        Log.d(TAG, "MAC地址: " + DeviceUtil.getMacAddress())
    }

    companion object {
        /**
         * Nullable because simpleName can return null.
         */
        val TAG: String? = WelcomeActivity::class.simpleName

    }
}
