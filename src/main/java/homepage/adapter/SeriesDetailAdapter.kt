/*
 * Shows each Sticker as a single rounded card image and clears that image through Glide when the
 * holder is recycled. convert only passes the card view to loadCover, which chooses between a
 * direct preview load and loadStickerImage. Both paths request the same 148x209 size, so either
 * kind of sticker fills the card the same way.
 */
package homepage.adapter

import android.widget.ImageView
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.loadStickerImage
import com.valmevik.home.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.blankj.utilcode.util.SizeUtils

class SeriesDetailAdapter : BaseQuickAdapter<Sticker, BaseViewHolder>(R.layout.home_item_series_detail) {
    override fun convert(holder: BaseViewHolder, item: Sticker) {
        val ivCard = holder.getView<ImageView>(R.id.iv_card)
        loadCover(item, ivCard)
    }

    fun loadCover(sticker: Sticker, ivCard: ImageView) {
        // When the number of parts equals steps, the preview_webp image is loaded with a
        // placeholder shown on loading and on error, a cross-fade and 14dp rounded corners. Other
        // stickers are drawn by loadStickerImage.
        if (sticker.parts.size == sticker.steps) {
            ImageLoader.getInstance().loadImage(Utils.getApp(),
                    ImageRequestBuilder.builder()
                            .url(sticker.preview_webp)
                            .override(SizeUtils.dp2px(148f), SizeUtils.dp2px(209f))
                            .transformation(RoundedCornersTransformation(SizeUtils.dp2px(14f), 0, RoundedCornersTransformation.CornerType.ALL))
                            .isCrossFade(true)
                            .placeholder(R.mipmap.ic_core_placeholder)
                            .errorPic(R.mipmap.ic_core_placeholder)
                            .imageView(ivCard)
                            .build()
            )
        } else {
            loadStickerImage(sticker, ivCard, 148, 209)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        val ivCard = holder.getViewOrNull<ImageView>(R.id.iv_card)
        // Clearing before super cancels any in-flight load, so a recycled card cannot later
        // receive the image meant for its previous sticker.
        ivCard?.let {
            Glide.with(Utils.getApp()).clear(it)
        }
        super.onViewRecycled(holder)
    }
}
