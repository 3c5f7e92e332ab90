/*
 * Shows the pay-center sections, one row per PayCenterBean, with the bean's type choosing the row
 * type. Each row holds a nested three-column BuyGoodsAdapter grid filled from the bean's list, and
 * a header whose title and colours depend on the type. Taps on nested goods go through
 * ClickListenerAdapter to the ItemClickListener. convert reads that listener when a row binds, so
 * setItemClickListener must be called before binding, or those grids get no click handling.
 */
package miretro.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.base.core.recycler.decoration.GridDecorationBuilder
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.BuyGoodsInfo
import com.pay.module.R
import pay.bean.PayCenterBean
import com.blankj.utilcode.util.SizeUtils

class PayCenterAdapter : BaseDelegateMultiAdapter<PayCenterBean, BaseViewHolder>() {

    /**
     * While this is null, nested grids are built without an item click listener.
     */
    private var itemClickListener: ItemClickListener? = null

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<PayCenterBean>() {
            override fun getItemType(data: List<PayCenterBean>, position: Int): Int {
                val payCenterBean = data[position]
                return payCenterBean.type
            }

        })
        val g = getMultiTypeDelegate()
        // Types 1 and 2 share one layout. convert tells them apart only by the header text and
        // colours.
        g?.addItemType(1, R.layout.pay_item_pay_center_list)?.addItemType(2, R.layout.pay_item_pay_center_list)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: PayCenterBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivLeft = holder.getView<ImageView>(R.id.iv_left)
        val ivRight = holder.getView<ImageView>(R.id.iv_right)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerview)
        // A new nested adapter is created on every bind. It picks up the listener and list that
        // are current at that moment.
        val buyGoodsAdapter = BuyGoodsAdapter()
        itemClickListener?.let {
            buyGoodsAdapter.setOnItemClickListener(ClickListenerAdapter(it))
        }
        recyclerView.adapter = buyGoodsAdapter
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        // The holder's RecyclerView is reused across binds. Without this check, each rebind would
        // stack another decoration and widen the gaps. The 8dp gaps and 20dp edges add up to the
        // 56dp that BuyGoodsAdapter subtracts when sizing cells.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                GridDecorationBuilder(context)
                    .color(R.color.white_color)
                    .horizontalSpace(SizeUtils.dp2px(8f)).verticalSpace(SizeUtils.dp2px(8f))
                    .edgeSpace(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
                    .build()
            )
        }
        buyGoodsAdapter.setList(item.list)

        // Type 2 gets the 放大镜 title in core_color_ffb508, and type 1 gets 萝卜店 in color_ff8080.
        // Other types leave the header as it was. Both icon backgrounds must be GradientDrawable
        // instances, or the casts throw.
        when (item.type) {
            2 -> {
                tvTitle.text = "放大镜"
                tvTitle.setTextColor(context.resources.getColor(R.color.core_color_ffb508))
                val leftDrawable = ivLeft.background as GradientDrawable
                leftDrawable.setColor(context.resources.getColor(R.color.core_color_ffb508))
                val rightDrawable = ivRight.background as GradientDrawable
                rightDrawable.setColor(context.resources.getColor(R.color.core_color_ffb508))
            }
            1 -> {
                tvTitle.text = "萝卜店"
                tvTitle.setTextColor(context.resources.getColor(R.color.color_ff8080))
                val leftDrawable = ivLeft.background as GradientDrawable
                leftDrawable.setColor(context.resources.getColor(R.color.color_ff8080))
                val rightDrawable = ivRight.background as GradientDrawable
                rightDrawable.setColor(context.resources.getColor(R.color.color_ff8080))
            }
        }
    }

    /**
     * Looks the item up by position in the clicked adapter's data. The cast holds because this
     * bridge is attached only to BuyGoodsAdapter grids.
     */
    class ClickListenerAdapter(val listener: ItemClickListener) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            val data = adapter.data
            val item = data[i] as BuyGoodsInfo
            listener.onItemClick(item)
        }
    }

    /**
     * Receives the tapped goods from any section's nested grid.
     */
    interface ItemClickListener {
        fun onItemClick(item: BuyGoodsInfo)
    }

}
