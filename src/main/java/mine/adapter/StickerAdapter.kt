/*
 * Lists stickers with load-more support from LoadMoreModule and picks one of two image paths for
 * each row by viewMode. A value of 1 uses loadStickerPreviewFit. Any other value builds a request
 * on the ImageLoader instance, with sizes converted by SizeUtils.dp2px, rounded corners and a
 * placeholder.
 */
package mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.loadStickerPreviewFit
import com.valmevik.gallery.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils as r0
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class StickerAdapter(viewMode: Int) : BaseQuickAdapter<Sticker, BaseViewHolder>(R.layout.gallery_item_gallery_hand),
    LoadMoreModule {
    //1 使用默认预览加载，其他值按圆角加载
    var viewMode = 1

    /**
     * The constructor argument replaces the default of 1, so the default never outlasts
     * construction; viewMode stays public and writable afterwards.
     */
    init {
        this.viewMode = viewMode
    }

    override fun convert(holder: BaseViewHolder, item: Sticker) {
        val img = holder.getView<ImageView>(R.id.iv_img)
        // viewMode is read on every bind, so a change affects only rows bound after it; for
        // example, setting 2 sends those rows down the rounded path.
        if (viewMode == 1) {
            loadStickerPreviewFit(item, img, 101, 140)
        } else {

            // Rounded path: preview_webp at 101 by 140 with radius 8 on all corners, each passed
            // through SizeUtils.tyuiop. The placeholder shows while loading and on error.
            ImageLoader.getInstance().loadImage(
                r0.getApp(), ImageRequestBuilder.builder().url(
                    item.preview_webp
                ).override(SizeUtils.dp2px(101f), SizeUtils.dp2px(140f))
                    .transformation(RoundedCornersTransformation(SizeUtils.dp2px(8f), 1, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.mipmap.ic_core_placeholder)
                    .errorPic(R.mipmap.ic_core_placeholder).imageView(img)
                    .build()
            )
        }
    }

}
