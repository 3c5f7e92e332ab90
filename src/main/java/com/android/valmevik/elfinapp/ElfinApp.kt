/*
 * Shows a lock-screen ad when the app returns to the foreground after staying in the background
 * for at least the configured hot-start interval. It counts started-but-not-stopped activities.
 * When that count falls to zero it records the time. When the first activity starts again, it
 * compares the elapsed time with `AppSettings.splashHotTime`, given in seconds. The stored time is
 * cleared when an activity is destroyed while a single activity remains listed. The class also
 * configures `ApiClient`.
 */
package com.android.valmevik.elfinapp

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.ntadsdk.ad.lockscreen.NTAdLockScreenActivity
import com.valmevik.ntadsdk.ad.lockscreen.NTAdLockScreenSettingsActivity
import com.valmevik.ntadsdk.ad.lockscreen.NTAdLockScreenWebActivity

import com.app.core.common.base.BaseApp
import com.app.core.common.base.navigation.Navigator
import com.app.core.common.data.AppSettings
import network.http.client.ApiClient

class ElfinApp : BaseApp() {

    override fun onCreate() {
        super.onCreate()

        // 注册用以广告闪屏逻辑处理的生命周期回调
        registerLifecycleCallbacks()
    }

    /**
     * Number of activities started and not yet stopped; 0 means the app is in the background.
     */
    private var activityCount = 0
    /**
     * Milliseconds when the count last dropped to zero; 0 means there is no background period to
     * measure.
     */
    private var lastStopTime = 0L
    private fun registerLifecycleCallbacks() {
        Utils.getApp().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityDestroyed(activity: Activity) {
                // A start after this reset fails the `lastStopTime` range check, so no ad is
                // shown.
                if (ActivityUtils.getActivityList().size == 1) {
                    // 重置最后停留时间
                    lastStopTime = 0L
                }
            }

            override fun onActivityStarted(activity: Activity) {
                activityCount++
                // 从后台回到前台时activityCount==1，锁屏广告相关页面不处理
                if (activityCount == 1
                    && activity !is NTAdLockScreenActivity
                    && activity !is NTAdLockScreenSettingsActivity
                    && activity !is NTAdLockScreenWebActivity) {

                    // With ads disabled, nothing is shown and `lastStopTime` stays as it was.
                    if (!AppSettings.isAdEnabled()) {
                        return
                    }

                    // 当前时间
                    val currentTimeMillis = System.currentTimeMillis()

                    // 上次停留时间大于0且早于当前时间
                    if (lastStopTime in 1..(currentTimeMillis - 1)) {
                        // A worked example: with `splashHotTime` set to 30, `hotTimeMillis` is
                        // 30000. If the app stopped at 100000 and starts at 140000, the gap of
                        // 40000 is at least 30000, so the ad is shown. An interval of 0 fails the
                        // `1L <=` check and never shows the ad.
                        val hotTimeMillis = AppSettings.splashHotTime * 1000

                        // 后台停留时间达到热启动间隔时展示广告
                        if (1L <= hotTimeMillis && currentTimeMillis - lastStopTime >= hotTimeMillis) {
                            Navigator.showLockScreenAd()
                        }
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount == 0) {
                    // 记录进入后台的时间
                    lastStopTime = System.currentTimeMillis()
                }
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }
        })
    }

    /**
     * Sets up `ApiClient` with the service base URL and debug turned off.
     */
    override fun initApiConfig() {
        ApiClient.initialize(
            "https://api.service.example",
            debug = false
        )
    }
}
