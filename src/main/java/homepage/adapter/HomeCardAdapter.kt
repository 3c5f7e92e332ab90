/*
 * Shows SerialCard entries as wide cards with a rounded preview, the series name, a progress count
 * and a description, with load-more paging. convert starts the image load through the shared
 * ImageLoader and sets all three texts in one chained call. onViewRecycled clears the preview and
 * avatar images through Glide before calling the base class, so recycled cards drop in-flight
 * loads.
 */
package homepage.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.home.R
import java.util.Locale
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.chad.library.adapter.base.module.LoadMoreModule
import com.blankj.utilcode.util.SizeUtils

class HomeCardAdapter(var fragmentManager: FragmentManager) : BaseQuickAdapter<SerialCard, BaseViewHolder>(R.layout.home_item_home_card_recycler), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SerialCard) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        // The preview is loaded center-cropped at 327x176dp, with no cross-fade and with a corner
        // radius read from the qb_px_8 dimension resource.
        ImageLoader.getInstance().loadImage(Utils.getApp(),
                ImageRequestBuilder.builder().imageView(ivImg)
                        .url(item.complete_preview_webp)
                        .isCrossFade(false)
                        .placeholder(R.mipmap.ic_core_placeholder)
                        .override(SizeUtils.dp2px(327f), SizeUtils.dp2px(176f))
                        .transformation(RoundedCornersTransformation(Utils.getApp().resources.getDimension(R.dimen.qb_px_8).toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                        .isCenterCrop(true)
                        .build())
        // The progress text is complete_count over the number of stickers; for example, 3 done out
        // of 10 stickers shows "3/10". The fixed locale keeps the digit formatting independent of
        // the device language.
        holder.setText(R.id.tv_series_name, item.name)
                .setText(R.id.tv_do_num, String.format(Locale.CHINA, "%d/%d", item.complete_count, item.stickers.size))
                .setText(R.id.tv_series_desc, item.desc)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // getViewOrNull gives null when the holder's layout has no view with that id, which is why
        // each clear below is guarded.
        val ivImg = holder.getViewOrNull<ImageView>(R.id.iv_img)
        val ivAvatar = holder.getViewOrNull<ImageView>(R.id.iv_avatar)
        ivImg?.let {
            Glide.with(Utils.getApp()).clear(it)
        }
        ivAvatar?.let {
            Glide.with(Utils.getApp()).clear(it)
        }
        super.onViewRecycled(holder)
    }
}
