/*
 * Shows a list of MineHorizontalData rows, each holding a horizontal RecyclerView of stickers.
 * Binding a row attaches the nested MineAdapter with a horizontal LinearLayoutManager and fills it
 * with that row's horizontalData. A tap on a nested item is looked up by position in the nested
 * adapter's current data and passed to the OnStickerClickListener set through
 * setOnStickerClickListener; with none set, the tap is dropped.
 */
package mine.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.gallery.R
import gallery.bean.MineHorizontalData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class HorizontalStickerAdapter : BaseQuickAdapter<MineHorizontalData,BaseViewHolder>(R.layout.gallery_item_horizontal){
    private var clickListener: OnStickerClickListener? = null
    /**
     * One MineAdapter, created on first bind, serves every row, and each convert call replaces its
     * whole list and click listener.
     */
    private val adapter by lazy {
        MineAdapter()
    }

    override fun convert(holder: BaseViewHolder, item: MineHorizontalData) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        adapter.setList(item.horizontalData)
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val sticker = this@HorizontalStickerAdapter.adapter.data[i]
                clickListener?.apply {
                    onStickerClick(sticker)
                }
            }
        })
    }

    fun setOnStickerClickListener(clickListener: OnStickerClickListener) {
        this.clickListener = clickListener
    }

    interface OnStickerClickListener {
        fun onStickerClick(sticker: Sticker)
    }

}
