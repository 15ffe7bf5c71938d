package com.welreno.ydlcommon.base

/**
 * Answer of a permission request made with BaseActivity/BaseFragment.requestPermissions:
 * onGranted when every permission was granted, otherwise onDenied.
 */
interface PermissionCallback {
    fun onGranted()

    fun onDenied()
}
