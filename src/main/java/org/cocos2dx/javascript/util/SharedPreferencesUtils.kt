package org.cocos2dx.javascript.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, all in one SharedPreferences file.
 */
class SharedPreferencesUtils(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Stored ad id entries such as "CSJ,ad_splash,123"; null when none are stored.
     */
    val idMap: Set<String>?
        get() = preferences.getStringSet(KEY_ID_MAP, null)

    /**
     * True once the user has agreed to the privacy dialog.
     */
    var isShowPrivacy: Boolean
        get() = preferences.getBoolean(KEY_SHOW_PRIVACY, false)
        set(value) = preferences.edit().putBoolean(KEY_SHOW_PRIVACY, value).apply()

    companion object {
        const val FILE_NAME = "app_config"
        const val KEY_ID_MAP = "idMap"
        const val KEY_SHOW_PRIVACY = "isShowPrivacy"
    }
}
