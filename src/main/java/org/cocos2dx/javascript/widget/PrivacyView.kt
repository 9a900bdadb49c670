/*
 * Loads the privacy dialog's text from a bundled asset.
 */
package org.cocos2dx.javascript.widget

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import org.cocos2dx.javascript.bean.PrivacyModel

class PrivacyView {
    companion object {
        private const val FILE_NAME = "privacy.json"

        /**
         * Reads the privacy text shipped in assets/privacy.json; null when it is missing or
         * unreadable.
         */
        fun parseJsonData(context: Context): PrivacyModel? {
            return try {
                // use closes the reader even when reading fails. A missing asset and malformed
                // JSON both end in the catch and return null.
                val json = context.assets.open(FILE_NAME).bufferedReader().use { it.readText() }
                Gson().fromJson(json, PrivacyModel::class.java)
            } catch (e: Exception) {
                Log.d("TAG", "parseJsonData: ${e.message}")
                null
            }
        }
    }
}
