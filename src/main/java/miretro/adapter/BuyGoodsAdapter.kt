/*
 * Binds each BuyGoodsInfo to one cell of a three-column grid. It sizes the background to a third
 * of the usable screen width, switches the recommend tag and the count colour, loads the cover
 * image, and writes the count and price text. BuyCandyDialog and PayCenterAdapter both host this
 * adapter in such a grid.
 */
package miretro.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.BuyGoodsInfo
import com.valmevik.box.corelibrary.utils.getScreenWidth
import com.pay.module.R
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils as r0

class BuyGoodsAdapter: BaseQuickAdapter<BuyGoodsInfo,BaseViewHolder>(R.layout.pay_item_buy_candy) {

    init {
        // Registers the price view so that child-click listeners set on this adapter fire for taps
        // on it.
        addChildClickViewIds(R.id.tv_money)
    }

    override fun convert(helper: BaseViewHolder, item: BuyGoodsInfo) {
        // 56 equals the dialog's grid decoration: margins of 20 and 20 plus two gaps of 8. If
        // SizeUtils.dp2px(56f) yields 168 on a 1080-wide screen, each of the three items is 304 wide;
        // integer division drops any remainder.
        val itemWidth = (getScreenWidth() - SizeUtils.dp2px(56f)) / 3
        val ivBg = helper.getView<ImageView>(R.id.iv_bg)
        val tvRecommend = helper.getView<TextView>(R.id.tv_recommend)
        val tvMoneyNum = helper.getView<TextView>(R.id.tv_candy_num)
        val tvMoney = helper.getView<TextView>(R.id.tv_money)
        // Assigning the params back to the view is what makes the new width take effect. Changing
        // lp alone does not request a new layout.
        val lp = ivBg.layoutParams as ConstraintLayout.LayoutParams
        lp.width = itemWidth
        ivBg.layoutParams = lp

        // Views in recycled holders keep their old state, so both branches set the tag visibility
        // and the colour explicitly. INVISIBLE keeps the tag's space in the layout.
        if (item.recommend == 1) {
            //推荐标签
            tvRecommend.setVisibility(View.VISIBLE)
            //当前文字
            tvMoneyNum.setTextColor(context.resources.getColor(R.color.color_ff8080))
        } else {
            tvRecommend.setVisibility(View.INVISIBLE)
            tvMoneyNum.setTextColor(context.resources.getColor(R.color.pay_color_ffa900))
        }

        // The image is loaded with the application context, not the adapter's context.
        ImageLoader.getInstance().loadImage(
            r0.getApp(),
            ImageRequestBuilder.builder()
                .url(item.cover)
                .imageView(helper.getView<ImageView>(R.id.iv_goods_img))
                .build()
        )

        // Type 10 shows content.sugar with the 萝卜 suffix, and type 3 shows content.nums with 个.
        // Any other type leaves the count text unchanged.
        if (item.type == 10) {
            tvMoneyNum.text = "${item.content.sugar}萝卜"
        } else if (item.type == 3) {
            tvMoneyNum.text = "${item.content.nums}个"
        }
        tvMoney.text = "￥${item.price}"
    }

}
