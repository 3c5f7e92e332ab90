/*
 * Wires the vitality dialog, titled by type, which offers two ways to get vitality: exchanging
 * integral through a buyGoods request, or watching an ad once a cooldown stored under key has
 * passed. The cooldown check and one-second countdown work as in the sticker dialog, with a local
 * free flag gating the ad route. One shared click listener dispatches on view id to the two
 * routes. On a successful exchange, the response's integral, power and tips counts are stored in
 * UserManager before the dialog closes. Error code 20100 sends the user to the not-enough-coins
 * flow instead.
 */
package home.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogViewHolder
import app.core.lib.base.network.CommonRequest as ApiService
import app.core.lib.base.network.BaseObserver
import app.core.base.common.router.helper.RouterHelper as LoginNavigator
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import app.core.data.local.prefs.VipStore as ConfigManager
import app.core.data.local.prefs.UserPrefs as UserManager
import com.app.base.common.utils.Logger
import com.app.base.common.utils.TimerHelper
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.setDisabledStyle
import com.valmevik.home.R

internal class VitalityNotEnoughConverter(
    val type: Int, val key: String, val fragmentManager: FragmentManager,
    val from: String, private val activity: FragmentActivity
) : ViewConvertListener() {
    override fun convertView(holder: DialogViewHolder, dialog: BaseDialog) {
        val consumeVitality = holder.getView<TextView>(R.id.tv_consume_vitality)
        val tvCandyExchange = holder.getView<TextView>(R.id.tv_candy_exchange)
        val title = holder.getView<TextView>(R.id.tv_title)

        val bgFree = holder.getView<View>(R.id.bg_free_exchange)
        val tvFree = holder.getView<TextView>(R.id.tv_free_exchange)
        if (ConfigManager.instance.isAdEnabled) {
            bgFree.visibility = View.VISIBLE
            tvFree.visibility = View.VISIBLE
        } else {
            bgFree.visibility = View.GONE
            tvFree.visibility = View.GONE
        }
        // A type other than 1 or 2 leaves the title text as the layout set it.
        when (type) {
            1 -> {
                title.text = "元气值不足"
            }
            2 -> {
                title.text = "兑换元气值"
            }
        }
        // Shared by the tick and the click listener. It stays false until the cooldown is over, so
        // free-exchange taps before then are ignored.
        var free = false;
        val endTime = ConfigManager.instance.getUnlockEndTime(key)
        // Whole seconds left, truncated: 2500 ms left gives 2, and a past end time gives a
        // negative number.
        val time = (endTime - System.currentTimeMillis()) / 1000

        if (endTime == 0L || time <= 0) {
            free = true
            HomeDialogManager.applyFreeStyle(bgFree, tvFree)
        } else {
            bgFree.background =
                Utils.getApp().resources.getDrawable(R.drawable.home_shape_r25_80ff8080)
            tvFree.setDisabledStyle()
            if (time > 0) {
                tvFree.text = "${time}s后再试"
            }
            // This is the timer VitalityDismissListener cancels on dismiss. Each tick re-reads the
            // clock; at zero or below it restyles the button, sets free and stops the timer.
            TimerHelper
                .interval(1000L, object : TimerHelper.TickListener {
                    override fun onTick(num: Long) {
                        val timeC = (endTime - System.currentTimeMillis()) / 1000
                        if (timeC <= 0) {
                            HomeDialogManager.applyFreeStyle(bgFree, tvFree)
                            free = true
                            TimerHelper.cancel()
                        } else {
                            tvFree.text = "${timeC}s后再试"
                        }
                    }
                })
        }

        //点击兑换元气值
        val onClick = View.OnClickListener { view ->
            when (view.id) {
                R.id.bg_candy_exchange -> {
                    // Sends 0, 4 and the per-exchange vitality amount. The click itself does not
                    // dismiss, so the dialog stays open until a response arrives.
                    ApiService.buyGoods(
                        0,
                        4,
                        ConfigManager.instance.getPowerOneConsume()
                    )
                        .subscribe(object :
                            BaseObserver<BuyGoodsResult>() {

                            // Only error 20100 leads to the not-enough-coins flow and dismissal;
                            // any other error gets only the base handling and leaves the dialog
                            // open.
                            override fun onRspError(errCode: Int, errMsg: String?, isCache: Boolean) {
                                super.onRspError(errCode, errMsg, false)
                                if (20100 == errCode) {
                                    LoginNavigator.showNotEnoughCoins(fragmentManager, from)
                                    dialog.dismissAllowingStateLoss()
                                }
                            }

                            override fun onResult(result: BuyGoodsResult?) {
                                Logger.show("兑换成功")
                                // Each field is stored only when it is zero or more, so a negative
                                // value leaves the stored one unchanged. A null result stores
                                // nothing but still dismisses.
                                if (result != null) {
                                    if (result.integral >= 0) {
                                        UserManager.setIntegral(result.integral)
                                    }
                                    if (result.power >= 0) {
                                        UserManager.setPower(result.power)
                                    }
                                    if (result.tips_count >= 0) {
                                        UserManager.setTipsCount(result.tips_count)
                                    }
                                }
                                dialog.dismissAllowingStateLoss()
                            }
                        })
                }

                R.id.bg_free_exchange -> {
                    if (free) {
                        Analytics.onEvent(
                            "energe_video_view",
                            EventParams.build()
                        )

                        // As in the sticker dialog, this route does not dismiss the dialog; it
                        // passes the dialog, key, 0 and 4 to openAd.
                        LoginNavigator.openAd(activity, key, from, 0, 4, dialog)
                    }
                }
            }
        }

        // The price shown is consume times unit price: for example, 10 vitality at 5 each gives
        // 50.
        val count = ConfigManager.instance.getPowerOneConsume() *
                ConfigManager.instance.getPowerPrice()

        tvCandyExchange.text =
            SpanUtils()
                .append(count.toString())
                .setFontSize(22, true).setBold()
                .append(" ").append("兑换")
                .create()

        // Both buttons share onClick, which branches on view id; bgFree is the view with id
        // bg_free_exchange.
        holder.getView<View>(R.id.bg_candy_exchange).setOnClickListener(onClick)
        bgFree.setOnClickListener(onClick)

        // Only the vitality part is coloured, because SpanUtils applies setForegroundColor to the
        // most recently appended segment.
        val content = SpanUtils()
            .append("是否消耗${count}萝卜兑换")
            .append(" ${ConfigManager.instance.getPowerOneConsume()}元气值")
            .setForegroundColor(Utils.getApp().resources.getColor(R.color.color_ff8080))
            .create()

        consumeVitality.text = content

        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
    }

}
