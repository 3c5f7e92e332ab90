package payment.mvp.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter
import base.common.mvp.contract.LoadView
import oflrnq.tyuiop.k_2
import pay.bean.PayCenterResult

interface PayCenterContract {
    interface PayCenterView : LoadView {
        /**
         * Called only with a non-null result; request errors reach the view through showMessage
         * instead.
         */
        fun showPayCenter(result: PayCenterResult)
    }

    interface Presenter : IPresenter {
        fun loadPayCenter()
    }

    interface Model : IModel {
        fun fetchPayCenter(): k_2<BaseResponse<PayCenterResult>>
    }
}
