package com.valmevik.box.corelibrary.utils

import android.widget.ImageView
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.R
import com.valmevik.box.corelibrary.bean.Sticker
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Shows a sticker that is not finished yet: its gray preview, at width x height dp with rounded
 * corners. (A finished sticker's colour preview is loaded by the cards themselves.)
 */
fun loadStickerImage(sticker: Sticker, imageView: ImageView, width: Int, height: Int) {
    ImageLoader.getInstance().loadImage(
        Utils.getApp(),
        ImageRequestBuilder.builder()
            .url(sticker.gray_preview_webp)
            .imageView(imageView)
            .override(SizeUtils.dp2px(width.toFloat()), SizeUtils.dp2px(height.toFloat()))
            .transformation(RoundedCornersTransformation(SizeUtils.dp2px(width / 10f), 0, RoundedCornersTransformation.CornerType.ALL))
            .placeholder(R.mipmap.ic_core_placeholder)
            .errorPic(R.mipmap.ic_core_placeholder)
            .build()
    )
}

fun loadSticker(sticker: Sticker, imageView: ImageView, width: Int, height: Int) =
    loadStickerImage(sticker, imageView, width, height)
