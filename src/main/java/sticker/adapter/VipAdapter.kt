/*
 * Binds BuyVipBean items into cocos_item_vip rows of a list of VIP offers. For each item, convert
 * does the following: it sets the top badge from first_recharge, writes the name and a
 * current-versus-original price, and picks a background from select. It then sizes that background
 * as a square and sets margins by adapter position. The select flag is only read here, so a change
 * to it shows only after the adapter is notified.
 */
package sticker.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cocos.bean.BuyVipBean

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.utils.valueOrDefault as orDefault
import com.valmevik.cocos.R

import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.ScreenUtils as ScreenUtils2
import com.chad.library.adapter.base.BaseQuickAdapter
class VipAdapter : BaseQuickAdapter<BuyVipBean, BaseViewHolder>(R.layout.cocos_item_vip) {

    override fun convert(holder: BaseViewHolder, item: BuyVipBean) {
        val constraintRoot: ConstraintLayout = holder.getView(R.id.constraint_root)
        val bgView: View = holder.getView(R.id.bg_view)
        val tvTopTip: TextView = holder.getView(R.id.tv_top_tip)
        val ivTop: ImageView = holder.getView(R.id.iv_top)
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvCurrentMoney: TextView = holder.getView(R.id.tv_current_money)

        // First-recharge offers get the red icon, white text and a fixed tip. All others get the
        // yellow icon and show the item's desc.
        if (item.first_recharge == 1) {
            //首次充值
            ivTop.setImageResource(R.mipmap.ic_cocos_vip_red)
            tvTopTip.setTextColor(context.getResources().getColor(R.color.white))
            tvTopTip.text = "首充优惠"
        } else {
            ivTop.setImageResource(R.mipmap.ic_cocos_vip_yellow)
            tvTopTip.setTextColor(context.getResources().getColor(R.color.core_color_816E0C))
            tvTopTip.text = item.desc
        }
        tvTitle.text = item.name
        // Builds one span: a 12 sp ￥ and the price at 32 sp bold, a 5 dp gap, then the original
        // price struck through. toInt drops fractions, so 19.9 shows as 19.
        tvCurrentMoney.text = SpanUtils().append("￥").setFontSize(12, true)
            .append(orDefault(item.price, 0.0).toInt().toString()).setFontSize(32, true).setBold()
            .appendSpace(DensityUtil.dp2px(5f)).append("￥")
            .setFontSize(12, true).setStrikethrough()
            .append(orDefault(item.ori_price, 0.0).toInt().toString()).setFontSize(13, true).setStrikethrough()
            .create()

        if (item.select) {
            bgView.setBackgroundResource(R.drawable.cocos_vip_select)
        } else {
            bgView.setBackgroundResource(R.drawable.cocos_vip_un_select)
        }

        val params = bgView.layoutParams as ConstraintLayout.LayoutParams
        // The 60 dp equals the horizontal margins three boxes use (20 + 10 + 10 + 20). For
        // example, a 1080 px screen with 60 dp = 180 px gives squares of 300 px.
        val size = (ScreenUtils2.getScreenWidth() - DensityUtil.dp2px(60f)) / 3
        params.width = size
        params.height = size
        bgView.layoutParams = params

        val params1 = constraintRoot.layoutParams as RecyclerView.LayoutParams
        val left = DensityUtil.dp2px(20f)
        val center = DensityUtil.dp2px(10f)
        val right = DensityUtil.dp2px(20f)
        val position = holder.adapterPosition
        // The first row gets a 20 dp lead margin, the last adds 20 dp on the right, and the rest
        // get 10 dp spacing. A single item counts as first.
        if (position == 0) {
            params1.setMargins(left, 0, 0, 0)
        } else if (position == data.size - 1) {
            params1.setMargins(center, 0, right, 0)
        } else {
            params1.setMargins(center, 0, 0, 0)
        }
    }

}
