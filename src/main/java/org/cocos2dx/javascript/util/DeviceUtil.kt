/*
 * Gathers device and app facts: an id that survives restarts, build and locale values, the process
 * name, network addresses and a root check. getDeviceId keeps its fallback UUID in a private prefs
 * file, so the value stays stable until app data is cleared. The other methods keep no state and
 * read the system on each call.
 */
package org.cocos2dx.javascript.util

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID

object DeviceUtil {
    private const val FILE_NAME = "device"
    private const val KEY_UUID = "uuid"

    /**
     * ANDROID_ID, or else a UUID made once and kept in prefs.
     */
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A null or empty ANDROID_ID falls through to the stored UUID.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId
        }
        val prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        var uuid = prefs.getString(KEY_UUID, null)
        // The UUID is generated only the first time. apply writes to disk in the background, but
        // later reads already see the value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_UUID, uuid).apply()
        }
        return uuid
    }

    fun getPhoneBrand(): String {
        return Build.BRAND
    }

    fun getPhoneModel(): String {
        return Build.MODEL
    }

    fun getBuildLevel(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getBuildVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getAppProcessId(): Int {
        return Process.myPid()
    }

    fun getAppProcessName(context: Context, pid: Int): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns null when the system lists no processes or when none has this pid.
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    fun isPad(context: Context): Boolean {
        // True for the large and xlarge size buckets, since the masked size values rise with
        // screen size.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * First non-loopback IPv4 address, "" when there is none.
     */
    fun getIpAddress(): String? {
        for (nif in NetworkInterface.getNetworkInterfaces()) {
            for (address in nif.inetAddresses) {
                // Returns the first match in interface enumeration order.
                if (!address.isLoopbackAddress && address is Inet4Address) {
                    return address.hostAddress
                }
            }
        }
        return ""
    }

    /**
     * Hardware address of the first interface that has one, "" when there is none.
     */
    fun getMacAddress(): String? {
        for (nif in NetworkInterface.getNetworkInterfaces()) {
            val mac = nif.hardwareAddress
            if (!nif.isLoopback && mac != null && mac.isNotEmpty()) {
                // Each byte becomes two lowercase hex digits, and %02x treats a Byte as unsigned,
                // so the bytes 0x0A and -1 give 0a:ff.
                return mac.joinToString(":") { String.format("%02x", it) }
            }
        }
        return ""
    }

    fun isRootEnv(): Boolean {
        val paths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su")
        // True as soon as any one of these su paths exists.
        return paths.any { File(it).exists() }
    }

    fun getSystemCountry(context: Context): String? {
        return context.resources.configuration.locale.country
    }

    fun getSystemLanguage(): String? {
        return Locale.getDefault().language
    }
}
