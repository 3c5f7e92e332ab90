/*
 * Binds purchase records to rows, with load-more paging support. The price text is chosen by
 * pay_mode and the quantity or label text by goods_type. The logo shows only for goods_type 1.
 */
package miretro.adapter

import android.view.View
import android.widget.ImageView
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.utils.valueOrDefault
import com.pay.module.R
import pay.bean.BuyRecordBean
import com.chad.library.adapter.base.module.LoadMoreModule
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils as r0
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class BuyRecordAdapter : BaseQuickAdapter<BuyRecordBean, BaseViewHolder>(R.layout.pay_item_pay_record), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: BuyRecordBean) {
        val ivIcon = helper.getView<ImageView>(R.id.iv_img)
        val iv = helper.getView<ImageView>(R.id.iv_logo)

        // The cover is center-cropped, and all four corners are rounded by 6dp with no margin.
        ImageLoader.getInstance().loadImage(
            r0.getApp(),
            ImageRequestBuilder.builder()
                .url(item.goods_cover)
                .imageView(ivIcon)
                .isCenterCrop(true)
                .transformation(
                    RoundedCornersTransformation(
                        SizeUtils.dp2px(6f),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
                .build()
        )

        var price = ""
        when (item.pay_mode) {
            1 -> {
                // Mode 1 truncates goods_value to an Int before multiplying. For example, 2.9 with
                // count 3 gives 2 * 3 = 6, shown as "6萝卜".
                price = "${valueOrDefault(item.goods_value, 0.0).toInt() * item.count}萝卜"
            }
            2 -> {
                val amount = valueOrDefault(item.goods_value, 0.0)
                // Mode 2 keeps the fraction to two decimals: 1.5 with count 3 shows "￥4.50". Any other pay mode
                // leaves the price empty.
                price = "￥${"%.2f".format(amount * item.count)}"
            }
        }

        var tips = ""

        // Types 10, 3 and 4 show the count, such as "x3". Type 2 shows 贴图 and type 1 shows 主题. Any
        // other type leaves tips empty.
        when (item.goods_type) {
            10 -> {
                tips = "x${item.count}"
            }
            3 -> {
                tips = "x${item.count}"
            }
            2 -> {
                tips = "贴图"
            }
            1 -> {
                tips = "主题"
            }
            4 -> {
                tips = "x${item.count}"
            }
            else -> {
            }
        }

        // INVISIBLE keeps the logo's space in the row, so the other rows keep the same alignment.
        if (item.goods_type == 1) {
            iv.setVisibility(View.VISIBLE)
        } else {
            iv.setVisibility(View.INVISIBLE)
        }

        // tv_id receives the tips text, and tv_tips receives the price string built above.
        helper.setText(R.id.tv_title, item.goods_name)
            .setText(R.id.tv_id, tips)
            .setText(R.id.tv_time, item.create_time)
            .setText(R.id.tv_tips, price)
    }


}
