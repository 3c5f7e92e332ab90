/*
 * Binds each Sticker to the gallery_item_mine layout by loading its preview into iv_img through
 * loadStickerPreviewFit with the sizes 101 and 140.
 */
package mine.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.loadStickerPreviewFit
import com.valmevik.gallery.R
import com.chad.library.adapter.base.BaseQuickAdapter

class MineAdapter : BaseQuickAdapter<Sticker,BaseViewHolder>(R.layout.gallery_item_mine){
    override fun convert(holder: BaseViewHolder, item: Sticker) {
        loadStickerPreviewFit(item,holder.getView(R.id.iv_img),101,140)
    }
}
