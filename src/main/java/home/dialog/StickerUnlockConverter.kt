/*
 * Wires the sticker unlock dialog, which offers two routes: paying the coin price from the user's
 * integral balance, or watching an ad for free once a stored cooldown has passed. convertView
 * fills the balance and price labels. It then checks the end time stored under key. While that
 * time lies in the future, the free button is disabled and a one-second TimerHelper tick counts
 * down and re-enables it. A local free flag, shared by the tick and the free-button click, gates
 * the ad route.
 */
package home.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogViewHolder
import app.core.base.common.router.helper.RouterHelper as LoginNavigator
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import app.core.data.local.prefs.VipStore as ConfigManager
import app.core.data.local.prefs.UserPrefs as UserManager
import com.app.base.common.utils.TimerHelper
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.setDisabledStyle
import com.valmevik.home.R

/**
 * @describe 贴纸卡片的解锁，key=777
 */
internal class StickerUnlockConverter(
    val coin: Long,
    val listener: View.OnClickListener?, val fragmentManager: FragmentManager,
    val from: String, val key: String, private val activity: FragmentActivity,
    private val type: Int
) : ViewConvertListener() {

    override fun convertView(
        holder: DialogViewHolder,
        dialog: BaseDialog
    ) {
        val tvCurrentCandy = holder.getView<TextView>(R.id.tv_current_candy)
        val tvCandyLock = holder.getView<TextView>(R.id.tv_candy_lock)
        val bgFreeLock = holder.getView<View>(R.id.bg_free_lock)
        val tvFreeLock = holder.getView<TextView>(R.id.tv_free_lock)
        //是否开启广告。关闭的话，视频解锁没有
        if (ConfigManager.instance.isAdEnabled) {
            bgFreeLock.visibility = View.VISIBLE
            tvFreeLock.visibility = View.VISIBLE
        } else {
            bgFreeLock.visibility = View.GONE
            tvFreeLock.visibility = View.GONE
        }

        tvCurrentCandy.text = SpanUtils()
            .append("当前萝卜").append(" ")
            .appendImage(R.mipmap.ic_core_candy).append(" ")
            .append(UserManager.getIntegral().toString())
            .setFontSize(22, true)
            .setForegroundColor(Utils.getApp().resources.getColor(R.color.home_font_color_333333))
            .setBold()
            .create()
        tvCandyLock.text = SpanUtils()
            .append("$coin").setFontSize(22, true)
            .append(" ").append("解锁")
            .create()

        // Becomes true only when the cooldown is over, either right away or on a later tick. The
        // free-button handler reads it at click time, so a tap during the countdown does nothing.
        var free = false

        //贴纸解锁点击
        holder.getView<View>(R.id.bg_candy_lock).setOnClickListener {
            //判断用户萝卜够不够
            val currentCandy = UserManager.getIntegral()

            // The balance is read again on click, not taken from the label, so any change since
            // the dialog opened counts. An equal balance is enough: coin 30 with a balance of 30
            // calls the listener with the clicked view.
            if (currentCandy >= coin) {
                listener?.onClick(it)
            } else {
                LoginNavigator.showNotEnoughCoins(fragmentManager, from)
            }
            // Dismissal runs in both branches, after the listener or the not-enough-coins flow has
            // been started.
            dialog.dismissAllowingStateLoss()
        }
        //关闭
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }

        val endTime = ConfigManager.instance.getUnlockEndTime(key)
        // Remaining whole seconds, truncated by integer division: an end time 2500 ms away gives
        // 2, and one already past gives a negative value.
        val time = (endTime - System.currentTimeMillis()) / 1000

        // An endTime of 0, or no time left, makes the ad route available at once, and no timer is
        // started.
        if (endTime == 0L || time <= 0) {
            free = true
            HomeDialogManager.applyFreeStyle(bgFreeLock, tvFreeLock)
        } else {
            bgFreeLock.background =
                Utils.getApp().resources.getDrawable(R.drawable.home_shape_r25_80ff8080)
            tvFreeLock.setDisabledStyle()
            if (time > 0) {
                tvFreeLock.text = "${time}s后再试"
            }
            // Each tick recomputes the remaining time from the clock instead of decrementing a
            // counter. At zero or below, the tick restyles the button, sets free and cancels
            // TimerHelper.
            TimerHelper.interval(1000L, object : TimerHelper.TickListener {
                override fun onTick(num: Long) {
                    val timeC = (endTime - System.currentTimeMillis()) / 1000
                    if (timeC <= 0) {
                        HomeDialogManager.applyFreeStyle(bgFreeLock, tvFreeLock)
                        free = true
                        TimerHelper.cancel()
                    } else {
                        tvFreeLock.text = "${timeC}s后再试"
                    }
                }
            })
        }
        bgFreeLock.setOnClickListener { view ->
            if (free) {
                Analytics.onEvent(
                    "picture_video_view",
                    EventParams.build()
                )

                // Unlike the coin route, this handler does not dismiss the dialog itself; the
                // dialog, key, type and 2 are passed to openAd.
                LoginNavigator.openAd(activity, key, from, type, 2, dialog)

            }
        }


    }
}
