/*
 * Builds the home screen's dialogs through the DialogBuilder chain (layout, converter, margin,
 * outside cancel) and shows each on the given FragmentManager. Each show method pairs one layout
 * with one converter class that wires that layout's views. The converters call back into this
 * object for shared styling through applyFreeStyle. VipPopConverter also calls back into it to
 * open the activity dialog after the VIP pop is closed. Whether the VIP and activity dialogs
 * appear depends on login, VIP state and flags read from ConfigManager and UserManager at call
 * time.
 */
package home.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.NiceDialog as DialogBuilder
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import app.core.data.local.prefs.VipStore as ConfigManager
import app.core.data.local.prefs.UserPrefs as UserManager
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.utils.setLeftIcon
import com.valmevik.home.R

object HomeDialogManager {

    /**
     * 开启VIP弹窗，然后在关闭时处理活动弹窗
     */
    fun showBuyVipPop(
        fragmentManager: FragmentManager,
        from: String
    ) {
        // When vipInfo is null nothing is shown, not even the activity dialog; the activity dialog
        // is the fallback only when vipInfo exists.
        val vipInfo = ConfigManager.instance.vipInfo
        if (vipInfo != null) {
            // All three must hold: logged in, vipInfo.show equal to 1, and not already VIP. For
            // example, a logged-in VIP user with show == 1 skips the pop and goes straight to
            // showActivityDialog.
            if (UserManager.isLoggedIn() && vipInfo.show == 1 && !UserManager.isLoggedInVip()) {
                //展示VIP弹窗
                Analytics.onEvent(
                    "homepage_vip_alert",
                    EventParams.build()
                )
                // The activity dialog is not shown here; VipPopConverter shows it after the pay
                // flow closes or the other button is tapped, so the two dialogs come one after the
                // other.
                DialogBuilder.init()
                    .setLayoutId(R.layout.home_dialog_vip_pop)
                    .setConvertListener(VipPopConverter(vipInfo, fragmentManager))
                    .setMargin(40)
                    .setOutCancel(false) //该弹窗关闭不可点击外部关闭
                    .show(fragmentManager)
            } else {
                showActivityDialog(fragmentManager)
            }
        }
    }

    /**
     * 展示活动弹窗
     */
    fun showActivityDialog(fragmentManager: FragmentManager) {
        val activityInfo = ConfigManager.instance.activityInfo
        // Requires a logged-in user outside preview mode, plus an activityInfo with show == 1;
        // otherwise the call does nothing.
        if (UserManager.isLoggedIn() && !ConfigManager.instance.isPreview) {
            if (activityInfo != null && activityInfo.show == 1) {
                //展示转卡弹窗
                Analytics.onEvent(
                    "turncard_alert",
                    EventParams.build()
                )
                DialogBuilder.init()
                    .setLayoutId(R.layout.home_dialog_activity)
                    .setConvertListener(ActivityBannerConverter(activityInfo, fragmentManager))
                    .setMargin(40)
                    .show(fragmentManager)
            }
        }
    }

    /***
     * 主题解锁
     */
    fun showThemeLockDialog(
        fragmentManager: FragmentManager,
        moneyPrice: Int,
        money: Double,
        coinCost: Long,
        seriesName: String,
        buyCoinListener: View.OnClickListener,
        from: String
    ) {
        // ThemeLockConverter takes coinCost before money, the reverse of this method's parameter
        // order.
        DialogBuilder.init()
            .setLayoutId(R.layout.home_dialog_theme_lock)
            .setConvertListener(
                ThemeLockConverter(
                    moneyPrice,
                    coinCost,
                    money,
                    buyCoinListener,
                    fragmentManager,
                    from,
                    seriesName
                )
            )
            .setMargin(30)
            .show(fragmentManager)
    }

    /**
     * 开启解锁贴纸对话框
     */
    fun showUnlockStickerDialog(
        activity: FragmentActivity,
        type: Int,
        fragmentManager: FragmentManager,
        coin: Long,
        listener: View.OnClickListener?,
        from: String
    ) {
        // The key selects the stored unlock end time that StickerUnlockConverter reads for its
        // free-ad cooldown, and it is also handed to openAd.
        val key = "777"
        DialogBuilder.init()
            .setLayoutId(R.layout.home_dialog_candy_unlock)
            .setConvertListener(
                StickerUnlockConverter(
                    coin, listener, fragmentManager,
                    from, key, activity, type
                )
            )
            .setMargin(50)
            .show(fragmentManager)
    }


    /**
     * @describe 元气值不足的对话框
     * @param type [Int]  1:元气值不足 2:兑换元气值
     */
    fun showVitalityNotEnough(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        type: Int,
        from: String
    ) {
        // This dialog uses its own cooldown key, separate from the sticker one.
        // VitalityDismissListener cancels the countdown timer when this dialog is dismissed.
        val key = "781"
        DialogBuilder.init()
            .setLayoutId(R.layout.home_dialog_vitality_not_enough)
            .setConvertListener(VitalityNotEnoughConverter(type, key, fragmentManager, from, activity))
            .setMargin(31)
            .setOnDismissListener(VitalityDismissListener)
            .show(fragmentManager)
    }

    /**
     * @describe 将一个按钮转化为可免费解锁的按钮
     */
    internal fun applyFreeStyle(bg: View, button: TextView) {
        // Both converters call this when their cooldown has ended, whether at build time or on a
        // later timer tick, so both dialogs restyle the free button the same way.
        bg.background = Utils.getApp().resources.getDrawable(R.drawable.home_shape_r25_ff8080)
        button.setLeftIcon(R.mipmap.ic_core_free_play, 1)
        button.text = "免费解锁"
    }

    /** The names HomeProvider and HomeTabFragment call the dialogs above by. */
    fun show(activity: FragmentActivity, fragmentManager: FragmentManager, type: Int, from: String) =
        showVitalityNotEnough(activity, fragmentManager, type, from)

    /**
     * Differs from the vitality overload only in its parameter list (type before fragmentManager,
     * plus coin and listener), so callers pick the dialog by argument order and count.
     */
    fun show(activity: FragmentActivity, type: Int, fragmentManager: FragmentManager, coin: Long, listener: View.OnClickListener?, from: String) =
        showUnlockStickerDialog(activity, type, fragmentManager, coin, listener, from)

    fun showDialog(fragmentManager: FragmentManager, from: String) = showBuyVipPop(fragmentManager, from)

    /**
     * 展示退出App的弹窗
     */
    fun showExitAppDialog(activity: FragmentActivity, fragmentManager: FragmentManager) {
        DialogBuilder.init()
            .setLayoutId(R.layout.main_dialog_exit_app)
            .setConvertListener(ExitAppConverter())
            .setOutCancel(false)
            .setMargin(40)
            .show(fragmentManager)
    }
}
