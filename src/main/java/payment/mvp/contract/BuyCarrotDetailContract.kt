package payment.mvp.contract

import base.common.mvp.contract.LoadView
import payment.bean.BuyCarrotRecord

/**
 * 胡萝卜明细
 */
interface BuyCarrotDetailContract {
    interface IView : LoadView {
        fun getCarrotRecordList(data: MutableList<BuyCarrotRecord>)

        fun loadMoreComplete()

        fun loadMoreEnd()
    }

    interface IPresenter : base.mvp.core.contract.IPresenter {
        fun loadCarrotRecords(page: Int)
    }
}
