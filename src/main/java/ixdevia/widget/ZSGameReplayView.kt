/*
 * Replays a sticker composition on a custom view, either as one rounded preview image or as an
 * animation that adds one sticker at a time. setData flattens every step's children into a
 * layer-sorted list of positioned file paths and builds the background path. onSizeChanged turns
 * the view size into scale factors against the content size, then detailData loads the preview or
 * a mutable background bitmap. In playing mode each onDraw shows that bitmap and paints the next
 * sticker into it, and the 300 ms redraws go on until the list runs out and the listener hears
 * onPlayEnd. sX and sY are only set in onSizeChanged, so setData has to run before the view is
 * first sized.
 */
package ixdevia.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.app.core.util.file.ResourcePaths
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valmevik.box.corelibrary.bean.Childe
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo

import java.io.File

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils as l
import com.blankj.utilcode.util.ImageUtils as p
import cocos.bean.GameStickerBean

class ZSGameReplayView : View {

    /**
     * Index of the next sticker to paint; reload resets it to 0.
     */
    var position = 0
    /**
     * Content coordinate space from setData; these are the divisors for sX and sY.
     */
    var originalWidth = 0
    var originalHeight = 0
    /**
     * View size, also used as the target size when the background bitmap is loaded.
     */
    var newWidth = 0
    var newHeight = 0
    /**
     * Example: content 500 wide in a 1000-pixel view gives sX = 2, so sticker x and width double.
     */
    var sX = 0f
    var sY = 0f
    var bgBitmap: Bitmap? = null
    /**
     * Draws into bgBitmap; it is set together with bgBitmap and used by sticker loads.
     */
    var mCanvas: Canvas? = null
    var mBgPaint: Paint? = null
    var sticker_info: TieTuDetailInfo? = null

    var mPlayListener: PlayListener? = null
    var mPlayStatus = STATUS_STATIC;//1表示静态，2表示播放
    // The one pending 300 ms redraw; each frame replaces it, so extra invalidates start no second chain.
    private val redraw = Runnable { postInvalidate() }
    /**
     * Filled by setData and read by index in onDraw.
     */
    private val completePathList = mutableListOf<GameStickerBean>()
    var bgPath = ""//完整作品需要加载的背景
    var completeImgUrl = ""//完整作品中图的地址


