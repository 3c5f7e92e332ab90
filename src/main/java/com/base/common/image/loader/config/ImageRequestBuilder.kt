package com.base.common.image.loader.config

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.Transformation
import android.graphics.Bitmap

/**
 * One image request for [com.base.common.image.loader.ImageLoader]: what to load, into which
 * view, and how. Every setter returns the builder; build() hands back the finished request.
 */
class ImageRequestBuilder {
    var url: String? = null
        private set
    var imageView: ImageView? = null
        private set
    var width = 0
        private set
    var height = 0
        private set
    var transformation: Transformation<Bitmap>? = null
        private set
    @DrawableRes
    var placeholder = 0
        private set
    @DrawableRes
    var error = 0
        private set
    var crossFade = false
        private set
    var centerCrop = false
        private set
    var circle = false
        private set
    var blurRadius = 0
        private set
    var listener: com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>? = null
        private set

    fun url(url: String?) = apply { this.url = url }

    fun load(url: String?) = url(url)

    fun imageView(view: ImageView) = apply { imageView = view }

    fun into(view: ImageView) = imageView(view)

    fun override(width: Int, height: Int) = apply { this.width = width; this.height = height }

    fun transformation(transformation: Transformation<Bitmap>) = apply { this.transformation = transformation }

    fun transform(transformation: Transformation<Bitmap>) = transformation(transformation)

    fun placeholder(@DrawableRes res: Int) = apply { placeholder = res }

    fun error(@DrawableRes res: Int) = apply { error = res }

    fun errorPic(@DrawableRes res: Int) = error(res)

    fun isCrossFade(crossFade: Boolean) = apply { this.crossFade = crossFade }

    fun animated(animated: Boolean) = isCrossFade(animated)

    fun dontAnimate(dontAnimate: Boolean) = isCrossFade(!dontAnimate)

    fun isCenterCrop(centerCrop: Boolean) = apply { this.centerCrop = centerCrop }

    fun circle(circle: Boolean) = apply { this.circle = circle }

    fun blur(radius: Int) = apply { blurRadius = radius }

    fun listener(listener: com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>) = apply { this.listener = listener }

    fun size(width: Int, height: Int) = override(width, height)

    fun build() = this

    companion object {
        @JvmStatic
        fun builder() = ImageRequestBuilder()

        @JvmStatic
        fun create() = ImageRequestBuilder()

        @JvmStatic
        fun newBuilder() = ImageRequestBuilder()
    }
}
