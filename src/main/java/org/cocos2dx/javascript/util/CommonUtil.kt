package org.cocos2dx.javascript.util

import android.content.Context

object CommonUtil {
    /**
     * Keeps digits and dots and pads to three parts, e.g. "1.0" gives "1.0.0".
     */
    fun formatVersion(version: String): String {
        val parts = version.filter { it.isDigit() || it == '.' }.split(".").toMutableList()
        while (parts.size < 3) {
            parts.add("0")
        }
        return parts.joinToString(".")
    }

    fun getDeviceId(context: Context): String {
        return DeviceUtil.getDeviceId(context)
    }
}