    interface PlayListener {
        fun onPlayEnd()
    }


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        const val STATUS_STATIC = 1
        const val STATUS_PLAYING = 2
    }

    fun setData(info: TieTuDetailInfo) {
        this.sticker_info = info
        info?.run {
            val filePath = file_path
            completeImgUrl = preview_webp
            originalWidth = this.content.width
            originalHeight = this.content.height
            val bg = this.content.bg
            val steps = this.content.steps
            val folder = l.draravex(filePath)
            bgPath = ResourcePaths.getResourceDir() + folder + File.separator + bg
            steps.forEach { step ->
                step.childes.forEach {child:Childe->
                    val path = ResourcePaths.getResourceDir() + folder +
                            File.separator + child.src
                    // Every child of every step becomes one entry, in step order, with its layer,
                    // x, y and full path.
                    completePathList.add(GameStickerBean(child.layer, child.x, child.y, path))
                }
            }
            if (completePathList.size > 1) {
                // sortBy is stable, so layers 3, 1, 1 become 1, 1, 3 with the two layer-1 stickers
                // kept in step order.
                completePathList.sortBy { sticker:GameStickerBean -> sticker.layer }
            }
        }

    }

    fun setListener(listener: PlayListener) {
        this.mPlayListener = listener
    }

    /**
     * The mode is set first because detailData branches on it; position is reset so the replay
     * starts from the first sticker.
     */
    fun reload(playStatus: Int) {
        this.mPlayStatus = playStatus
        detailData()
        position = 0;
        postInvalidate()

    }

    // While playing, every frame paints the next sticker onto the background canvas
    override fun onDraw(canvas: Canvas) {
        if (mPlayStatus == STATUS_PLAYING) {
            var ended = false
            if (bgBitmap != null) {
                val roundedBg = p.rtyuio(
                    bgBitmap!!,
                    SizeUtils.tyuiop(20f).toFloat()
                )
                canvas.drawBitmap(roundedBg, 0f, 0f, mBgPaint)
                try {
                    // With 3 stickers, frames at positions 0, 1 and 2 each paint one, and the
                    // frame at position 3 ends the play.
                    if (position < completePathList.size) {
                        val bean = completePathList[position]
                        val path = bean.path
                        val x = bean.x
                        var y = bean.y
                        // Flips the vertical axis: with originalHeight 800, a y of 200 becomes 600
                        // from the top.
                        y = originalHeight - y
                        val widthAndHeight = p.iopasd(path)
                        val width = widthAndHeight[0]
                        val height = widthAndHeight[1]
                        // The sticker's pixel size is scaled to the view and requested as the
                        // load's target size.
                        val newWidth = width * sX
                        val newHeight = height * sY
                        val y1 = y
                        Glide.with(Utils.getApp())
                            .asBitmap()
                            .load(path)
                            .into(object : SimpleTarget<Bitmap>(newWidth.toInt(), newHeight.toInt()) {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // x and y are treated as the sticker's center, so half the
                                    // loaded size is subtracted; a 100×60 bitmap at scaled point
                                    // (300, 400) is drawn from (250, 370).
                                    val bitmap = resource.getWidth() / 2
                                    val bitmap1 = resource.getHeight() / 2
                                    mCanvas?.drawBitmap(
                                        resource,
                                        x * sX - bitmap,
                                        y1 * sY - bitmap1,
                                        null
                                    )
                                }
                            })
                        // Advanced at once, before the asynchronous load finishes, so later frames
                        // never wait for this sticker.
                        position++
                    } else {
                        //播放结束
                        ended = true
                        mPlayListener?.onPlayEnd()
                    }
                } catch (e: Exception) {
                    // A sticker whose file cannot be read is skipped.
                    position++
                }
            }
            // Keep redrawing every 300 ms while playing, until the frame that ends the play. This
            // also polls until bgBitmap arrives.
            removeCallbacks(redraw)
            if (!ended) postDelayed(redraw, 300)
        } else {
            // In static mode the listener is notified on every draw.
            mPlayListener?.onPlayEnd()
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        newWidth = w
        newHeight = h
        //计算缩放比例
        sX = newWidth / originalWidth.toFloat()
        sY = newHeight / originalHeight.toFloat()
        // The background load's target size depends on the view size, so it is requested again
        // after each size change.
        detailData()
    }

    // Static mode shows the preview image; playing mode loads the background bitmap as the drawing surface
    fun detailData() {
        if (mPlayStatus == STATUS_STATIC) {
            Glide.with(Utils.getApp())
                .load(completeImgUrl)
                .transform(
                    RoundedCornersTransformation(
                        SizeUtils.tyuiop(20f), 0, RoundedCornersTransformation.CornerType.ALL
                    )
                )
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Shows the preview as the view's background while static.
                        background = resource//加载完整作品时做静态loading
                    }
                })
        } else {
            // Clears the preview so only the drawn frames show while playing.
            background = null
            // If the background file is absent nothing is loaded, bgBitmap stays null and playing
            // frames draw nothing.
            if (File(bgPath).exists()) {
                Glide.with(context)
                    .asBitmap()
                    .load(bgPath)
                    .into(object : SimpleTarget<Bitmap>(newWidth, newHeight) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Stickers are painted into bgBitmap itself, so they persist across
                            // frames; it is a copy, so the loader's cached bitmap stays clean.
                            bgBitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
                            mCanvas = Canvas(bgBitmap!!)
                            // FILTER_BITMAP_FLAG smooths the background when it is drawn.
                            mBgPaint = Paint(Paint.FILTER_BITMAP_FLAG)
                            // Triggers the first playing frame once the background is ready.
                            postInvalidate()
                        }
                    })
            }
        }


    }

}
