/*
 * Replays a sticker composition one sticker at a time. setData turns a TieTuDetailInfo into a
 * background file path, a preview image URL, the source size and a layer-sorted sticker list. In
 * preview status the view shows the preview image as its background. After play with
 * STATUS_PLAYING, loadBackground decodes the background file into a mutable bitmap, and each
 * onDraw pass draws that bitmap and paints one more sticker into it, repeating every 300 ms until
 * the list runs out and onPlayEnd fires. onSizeChanged supplies the scale factors that map source
 * coordinates to view pixels.
 */
package cocos.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import cocos.bean.GameStickerBean

import com.valmevik.box.corelibrary.bean.Step
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo

import app.main.common.base.module.ModulePaths as ModuleConfig

import java.io.File

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils as n
import com.blankj.utilcode.util.Utils as r0
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GameReplayView : View {

    /**
     * Sticker entries from setData, sorted by layer; position indexes the next one to draw during
     * playback.
     */
    private var stickers: MutableList<GameStickerBean> = ArrayList()
    var position = 0

    /**
     * Source size of the composition as given by setData; sticker coordinates are in this space.
     */
    var originalWidth = 0
    var originalHeight = 0
    var newWidth = 0
    var newHeight = 0

    /**
     * View size divided by source size, set in onSizeChanged; scales both sticker sizes and
     * sticker positions.
     */
    var sX = 0f
    var sY = 0f

    var bgPath = ""
    var completeImgUrl = ""
    var bgBitmap: Bitmap? = null
    /**
     * Canvas over bgBitmap; stickers are painted through it, so each one stays on the bitmap for
     * all later passes.
     */
    var mCanvas: Canvas? = null
    var mBgPaint: Paint? = null
    var sticker_info : TieTuDetailInfo? = null

    var mPlayListener: PlayListener? = null
    /**
     * Starts as STATUS_PREVIEW; only STATUS_PLAYING makes onDraw step through the stickers.
     */
    var mPlayStatus = STATUS_PREVIEW
    // The one pending 300 ms redraw; each pass replaces it, so extra invalidates start no second chain.
    private val redraw = Runnable { postInvalidate() }

    interface PlayListener {
        fun onPlayEnd()
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Each playing pass draws the background bitmap, which holds every sticker painted so far,
     * then starts loading one more. If bgBitmap is still null, nothing is drawn and position does
     * not move, but the pass still schedules the next one, so playback waits for the background.
     * Any other status reports onPlayEnd on every draw.
     */
    override fun onDraw(canvas: Canvas) {
        if (mPlayStatus == STATUS_PLAYING) {
            var ended = false
            bgBitmap?.run {
                // A rounded copy is made from bgBitmap on each pass, so stickers added since the
                // last pass appear with the corners applied.
                val roundedCornerBitmap = n.toRoundCorner(this, SizeUtils.dp2px(20f).toFloat())
                canvas.drawBitmap(roundedCornerBitmap, 0f, 0f, mBgPaint)
                try {
                    // The pass after the last sticker reports onPlayEnd and schedules no more
                    // redraws.
                    if (position >= stickers.size) {
                        //完成
                        ended = true
                        mPlayListener?.onPlayEnd()
                    } else {
                        val stickerBean = stickers[position]

                        val path = stickerBean.path
                        val x = stickerBean.x
                        // Sticker y is counted from the bottom: with originalHeight 1000 and y 200
                        // the point is 800 from the top.
                        val y = originalHeight - stickerBean.y

                        //原图尺寸
                        val srcSize = n.getSize(path)
                        val stickerSrcWidth = srcSize[0]
                        val stickerSrcHeight = srcSize[1]
                        //画布尺寸
                        val stickerWidth = stickerSrcWidth * sX
                        val stickerHeight = stickerSrcHeight * sY

                        Glide.with(r0.getApp()).asBitmap().load(path)
                            .into(object : SimpleTarget<Bitmap?>(
                                stickerWidth.toInt(),
                                stickerHeight.toInt()
                            ) {
                                override fun onResourceReady(
                                    createScaledBitmap: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    val x1: Int = createScaledBitmap.width / 2
                                    val y1: Int = createScaledBitmap.height / 2
                                    // Centers the sticker on its scaled point: x 400, sX 0.5 and a
                                    // 100 px wide bitmap give a left edge of 150. The load is
                                    // asynchronous, so the sticker reaches the screen on a later
                                    // pass.
                                    mCanvas?.drawBitmap(createScaledBitmap, x * sX - x1, y * sY - y1, null)
                                }
                            })
                        // Advances as soon as the load starts, without waiting for it to finish.
                        position++
                    }
                } catch (e: Exception) {
                    // A sticker whose file cannot be read is skipped.
                    position++
                }
            }
            //渲染
            removeCallbacks(redraw)
            if (!ended) {
                postDelayed(redraw, 300)
            }
        } else {
            //完成
            mPlayListener?.onPlayEnd()
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        newWidth = w
        newHeight = h
        // With a 750×1334 source in a 375×667 view both scales are 0.5. setData has to set the
        // source size before this runs.
        sX = w / originalWidth.toFloat()
        sY = h / originalHeight.toFloat()
        loadBackground()
    }

    /**
     * Chooses its branch by mPlayStatus, so the status must be set before calling.
     */
    fun loadBackground() {
        if (mPlayStatus == STATUS_PREVIEW) {
            // Preview shows the finished image as the view background with 20 dp corners.
            Glide.with(r0.getApp()).load(completeImgUrl)
                .transform(
                    RoundedCornersTransformation(
                        SizeUtils.dp2px(20f),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
                .into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    background = resource
                }
            })
        } else {
            // For playback the background is cleared so only the bitmap drawn in onDraw shows. If
            // the file at bgPath is absent, nothing loads and bgBitmap keeps its earlier value.
            background = null
            //加载背景
            File(bgPath).run {
                if (exists()) {
                    Glide.with(context).asBitmap().load(bgPath)
                        .into(object : SimpleTarget<Bitmap?>(newWidth, newHeight) {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                // A copy: stickers are drawn into it, never into the loader's cached bitmap.
                                bgBitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
                                mCanvas = Canvas(bgBitmap!!)
                                mBgPaint = Paint(Paint.DITHER_FLAG)
                                postInvalidate()
                            }
                        })
                }
            }
        }
    }

    /**
     * Fills the playback fields from info. Background and sticker files are looked up under the
     * module path, in a folder named after file_path without its extension; for example, a
     * file_path ending in pack.zip gives the folder pack.
     */
    fun setData(info: TieTuDetailInfo) {
        sticker_info = info
        sticker_info?.run {
            val clipsName = file_path
            //背景
            val bgName = content.bg
            completeImgUrl = preview_webp
            originalWidth = content.width
            originalHeight = content.height
            val steps: List<Step> = content.steps

            val moduleName = FileUtils.getFileNameNoExtension(clipsName)
            bgPath =
                ModuleConfig.getModulePath() + moduleName + File.separator + bgName
            // Each step's children are added in order, appended to the list already held.
            steps.forEach {
                it.childes.forEachIndexed { _, childe ->
                    stickers.add(
                        GameStickerBean(
                            childe.layer, childe.x, childe.y,
                            ModuleConfig.getModulePath() + moduleName + File.separator + childe.src
                        )
                    )
                }
            }

            //排序
            if (stickers.size > 1) {
                // The sort is stable, so stickers on the same layer keep their step order.
                stickers.sortWith(LayerComparator())
            }
        }
    }

    fun play(status: Int) = resetPlayback(status)

    fun setListener(listener: PlayListener) {
        mPlayListener = listener
    }

    companion object {
        /**
         * Compares by layer; any element that is not a GameStickerBean throws ClassCastException.
         */
        class LayerComparator<T> : Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                return compareValues(
                    (o1 as GameStickerBean).layer,
                    (o2 as GameStickerBean).layer
                )
            }
        }

        const val STATUS_PREVIEW = 1
        const val STATUS_PLAYING = 2
    }

    /**
     * Setting the status first picks the background branch. Position 0 restarts the sticker
     * sequence, and postInvalidate starts the draw cycle.
     */
    fun resetPlayback(status: Int) {
        mPlayStatus = status
        loadBackground()
        position = 0
        postInvalidate()
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Caches lookups by id. A null result is stored too, but since get returns null for it, that
     * id is looked up again on each call.
     */
    fun _findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache?.clear()
        }
    }
}
