/*
 * This card view inflates its own layout and shows a sticker's image, tag and lock icon. It
 * listens for event-bus messages only while attached to a window, registering on attach and
 * unregistering on detach. loadData stores the sticker and redraws it, showing either the full
 * preview or a partial render. Both subscriber methods change the stored sticker when an event's
 * id matches it, then call loadData again. Whether the front image is visible follows
 * CollectionDetailActivity.isFrontHidden(), which is checked on every attach and every load.
 */
package happy.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.base.common.util.DensityUtil
import com.base.common.util.Utils
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.UnLockNotice
import com.valmevik.box.corelibrary.event.EventBusUtil
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.valmevik.box.corelibrary.imageloader.ImageLoader
import com.valmevik.box.corelibrary.imageloader.config.ImageOptions
import com.valmevik.box.corelibrary.utils.bindStickerTag
import com.valmevik.box.corelibrary.utils.loadSticker
import com.valmevik.home.R

import happy.main.mvp.view.act.CollectionDetailActivity

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlipLayout : LinearLayout {

    /**
     * This holds the sticker last passed to loadData; it stays null until then, and both event
     * handlers ignore events while it is null.
     */
    var mSticker: Sticker? = null

    var ivCardFront: ImageView?
    lateinit var tvTag: TextView
    lateinit var ivLock: ImageView

    constructor(context: Context) : super(context) {
        // The layout is inflated with the application context and no parent, then added at -1 by
        // -1, which is MATCH_PARENT for both width and height.
        val rootView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.main_flip_layout, null, false)
        this.ivCardFront = rootView.findViewById(R.id.iv_card_front)
        this.tvTag = rootView.findViewById(R.id.tv_tag)
        this.ivLock = rootView.findViewById(R.id.iv_lock)
        addView(rootView, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val rootView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.main_flip_layout, null, false)
        this.ivCardFront = rootView.findViewById(R.id.iv_card_front)
        this.tvTag = rootView.findViewById(R.id.tv_tag)
        this.ivLock = rootView.findViewById(R.id.iv_lock)
        addView(rootView, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val rootView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.main_flip_layout, null, false)
        this.ivCardFront = rootView.findViewById(R.id.iv_card_front)
        this.tvTag = rootView.findViewById(R.id.tv_tag)
        this.ivLock = rootView.findViewById(R.id.iv_lock)
        addView(rootView, -1, -1)
    }

    /**
     * 根据是否隐藏前张布局刷新正面
     */
    private fun updateFrontVisibility() {
        // Alpha is reset to fully opaque on each refresh, so an earlier alpha change does not
        // carry over; INVISIBLE still keeps the image's space in the layout.
        ivCardFront?.alpha = 1.0f
        if (CollectionDetailActivity.isFrontHidden()) {
            ivCardFront?.visibility = View.INVISIBLE
        } else {
            ivCardFront?.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtil.register(this)
        // Visibility is read again on every attach, because the hidden state is read from a static
        // check each time rather than stored.
        updateFrontVisibility()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtil.unregister(this)
    }

    /**
     * 合成收集完成更新贴纸
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        // Only type 8 messages are handled here; every other type is ignored.
        if (eventMessage.type == 8) {
            val data = eventMessage.data
            if (data != null && mSticker != null) {
                //当前贴纸更新通知
                if (data.id == mSticker!!.id) {
                    // The event's progress replaces parts, so if the new list's size equals steps
                    // (say 4 of 4), the reload below switches to the full preview.
                    mSticker!!.parts = data.progress
                    mSticker!!.need_power = 2
                    loadData(mSticker!!)
                }
            }
        }
    }

    fun loadData(sticker: Sticker) {
        mSticker = sticker
        updateFrontVisibility()
        //这里判断是否收集完全
        if (sticker.parts.size == sticker.steps) {
            ImageLoader.getInstance().loadImage(
                Utils.getApp(), ImageOptions.builder()
                    .url(sticker.preview_webp)
                    .transformation(
                        RoundedCornersTransformation(
                            DensityUtil.dp2px(14f),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                    .centerCrop(true)
                    .size(DensityUtil.dp2px(162f), DensityUtil.dp2px(230f))
                    .placeholder(R.mipmap.ic_core_placeholder)
                    .error(R.mipmap.ic_core_placeholder)
                    .into(ivCardFront!!)
                    .build()
            )
        } else {
            sticker.loadSticker(ivCardFront!!, 162, 230)
        }
        // The tag and lock views are bound in both branches, after the image work has started.
        sticker.bindStickerTag(tvTag, ivLock)
    }

    /**
     * 贴纸解锁回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockSuc(message: EventMessage<UnLockNotice>) {
        if (message.type == 12) {
            message.data.let {
                // Only goodsType 2 notices whose id matches the stored sticker are handled; the
                // sticker is then marked owned and usable before it is redrawn.
                if (it.goodsType == 2 && mSticker != null) {
                    if (it.id == mSticker!!.id) {
                        mSticker!!.is_own = 1
                        mSticker!!.can_use = 1
                        loadData(mSticker!!)
                    }
                }
            }
        }
    }
}
