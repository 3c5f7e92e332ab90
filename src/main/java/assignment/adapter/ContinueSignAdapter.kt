package assignment.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.ContinueSignInfo
import com.valmevik.task.R

/**
 * The days of the sign-in grid: the day, its reward, and whether it is signed, today, or can be made up.
 */
class ContinueSignAdapter : BaseQuickAdapter<ContinueSignInfo, BaseViewHolder>(R.layout.assignment_item_continue_sign) {
    override fun convert(holder: BaseViewHolder, item: ContinueSignInfo) {
        holder.setText(R.id.tv_day, if (item.today == 1) "今天" else "第${item.day}天")
        val reward = when (item.gift_type) {
            2 -> "放大镜x${item.gift_val}"
            5 -> "VIP${item.gift_val}天"
            else -> "萝卜币x${item.gift_val}"
        }
        holder.setText(R.id.tv_reward, reward)
        val state = holder.getView<TextView>(R.id.tv_status)
        state.text = when {
            item.status == 1 -> "已签到"
            item.need_repair == 1 -> "补签"
            else -> ""
        }
        holder.itemView.setBackgroundResource(
            if (item.status == 1) R.drawable.assignment_bg_has_sign else R.drawable.assignment_bg_no_sign
        )
    }
}
