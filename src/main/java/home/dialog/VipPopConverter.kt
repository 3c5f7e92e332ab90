/*
 * Fills the VIP promotion dialog with one of two sets of texts, chosen by
 * info.goods.first_recharge, and wires its two buttons so that either one leads on to the activity
 * dialog. The confirm button opens payment for info.goods.id with a dismiss listener that shows
 * the activity dialog once the pay flow closes. The other button shows the activity dialog
 * straight away.
 */
package home.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogViewHolder
import app.core.base.common.router.helper.RouterHelper as LoginNavigator
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.bean.VipInfo
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.home.R
import com.blankj.utilcode.util.ClickUtils

internal class VipPopConverter(val info: VipInfo, val manager: FragmentManager) : ViewConvertListener() {
    override fun convertView(holder: DialogViewHolder, dialog: BaseDialog) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val tvSure = holder.getView<TextView>(R.id.tv_sure)
        val tvNext = holder.getView<TextView>(R.id.tv_next)


        // A value of 1 picks the first-recharge offer text, with first_price inside it; any other
        // value picks the expired-membership texts.
        if (info.goods.first_recharge == 1) {
            tvTitle.text = "VIP会员专享5大特权！"
            tvDesc.text = SpanUtils()
                .append("首充打5折！只需").setFontSize(14, true)
                .setForegroundColor(Utils.getApp().resources.getColor(R.color.home_color_999999))
                .append("${info.goods.first_price}元解锁全场贴图").setFontSize(16, true)
                .setForegroundColor(Utils.getApp().resources.getColor(R.color.color_ff8080))
                .create()
            tvSure.text = "让我康康"
            tvNext.text = "下次一定"
        } else {
            tvTitle.text = "VIP会员已过期"
            tvDesc.text = "续订会员，享受更多惊喜"
            tvSure.text = "立即续订"
            tvNext.text = "暂不续订"
        }

        // Debounced so that taps within 500 ms of the last accepted one are ignored, which stops a
        // quick double tap from opening the pay flow twice.
        ClickUtils.applySingleDebouncing(tvSure, 500L, View.OnClickListener {
            LoginNavigator.openPay(manager, info.goods.id,
                DialogInterface.OnDismissListener {
                    HomeDialogManager.showActivityDialog(manager)
                })
            Analytics.onEvent(
                "vip_open",
                EventParams.build()
            )
            dialog.dismissAllowingStateLoss()
        })
        tvNext.setOnClickListener {
            // The activity dialog is requested before this one is dismissed.
            HomeDialogManager.showActivityDialog(manager)
            dialog.dismissAllowingStateLoss()
        }
    }
}
