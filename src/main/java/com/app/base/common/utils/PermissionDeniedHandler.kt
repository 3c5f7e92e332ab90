/*
 * Turns a permanent permission refusal into a dialog that lists the refused permission groups by
 * readable name and offers to open the app's settings screen. onDenied does nothing here, and only
 * onAlwaysDenied acts. It maps raw permission strings to localized group names through
 * toPermissionNames, builds the message, and wires the two buttons to the nested listeners. The
 * activity is held weakly, so the handler never keeps a finished screen alive, and it does nothing
 * once that screen is gone.
 */
package com.app.base.common.utils

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.R
import com.blankj.utilcode.util.Utils as r0
import java.lang.ref.WeakReference

/**
 * 权限被拒接回调处理
 */
abstract class PermissionDeniedHandler @JvmOverloads constructor(activity: FragmentActivity, val showSetting: Boolean = true) : PermissionHelper.Callback {
    /**
     * Held weakly so that a callback outliving its screen doesn't pin the activity; onAlwaysDenied
     * returns silently once this has been cleared.
     */
    val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)

    private fun toPermissionNames(permissions: List<String>): List<String> {
        fun PermissionDeniedHandler.permissionNameSMS(): String {
            return r0.getApp().getString(R.string.permission_name_sms)
        }

        fun PermissionDeniedHandler.permissionNameCalendar(): String {
            return r0.getApp().resources.getString(R.string.permission_name_calendar)
        }

        fun PermissionDeniedHandler.permissionNameLocation(): String {
            return r0.getApp().resources.getString(R.string.permission_name_location)
        }

        fun PermissionDeniedHandler.permissionNameStorage(): String {
            return r0.getApp().getString(R.string.permission_name_storage)
        }

        fun PermissionDeniedHandler.permissionNamePhone(): String {
            return r0.getApp().getString(R.string.permission_name_phone)
        }

        fun PermissionDeniedHandler.permissionNameCamera(): String {
            return r0.getApp().resources.getString(R.string.permission_name_camera)
        }

        fun PermissionDeniedHandler.permissionNameMicrophone(): String {
            return r0.getApp().getString(R.string.permission_name_microphone)
        }

        // Paired permissions such as READ_SMS and SEND_SMS share one group name, and the contains
        // check keeps it only once, so [READ_SMS, SEND_SMS, CAMERA] yields two names, SMS then
        // camera, in first-seen order.
        val permissionNames: MutableList<String> = ArrayList()
        for (permission in permissions) {
            var permissionName = ""
            permissionName = when (permission) {
                "android.permission.READ_SMS", "android.permission.SEND_SMS" -> permissionNameSMS()
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR" -> permissionNameCalendar()
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" -> permissionNameLocation()
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" -> permissionNameStorage()
                "android.permission.READ_PHONE_STATE" -> permissionNamePhone()
                "android.permission.CAMERA" -> permissionNameCamera()
                "android.permission.RECORD_AUDIO" -> permissionNameMicrophone()
                else -> permissionName
            }
            // Unlisted permissions fall through with the empty default and are dropped here, so an
            // input of only unknown permissions returns an empty list.
            if (!TextUtils.isEmpty(permissionName) && !permissionNames.contains(permissionName)) {
                permissionNames.add(permissionName)
            }
        }
        return permissionNames
    }

    override fun onDenied(permissions: List<String>) {}
    override fun onAlwaysDenied(permissions: List<String>) {
        val activity = activityRef.get() ?: return
        if (!showSetting) {
            return
        }
        if (permissions.isEmpty()) {
            return
        }
        // Only the first entry is read, and it is treated as a comma-joined list, so a single
        // "a,b" entry expands to two permissions and any later entries are ignored.
        val splits = permissions[0].split(",")
        val permissionNames: List<String> = toPermissionNames(splits)
        // Names go one per line into the formatted message; with no recognised names the
        // placeholder is filled with an empty string.
        val message = r0.getApp().getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames))
        // Not cancelable, so the dialog closes only through one of its two buttons.
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, PositiveClickListener(activity))
                .setNegativeButton(R.string.common_cancel, NoOpClickListener.instance)
                .show()
        // getButton is called after show(), because the buttons exist only once the dialog has
        // been created.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED)
    }

    class NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }

        companion object {
            /**
             * The listener holds no state, so this one shared instance serves every dialog.
             */
            val instance = NoOpClickListener()
        }
    }

    class PositiveClickListener(private val activity: FragmentActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // AlertDialog dismisses itself on the click; this listener only launches the settings
            // screen for the held activity.
            PermissionHelper.openAppSettings(activity)
        }
    }
}
