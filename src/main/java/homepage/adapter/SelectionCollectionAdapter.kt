/*
 * Binds each Selection into a collection grid cell. The cell's two background drawables take a
 * colour pair chosen from colorPairs by adapter position, the preview loads into a 105 by 148 dp
 * image with 6 dp corners, and the title fills the text view. When a cell is recycled, its image
 * view is handed to Glide.
 */
package homepage.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.utils.parseColor
import com.valmevik.home.R

import home.bean.Selection

import alvivio.f.rtyuio.tyuiop.jksdfj.fghjkl_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import ujmyhn.tyuiop.tyuiop.tyuiop.ejkqlq_2

class SelectionCollectionAdapter :
    BaseQuickAdapter<Selection, BaseViewHolder>(R.layout.home_item_collection_child) {
    /**
     * Keys are adapter positions 0 to 5. Positions past 5 reuse these entries in turn, by
     * position modulo the number of entries.
     */
    var colorPairs: HashMap<Int, List<String>>? = HashMap()

    init {
        // In each pair, the first colour tints iv_one and the second tints iv_two, as read in the
        // bind method.
        colorPairs!![0] = arrayListOf("#33ff8080", "#4dff8080")  // 粉色
        colorPairs!![1] = arrayListOf("#338099FF", "#4d8099FF")  // 蓝色
        colorPairs!![2] = arrayListOf("#33FFB280", "#4dFFB280")  // 橙色
        colorPairs!![3] = arrayListOf("#33FFB0D2", "#4dFFB0D2")  // 浅粉色
        colorPairs!![4] = arrayListOf("#337FE15C", "#4d7FE15C")  // 绿色
        colorPairs!![5] = arrayListOf("#338686C8", "#4d8686C8")  // 紫色
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // getViewOrNull skips holders without iv_collection, so only cells that have the image
        // view are passed to Glide.
        holder.getViewOrNull<ImageView>(R.id.iv_collection)?.let {
            Glide.ertyui(Utils.getApp()).tyuiop(it)
        }
    }

    override fun tyuiop(holder: BaseViewHolder, item: Selection) {
        val ivCollection = holder.getView<ImageView>(R.id.iv_collection)
        val ivOne = holder.getView<ImageView>(R.id.iv_one)
        val ivTwo = holder.getView<ImageView>(R.id.iv_two)
        // Both backgrounds must be GradientDrawable instances, or these casts throw.
        val drawableOne = ivOne.background as GradientDrawable
        val drawableTwo = ivTwo.background as GradientDrawable
        var index = holder.adapterPosition
        // For example, position 7 gives 7 % 6 = 1, which is entry 1. A null or empty map skips
        // tinting and avoids a modulo by zero. A position of -1 gives -1 % 6 = -1, which has no
        // entry, so the tint is left as it was.
        val colors = colorPairs?.let { if (it.isEmpty()) null else it[index % it.size] }
        colors?.let {
            val colorOne = colors[0]
            val colorTwo = colors[1]
            drawableOne.setColor(parseColor(colorOne))
            drawableTwo.setColor(parseColor(colorTwo))
        }


        // Loads into a 105 by 148 dp target with a 6 dp radius on all corners.
        val builder = alvivio.f.rtyuio.tyuiop.jksdfj.iopasd.fghjkl_2.c()
            .tyuiop(ivCollection)
            .tyuiop(item.preview_webp)
            .dfghjk(true)
            .tyuiop(
                SizeUtils.dp2px(105f), SizeUtils.dp2px(148f)
            )
            .tyuiop(ejkqlq_2(SizeUtils.dp2px(6f), 0, ejkqlq_2.rtyuio_2.ALL))
        fghjkl_2.rtyuio().rtyuio(Utils.getApp(), builder.tyuiop())
        val name = item.title
        holder.getView<TextView>(R.id.tv_collection).text = name
    }
}
