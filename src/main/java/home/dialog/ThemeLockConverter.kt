/*
 * Wires the theme unlock dialog, which offers buying the theme series with the user's integral
 * balance or, when a cash price exists, paying money. Both purchase buttons log a theme_unlock
 * event tagged with the route and the series name, then dismiss. The close icon only dismisses.
 * The coin unlock itself is left to the caller's listener, and the cash route opens the pay flow
 * with moneyPrice.
 */
package home.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogViewHolder
import app.core.base.common.router.helper.RouterHelper as LoginNavigator
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import app.core.data.local.prefs.UserPrefs as UserManager
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.home.R

internal class ThemeLockConverter(
    val moneyPrice: Int, val coinCost: Long, val money: Double,
    val listener: View.OnClickListener?, val fragmentManager: FragmentManager,
    val from: String, val seriesName: String
) : ViewConvertListener() {

    override fun convertView(
        holder: DialogViewHolder,
        dialog: BaseDialog
    ) {
        val tvCoin = holder.getView<TextView>(R.id.tv_coin_unlock)
        val tvMoney = holder.getView<TextView>(R.id.tv_money_unlock)

        val tvCurrentCandy = holder.getView<TextView>(R.id.tv_current_candy)

        //当可购买现金价格为0时，不显示现金选项
        if (moneyPrice == 0) {
            // A moneyPrice of 0 hides the cash button, though its text is still set below.
            tvMoney.visibility = View.GONE
        } else {
            tvMoney.visibility = View.VISIBLE
        }

        tvCurrentCandy.text = SpanUtils().append("当前萝卜")
            .append("  ")
            .appendImage(R.mipmap.ic_core_candy)
            .append(" ")
            .append(UserManager.getIntegral().toString())
            .setFontSize(22, true)
            .setBold().create()

        // coinCost is shown alone, and money is shown after the yuan sign using Kotlin's Double
        // toString, so 6.0 appears as ￥6.0.
        tvCoin.text = "$coinCost"
        tvMoney.text = "￥$money"

        holder.getView<ConstraintLayout>(R.id.constraint_coin_unlock).setOnClickListener {
            val currentCandy = UserManager.getIntegral()
            // The balance is checked at click time, and a balance equal to coinCost runs the
            // listener. The event is logged whether or not the balance was enough.
            if (currentCandy >= coinCost) {
                listener?.onClick(it)
            } else {
                LoginNavigator.showNotEnoughCoins(fragmentManager, from)
            }
            Analytics.onEvent(
                "theme_unlock",
                EventParams.build(
                    "type", "萝卜解锁",
                    "name", seriesName
                )
            )
            dialog.dismissAllowingStateLoss()
        }

        tvMoney.setOnClickListener {
            // The pay flow receives moneyPrice; the money value is only displayed.
            LoginNavigator.openPay(fragmentManager, moneyPrice)

            Analytics.onEvent(
                "theme_unlock",
                EventParams.build(
                    "type", "现金解锁",
                    "name", seriesName
                )
            )
            dialog.dismissAllowingStateLoss()
        }

        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
    }
}
