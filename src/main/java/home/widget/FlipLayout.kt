/*
 * Shows one sticker card: each constructor inflates home_flip_layout and adds it as a full-size
 * child. bindSticker stores the sticker and draws it in one of two ways. When the count of parts
 * equals steps, it loads preview_webp with rounded corners; otherwise it uses loadSticker. While
 * attached to a window, the view listens on the event bus. An event with code 8 for the bound id
 * replaces its parts and rebinds it, and one with code 12 updates its flags in place. Whenever
 * isSticky() is true, the card is hidden.
 */
package home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.UnLockNotice
import com.valmevik.box.corelibrary.utils.loadSticker
import com.valmevik.home.R
import com.valmevik.box.corelibrary.event.EventBusUtil
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import home.mvp.view.act.SeriesDetailActivity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation as RoundedCornersTransform
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlipLayout : LinearLayout {

    /**
     * Set only by bindSticker; while it is null both event handlers ignore every event.
     */
    var mSticker: Sticker? = null
    /**
     * Assigned in each constructor; bindSticker dereferences it with !!, so the layout must
     * contain iv_card_front.
     */
    var ivCardFront: ImageView? = null
    var ivLock: ImageView? = null

    constructor(context: Context) : super(context) {
        // Inflated with the application context and no parent; addView then gives the root
        // MATCH_PARENT in both directions.
        val inflate: View = LayoutInflater.from(AppUtils.getApp())
            .inflate(R.layout.home_flip_layout, null, false)
        ivCardFront = inflate.findViewById(R.id.iv_card_front)
        addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflate: View = LayoutInflater.from(AppUtils.getApp())
            .inflate(R.layout.home_flip_layout, null, false)
        ivCardFront = inflate.findViewById(R.id.iv_card_front)
        addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflate: View = LayoutInflater.from(AppUtils.getApp())
            .inflate(R.layout.home_flip_layout, null, false)
        ivCardFront = inflate.findViewById(R.id.iv_card_front)
        addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Alpha is reset to opaque on every bind. INVISIBLE, unlike GONE, keeps the card's space in
     * the layout.
     */
    private fun updateCardVisibility() {
        ivCardFront?.setAlpha(1F)
        if (SeriesDetailActivity.isSticky()) {
            ivCardFront?.visibility = View.INVISIBLE
        } else {
            ivCardFront?.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Because registration follows attach and detach, a card that is removed from the window
        // stops getting events until it is attached again.
        EventBusUtil.register(this)
        updateCardVisibility()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(event: EventMessage<GameUpdate>) {
        // Only messages with code 8 whose data id equals the bound sticker's id are applied.
        if (event.code == 8) {
            val updateResponse = event.data
            if (updateResponse != null && mSticker != null && updateResponse.id == mSticker!!.id) {
                // The stored sticker is changed in place and rebound. For example, with steps 5, a
                // progress list of 5 entries makes the next bind take the preview_webp branch.
                mSticker!!.parts = updateResponse.progress
                mSticker!!.need_power = 2
                bindSticker(mSticker!!)
            }
        }
    }

    fun bindSticker(item: Sticker) {
        mSticker = item
        updateCardVisibility()
        // Example: steps 4 with 4 parts loads the full preview; with 3 parts, loadSticker draws
        // the card instead.
        if (item.parts.size == item.steps) {
            // Rounds all four corners by 14 dp with no margin, decodes at 162 by 230 dp and skips
            // the fade. The placeholder shows both while loading and on error.
            ImageLoader.getInstance()
                .load(
                    AppUtils.getApp(),
                    ImageRequestBuilder.create()
                        .load(item.preview_webp)
                        .transform(
                            RoundedCornersTransform(
                                DensityUtil.dp2px(14f),
                                0,
                                RoundedCornersTransform.CornerType.ALL
                            )
                        )
                        .dontAnimate(true)
                        .override(
                            DensityUtil.dp2px(162f),
                            DensityUtil.dp2px(230f)
                        )
                        .placeholder(R.mipmap.ic_core_placeholder)
                        .error(R.mipmap.ic_core_placeholder)
                        .into(ivCardFront!!)
                        .build()
                )
        } else {
            // Uses the same 162 by 230 card size as the preview branch.
            loadSticker(item, ivCardFront!!, 162, 230)
        }
    }

    //解锁成功后将当前贴纸标记为可用并已拥有
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockSuc(message: EventMessage<UnLockNotice>) {
        // Applied only for code 12 with goodsType 2 and the bound sticker's id, and only when
        // can_use is not already 1. The flags change without a rebind, so the image on screen is
        // not reloaded.
        if (message.code == 12) {
            val unLockNotice = message.data
            if (unLockNotice.goodsType == 2 && mSticker != null && unLockNotice.id == mSticker!!.id
                && mSticker!!.can_use != 1
            ) {
                mSticker!!.can_use = 1
                mSticker!!.is_own = 1
            }
        }
    }
}
