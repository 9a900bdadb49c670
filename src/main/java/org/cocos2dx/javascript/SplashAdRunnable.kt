/*
 * Runs on the UI thread after a delay that WelcomeActivity schedules, and shows either a splash ad
 * or an interstitial through the activity's shared AdManager. Both branches use the same listener
 * shape: a load or an error always ends in activity.goMain(), so the welcome screen is left either
 * way.
 */
package org.cocos2dx.javascript

import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import org.cocos2d.demo.R
import org.cocos2dx.javascript.adkt.AdManager

internal class SplashAdRunnable(private val activity: WelcomeActivity,private val platform: String, private val alias: String) :
    Runnable {

    override fun run() {
        // Both sides are upper-cased, so the substring test ignores case. For example,
        // "Ad_Splash_123" becomes "AD_SPLASH_123", which contains "AD_SPLASH", and takes the
        // splash branch. Any alias without that substring goes to showAdInter.
        if (alias.toUpperCase().contains("ad_splash".toUpperCase())) {
            // The splash ad is shown inside the layout's container view. The !! throws if
            // activity_welcome has no such view.
            val container = activity.findViewById<LinearLayout>(R.id.container)!!
            //显示闪屏广告
            activity.adManager.showAdSplash(activity, platform, alias,container, object :
                AdManager.OnSplashListener {
                override fun loaded(code: Int) {
                    activity.goMain()
                }

                override fun error(msg: String?) {
                    Log.d(
                        WelcomeActivity.TAG,
                        "error: 玩命加载中" + msg + ","+alias
                    )
                    Toast.makeText(
                        activity,
                        "玩命加载中",
                        Toast.LENGTH_SHORT
                    ).show()
                    // An error still moves on to the main screen after the toast, so a failed ad
                    // never blocks startup.
                    activity.goMain()
                }
            })

        } else {
//处理中插
            activity.adManager.showAdInter(activity, platform, alias, object : AdManager.OnSplashListener {
                override fun loaded(code: Int) {
                    activity.goMain()
                }

                override fun error(msg: String?) {
                    Log.d(
                        WelcomeActivity.TAG,
                        "error: 玩命加载中" + msg + ","+alias
                    )
                    Toast.makeText(
                        activity,
                        "玩命加载中",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.goMain()
                }
            })
        }
    }

}
