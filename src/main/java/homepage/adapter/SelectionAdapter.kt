/*
 * Shows a paged, two-type list of Selection entries, with the row layout chosen by each entry's
 * selectionType. Type 1 rows show a styled month number with a fixed suffix above a large image.
 * Type 2 rows show a title, tips text, two tinted backgrounds and an image. TypeDelegate returns
 * selectionType as the view type, and init registers a layout for types 1 and 2 and reports taps
 * on both images as child clicks. onViewRecycled clears whichever of the two images the holder
 * has.
 */
package homepage.adapter

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.utils.parseColor
import com.valmevik.home.R
import home.bean.Selection
import java.util.Calendar
import java.util.Locale
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.chad.library.adapter.base.module.LoadMoreModule
import com.blankj.utilcode.util.SizeUtils

class SelectionAdapter : BaseDelegateMultiAdapter<Selection, BaseViewHolder>(), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Selection) {
        // Only types 1 and 2 bind anything; any other selectionType leaves the row untouched.
        when (item.selectionType) {
            1 -> {
                val tvMonth = holder.getView<TextView>(R.id.tv_month)
                val ivMonth = holder.getView<ImageView>(R.id.iv_month)
                val calendar = Calendar.getInstance()
                // The timestamp is in seconds, so it is converted to milliseconds. Widening to
                // Long before multiplying by 1000 keeps real epoch-second values from overflowing
                // Int. The month comes from the device's default time zone.
                calendar.timeInMillis = item.timestamp.toLong() * 1000
                val month = calendar[Calendar.MONTH] + 1
                // Calendar months run from 0, hence the + 1 above. Single-digit months are
                // zero-padded, so March becomes "03", while November stays "11".
                var m: String = if (month < 10) String.format(Locale.CHINA, "0%d", month) else month.toString()
                val spanUtils = SpanUtils().append(m)
                // The row at adapter position 0 gets the accent color for its month digits, and
                // every other row gets gray. Because this depends on position, a row rebinds with
                // the other color if it moves to or from the top.
                if (holder.adapterPosition == 0) {
                    spanUtils.setForegroundColor(context.resources.getColor(R.color.color_ff8080))
                } else {
                    spanUtils.setForegroundColor(context.resources.getColor(R.color.core_color_666666))
                }
                // The size, typeface and color settings apply to the month digits just appended.
                // The suffix appended after them keeps the text view's own style.
                tvMonth.text = spanUtils.setFontSize(60, true)
                        .setTypeface(Typeface.createFromAsset(context.assets, "font/num.ttf"))
                        .append("月精选").create()

                ImageLoader.getInstance().loadImage(Utils.getApp(),
                        ImageRequestBuilder.builder().url(item.preview_webp)
                                .imageView(ivMonth)
                                .isCenterCrop(true)
                                .override(SizeUtils.dp2px(315f), SizeUtils.dp2px(300f))
                                .transformation(RoundedCornersTransformation(SizeUtils.dp2px(20f), 0, RoundedCornersTransformation.CornerType.ALL))
                                .build()
                )
            }
            2 -> {
                val tvCollection = holder.getView<TextView>(R.id.tv_collection)
                val ivCollection = holder.getView<ImageView>(R.id.iv_collection)
                val tvTips = holder.getView<TextView>(R.id.tv_tips)
                val ivMask = holder.getView<ImageView>(R.id.iv_mask)
                val ivLeft = holder.getView<ImageView>(R.id.iv_left)
                tvCollection.text = item.title
                tvTips.text = item.desc
                // The same parsed color tints both the mask and the left bar. The casts need both
                // backgrounds to be GradientDrawable instances.
                val color = parseColor(item.color)
                (ivMask.background as GradientDrawable).setColor(color)
                (ivLeft.background as GradientDrawable).setColor(color)
                ImageLoader.getInstance().loadImage(Utils.getApp(),
                        ImageRequestBuilder.builder().url(item.preview_webp)
                                .imageView(ivCollection)
                                .isCenterCrop(true)
                                .override(SizeUtils.dp2px(315f), SizeUtils.dp2px(350f))
                                .transformation(RoundedCornersTransformation(SizeUtils.dp2px(20f), 0, RoundedCornersTransformation.CornerType.ALL))
                                .build()
                )

            }
        }
    }

    /**
     * The value returned becomes the RecyclerView view type, so it must match an id registered
     * with addItemType in init.
     */
    class TypeDelegate : BaseMultiTypeDelegate<Selection>() {
        override fun getItemType(data: List<Selection>, position: Int): Int {
            return data[position].selectionType
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        val ivMonth = holder.getViewOrNull<ImageView>(R.id.iv_month)
        val ivCollection = holder.getViewOrNull<ImageView>(R.id.iv_collection)
        ivMonth?.let {
            Glide.with(Utils.getApp()).clear(it)
        }
        ivCollection?.let {
            Glide.with(Utils.getApp()).clear(it)
        }
        super.onViewRecycled(holder)
    }

    init {
        // item layout by selection type: 1 = month, 2 = collection
        setMultiTypeDelegate(TypeDelegate())
        getMultiTypeDelegate()?.addItemType(1, R.layout.home_item_selection_month)
                ?.addItemType(2, R.layout.home_item_selection_collection)
        // Registering these ids makes taps on either image go to the adapter's item-child click
        // listener instead of only the row click.
        addChildClickViewIds(R.id.iv_month, R.id.iv_collection)
    }

}
