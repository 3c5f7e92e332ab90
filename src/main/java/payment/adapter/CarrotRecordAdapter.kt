package payment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pay.module.R
import payment.bean.BuyCarrotRecord

/**
 * 胡萝卜明细 rows: title and time on the left, the signed amount and the balance on the right.
 */
class CarrotRecordAdapter : BaseQuickAdapter<BuyCarrotRecord, BaseViewHolder>(R.layout.payment_item_carrot_record),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BuyCarrotRecord) {
        val amount = if (item.integral > 0) "+${item.integral}" else item.integral.toString()
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_time, item.create_time)
            .setText(R.id.tv_integral, amount)
            .setText(R.id.tv_balance, "余额${item.balance}")
    }
}
