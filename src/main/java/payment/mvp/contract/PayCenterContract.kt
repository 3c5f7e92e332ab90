/*
 * Defines the view, presenter and model roles for the pay center screen. Unlike purchase records
 * it is not paged, so loading takes no arguments.
 */
package payment.mvp.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter
import base.common.mvp.contract.LoadView
import io.reactivex.Observable
import pay.bean.PayCenterResult

interface PayCenterContract {
    interface PayCenterView : LoadView {
        fun showPayCenter(result: PayCenterResult)
    }

    interface Presenter : IPresenter {
        fun loadPayCenter()
    }

    interface Model : IModel {
        /**
         * Emits a single wrapped response for the whole pay center.
         */
        fun fetchPayCenter(): Observable<BaseResponse<PayCenterResult>>
    }
}
