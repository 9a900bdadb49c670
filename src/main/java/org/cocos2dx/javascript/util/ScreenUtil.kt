package org.cocos2dx.javascript.util

import android.app.Activity
import android.view.View

object ScreenUtil {
    /**
     * Hides the navigation bar; a swipe from the edge shows it for a moment.
     */
    fun hideBottomUIMenu(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }
}
