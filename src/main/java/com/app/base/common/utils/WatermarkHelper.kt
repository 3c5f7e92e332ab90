/*
 * Places a watermark bitmap on a source bitmap by working out its top-left pixel position and
 * passing that to utilcode's ImageUtils.addImageWatermark along with the given alpha. The final
 * false argument asks the library not to recycle the source. The corner variants take offsets in
 * dp, convert them to pixels and measure them inward from that corner; the centre variant takes no
 * offsets.
 */
package com.app.base.common.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils as BitmapUtils
import com.valmevik.box.corelibrary.utils.dpToPx

object WatermarkHelper {
    fun addWatermarkBottomRight(
        src: Bitmap,
        watermark: Bitmap,
        offsetX: Int,
        offsetY: Int,
        alpha: Int
    ): Bitmap? {
        // For example, a 1000 px wide source, a 200 px watermark and an offset that converts to 30
        // px give dx 770, leaving the watermark's right edge 30 px from the border.
        val dx = src.width - watermark.width - offsetX.dpToPx().toInt()
        val dy = src.height - watermark.height - offsetY.dpToPx().toInt()
        return BitmapUtils.addImageWatermark(src, watermark, dx, dy, alpha, false)
    }

    fun addWatermarkTopRight(
        src: Bitmap,
        watermark: Bitmap,
        offsetX: Int,
        offsetY: Int,
        alpha: Int
    ): Bitmap? {
        val dx = src.width - watermark.width - offsetX.dpToPx().toInt()
        val dy = offsetY.dpToPx().toInt()
        return BitmapUtils.addImageWatermark(src, watermark, dx, dy, alpha, false)
    }

    /**
     * This is the only variant that accepts nullable bitmaps, and it hands them to the library
     * unchanged.
     */
    fun addWatermarkTopLeft(
        src: Bitmap?,
        watermark: Bitmap?,
        offsetX: Int,
        offsetY: Int,
        alpha: Int
    ): Bitmap? {
        val dx = offsetX.dpToPx().toInt()
        val dy = offsetY.dpToPx().toInt()
        return BitmapUtils.addImageWatermark(src, watermark, dx, dy, alpha, false)
    }

    fun addWatermarkBottomLeft(
        src: Bitmap,
        watermark: Bitmap,
        offsetX: Int,
        offsetY: Int,
        alpha: Int
    ): Bitmap? {
        val dx = offsetX.dpToPx().toInt()
        val dy = src.height - watermark.height - offsetY.dpToPx().toInt()
        return BitmapUtils.addImageWatermark(src, watermark, dx, dy, alpha, false)
    }

    fun addWatermarkCenter(
        src: Bitmap,
        watermark: Bitmap,
        alpha: Int
    ): Bitmap? {
        // Integer division rounds down; for example, (1000 − 200) / 2 = 400. A watermark larger
        // than the source gives a negative offset, so it overhangs the left or top edge.
        val dx = (src.width - watermark.width) / 2
        val dy = (src.height - watermark.height) / 2
        return BitmapUtils.addImageWatermark(src, watermark, dx, dy, alpha, false)
    }
}
