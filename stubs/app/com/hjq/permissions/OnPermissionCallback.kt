// Stand-in for the permission library's callback (not served by Maven Central): written from this
// app's calls.
package com.hjq.permissions

interface OnPermissionCallback {
    /**
     * all is true when every requested permission is granted.
     */
    fun onGranted(permissions: List<String>, all: Boolean)

    /**
     * never is true when a denied permission has no rationale to show: it was denied for good.
     */
    fun onDenied(permissions: List<String>, never: Boolean)
}
