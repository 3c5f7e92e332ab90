/*
 * Binds each Sticker to a card showing a cover image, a player-count label and the name, and stops
 * any pending image load when a card is recycled. convert sets the image width and the row's left
 * margin from the screen size on every bind, then hands the image to loadCover and fills both text
 * views. loadCover picks one of two loading paths based on the sticker's parts and steps.
 * onViewRecycled clears the same ImageView through Glide, so a reused row never shows a late image
 * from its previous sticker.
 */
package homepage.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.formatCount
import com.valmevik.box.corelibrary.utils.loadStickerImage
import com.valmevik.home.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils

class AllLoveAdapter : BaseQuickAdapter<Sticker, BaseViewHolder>(R.layout.home_item_all_love) {
    override fun convert(holder: BaseViewHolder, item: Sticker) {
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.constraint_root)
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        val tvAllLoveNum = holder.getView<TextView>(R.id.tv_all_love_num)
        val params = ivImg.layoutParams as ConstraintLayout.LayoutParams
        // The width divides the screen width less 60dp by 3.3, so 3.3 images fill that span. For
        // example, a 1080px screen at density 3 gives (1080 - 180) / 3.3 = 272.7, which truncates
        // to 272px.
        params.width = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / 3.3).toInt()
        ivImg.layoutParams = params
        val layoutParams = constraintLayout.layoutParams as RecyclerView.LayoutParams
        val left = SizeUtils.dp2px(12f)
        val right = SizeUtils.dp2px(10f)

        // Margins are written on every bind because holders are reused, so each row gets a 12dp
        // left margin and zero on the other sides.
        layoutParams.setMargins(left, 0, 0, 0)
        constraintLayout.layoutParams = layoutParams

        loadCover(item, ivImg)
        // The player count is widened to Long before formatCount, and its result fills the %s slot
        // of the label.
        tvAllLoveNum.text = String.format("%s人在玩", formatCount(item.player_count.toLong()))
        holder.setText(R.id.tv_name, item.name)
    }

    fun loadCover(sticker: Sticker, ivImg: ImageView) {
        // When the parts list is as long as steps, the preview_webp image is loaded directly with
        // placeholder, cross-fade and 8dp rounded corners. Any other sticker goes to
        // loadStickerImage with the same 95x126 size.
        if (sticker.parts.size == sticker.steps) {
            ImageLoader.getInstance().loadImage(Utils.getApp(),
                    ImageRequestBuilder.builder().url(sticker.preview_webp)
                            .placeholder(R.mipmap.ic_core_placeholder)
                            .errorPic(R.mipmap.ic_core_placeholder)
                            .imageView(ivImg)
                            .isCrossFade(true)
                            .override(SizeUtils.dp2px(95f), SizeUtils.dp2px(126f))
                            .transformation(RoundedCornersTransformation(SizeUtils.dp2px(8f), 0, RoundedCornersTransformation.CornerType.ALL))
                            .build()
            )
            return
        }
        loadStickerImage(sticker, ivImg, 95, 126)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val ivImg = holder.getViewOrNull<ImageView>(R.id.iv_img)
        ivImg?.let {
            // Glide.clear cancels the pending request and frees its resource, so a slow load
            // cannot land in a view that is already showing another sticker.
            Glide.with(Utils.getApp()).clear(it)
        }
    }
}
