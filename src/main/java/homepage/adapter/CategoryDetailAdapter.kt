/*
 * Shows each Sticker in a FlipLayout, which does all the binding through bindSticker, and adds
 * load-more paging through LoadMoreModule. On recycle, only the flip card's front image is cleared
 * through Glide, and this happens before the base class handles the holder.
 */
package homepage.adapter

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.home.R
import home.widget.FlipLayout
import com.chad.library.adapter.base.module.LoadMoreModule
class CategoryDetailAdapter : BaseQuickAdapter<Sticker, BaseViewHolder>(R.layout.home_item_category_detail), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Sticker) {
        val flipLayout = holder.getView<FlipLayout>(R.id.iv_img)
        flipLayout.bindSticker(item)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        val flipLayout = holder.getViewOrNull<FlipLayout>(R.id.iv_img)
        // Both the view and its ivCardFront may be null, so the safe calls skip clearing when
        // either one is absent.
        flipLayout?.ivCardFront?.let {
            Glide.with(Utils.getApp()).clear(it)
        }
        super.onViewRecycled(holder)
    }
}
