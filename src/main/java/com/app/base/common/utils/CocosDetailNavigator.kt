/*
 * Opens a sticker's detail view behind two gates. First, a repeat-click check under one shared key
 * returns early when ClickThrottle does not allow the call within THROTTLE_MS. Second, a
 * logged-out user is sent to the login page instead. After both gates, stickers whose modelId() is
 * 3.0 go to the provider found at the router path, and all others are tracked as a click and shown
 * through the game-detail dialog.
 */
package com.app.base.common.utils

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import app.core.base.common.router.helper.RouterHelper as PageRouter
import app.core.data.local.prefs.UserPrefs as UserManager
import app.common.util.click.ClickLimiter as ClickThrottle
import com.valmevik.box.corelibrary.arouter.provider.ICocosProvider
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.modelId
import ixdevia.dialog.CocosDialogManager

object CocosDetailNavigator {

    private const val THROTTLE_MS = 1_000L

    fun openDetail(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        sticker: Sticker,
        from: String
    ) {
        if (!ClickThrottle.isAllowed(JUMP_TO_COCOS_DETAIL_KEY, THROTTLE_MS)) {
            return // ignore repeat click
        }
        if (!UserManager.isLoggedIn) {
            PageRouter.showLogin(fragmentManager, from)
            return
        }
        val modelId = sticker.modelId()
        // The float is compared exactly, so only a modelId() of exactly 3.0f takes the provider
        // branch. Any other value, for example 2.0f, falls through to the dialog.
        if (modelId == 3.0f) {
            val provider =
                    ARouter.getInstance().build("/cocos/provider").navigation() as ICocosProvider
            provider.showCocosDetail(fragmentManager, sticker, from)
        } else {
            // 埋点
            Analytics.track("pic_click", AnalyticsParams.build())
            CocosDialogManager.showGoGameDetailDialog(sticker, activity, fragmentManager, from)
        }
    }

    private const val JUMP_TO_COCOS_DETAIL_KEY = "KEY_JUMP_TO_COCOS_DETAIL"
}
