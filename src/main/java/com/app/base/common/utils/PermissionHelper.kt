package com.app.base.common.utils

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils

/**
 * Runtime permission requests. Permissions already granted answer at once; the others are asked
 * for through the system dialog, and the answer goes to the callback.
 */
object PermissionHelper {
    private const val PHONE_STATE_ASKED_KEY = "phone_state_asked_time"
    private const val WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L

    interface Callback {
        fun onGranted()

        fun onDenied(permissions: List<String>)

        /** Denied with "don't ask again": only the app settings can grant them now. */
        fun onAlwaysDenied(permissions: List<String>)
    }

    interface PermissionCallback {
        fun onGranted()

        fun onDenied(deniedPermissions: List<String>)

        fun onDeniedForever(mustPermissions: List<String>)
    }

    @JvmStatic
    fun request(activity: FragmentActivity?, callback: Callback, vararg permissions: String) {
        if (PermissionUtils.isGranted(*permissions)) {
            callback.onGranted()
            return
        }
        PermissionUtils.permission(*permissions).callback(object : PermissionUtils.FullCallback {
            override fun onGranted(granted: List<String>) = callback.onGranted()

            override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                if (deniedForever.isNotEmpty()) callback.onAlwaysDenied(deniedForever) else callback.onDenied(denied)
            }
        }).request()
    }

    @JvmStatic
    fun requestStorage(activity: FragmentActivity?, callback: Callback) = request(
        activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** The phone-state request of the start: MainActivity asks it, whatever the answer the start goes on. */
    @JvmStatic
    fun requestPermissions(activity: FragmentActivity?, callback: PermissionCallback) =
        request(activity, object : Callback {
            override fun onGranted() = callback.onGranted()

            override fun onDenied(permissions: List<String>) = callback.onDenied(permissions)

            override fun onAlwaysDenied(permissions: List<String>) = callback.onDeniedForever(permissions)
        }, Manifest.permission.READ_PHONE_STATE)

    /** Asks for the phone state at most once a week; in between, a missing grant counts as denied. */
    @JvmStatic
    fun requestPhoneStateWeekly(activity: FragmentActivity?, callback: Callback) {
        val permission = Manifest.permission.READ_PHONE_STATE
        val now = System.currentTimeMillis()
        if (!PermissionUtils.isGranted(permission) && now - SPUtils.getInstance().getLong(PHONE_STATE_ASKED_KEY, 0) < WEEK_MILLIS) {
            callback.onDenied(listOf(permission))
            return
        }
        SPUtils.getInstance().put(PHONE_STATE_ASKED_KEY, now)
        request(activity, callback, permission)
    }

    @JvmStatic
    fun openAppSettings(activity: FragmentActivity?) {
        PermissionUtils.launchAppDetailsSettings()
    }
}
