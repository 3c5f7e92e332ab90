package com.base.common.image.loader

import android.content.Context
import com.base.common.image.loader.config.ImageRequestBuilder
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * The app's image loader: runs an [ImageRequestBuilder] through Glide into its ImageView.
 */
class ImageLoader private constructor() {

    fun loadImage(context: Context, request: ImageRequestBuilder) {
        val view = request.imageView ?: return
        var builder = Glide.with(context).load(request.url)
        if (request.placeholder != 0) builder = builder.placeholder(request.placeholder)
        if (request.error != 0) builder = builder.error(request.error)
        if (request.width > 0 && request.height > 0) builder = builder.override(request.width, request.height)
        if (request.centerCrop) builder = builder.centerCrop()
        if (request.circle) builder = builder.circleCrop()
        val transforms = mutableListOf<Transformation<Bitmap>>()
        if (request.centerCrop) transforms.add(CenterCrop())
        if (request.circle) transforms.add(CircleCrop())
        request.transformation?.let { transforms.add(it) }
        if (request.blurRadius > 0) transforms.add(BlurTransformation(request.blurRadius))
        if (transforms.isNotEmpty()) builder = builder.transform(*transforms.toTypedArray())
        builder = if (request.crossFade) {
            builder.transition(DrawableTransitionOptions.withCrossFade())
        } else {
            builder.dontAnimate()
        }
        request.listener?.let { builder = builder.listener(it) }
        builder.into(view)
    }

    fun load(context: Context, request: ImageRequestBuilder) = loadImage(context, request)

    fun display(context: Context, request: ImageRequestBuilder) = loadImage(context, request)

    companion object {
        private val INSTANCE = ImageLoader()

        @JvmStatic
        fun getInstance() = INSTANCE

        @JvmStatic
        fun get() = INSTANCE
    }
}
