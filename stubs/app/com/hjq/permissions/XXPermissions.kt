// Stand-in for the XXPermissions library (not served by Maven Central): a small working
// replacement written from this app's calls. Asks through a headless android.app.Fragment.
package com.hjq.permissions

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log

class XXPermissions private constructor(private val context: Context) {
    private val permissions: MutableList<String> = ArrayList()

    fun permission(permission: String): XXPermissions {
        permissions.add(permission)
        return this
    }

    /**
     * Already granted: onGranted at once. Else the system asks, and the answer is reported.
     */
    fun request(callback: OnPermissionCallback) {
        val activity = context as Activity
        val denied = permissions.filter {
            activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
        }
        if (debugMode) {
            Log.d(TAG, "request: $permissions, not granted: $denied")
        }
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true)
            return
        }
        val fragment = PermissionFragment()
        fragment.permissions = denied
        fragment.granted = permissions - denied
        fragment.callback = callback
        activity.fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /**
     * Headless: requests when added, reports the answer, then removes itself.
     */
    class PermissionFragment : Fragment() {
        var permissions: List<String> = ArrayList()
        var granted: List<String> = ArrayList()
        var callback: OnPermissionCallback? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
            requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            if (requestCode != REQUEST_CODE) {
                return
            }
            val activity = activity
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val nowGranted = permissions.filterIndexed { i, _ ->
                grantResults[i] == PackageManager.PERMISSION_GRANTED
            }
            val denied = permissions.filterIndexed { i, _ ->
                grantResults[i] != PackageManager.PERMISSION_GRANTED
            }
            val cb = callback ?: return
            val allGranted = granted + nowGranted
            if (denied.isEmpty()) {
                cb.onGranted(allGranted, true)
                return
            }
            if (allGranted.isNotEmpty()) {
                cb.onGranted(allGranted, false)
            }
            val never = denied.any { !activity.shouldShowRequestPermissionRationale(it) }
            cb.onDenied(denied, never)
        }
    }

    companion object {
        private const val TAG = "XXPermissions"
        private const val REQUEST_CODE = 1025
        private var debugMode = false

        fun setDebugMode(debug: Boolean) {
            debugMode = debug
        }

        fun with(context: Context): XXPermissions {
            return XXPermissions(context)
        }

        /**
         * Opens the app's details page of the system settings, where permissions are switched on.
         */
        fun startPermissionActivity(activity: Activity, permissions: List<String>) {
            // This stub ignores the permissions argument and opens the app's details page for any
            // list. XXPermissions instead chooses the settings page from the permissions it is
            // given.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        }
    }
}
