/*
 * Sets up the HTTP client with a fixed base URL and debug off. It also watches activity lifecycles
 * across the whole app to detect when the app comes back from the background. A counter of started
 * but not yet stopped activities marks when every page is hidden, and that moment is stored as a
 * timestamp. If the first page to start again does so after the configured hot-start interval and
 * ads are enabled, the splash page is opened.
 */
package com.ixdevia.elfinapp

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.app.core.library.application.BaseApplication
import network.http.config.HttpConfig as NetworkConfig
import app.core.base.common.router.helper.RouterHelper
import app.core.data.local.prefs.VipStore

class ElfinApp : BaseApplication() {

    override fun init() {
        NetworkConfig.init(
            "https://api.service.example",
            isDebug = false
        )
    }

    override fun onCreate() {
        super.onCreate()
        setLifeCycleCallBacks()
    }

    /**
     * Number of started but not stopped activities. Zero means no page is visible.
     */
    private var activityNum = 0
    /**
     * Milliseconds at which the app last went fully hidden. Zero means no hide time is recorded,
     * so no splash can be triggered.
     */
    private var mHideTime = 0L
    private fun setLifeCycleCallBacks() {
        Utils.getApp().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                //最后一个页面销毁时重置隐藏时间
                if (ActivityUtils.getActivityList().size == 1) {
                    // Resetting here means that when the last activity is destroyed, the next
                    // launch counts as a fresh start and not as a return from the background.
                    mHideTime = 0
                }
            }

            override fun onActivityStarted(activity: Activity) {
                activityNum++
                // Back from the background after at least the hot-start interval (seconds): the
                // splash page with its ad.
                val now = System.currentTimeMillis()
                // Worked example: a hot time of 30 seconds gives 30000 ms. If the app is hidden at
                // T and started again at T+45000, then 45000 >= 30000 and the splash opens. At
                // T+10000 it does not.
                val hotTimeMillis = VipStore.splashHotTime * 1000
                if (activityNum == 1 && VipStore.isAdEnabled() && mHideTime in 1 until now && hotTimeMillis >= 1 && now - mHideTime >= hotTimeMillis) {
                    RouterHelper.openSplash()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
                //所有页面都不可见时记录隐藏时间
                activityNum--
                if (activityNum == 0) {
                    mHideTime = System.currentTimeMillis()
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }
        })
    }

}
