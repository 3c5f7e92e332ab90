/*
 * Defines the view, presenter and model roles for a paged purchase-record screen. The presenter
 * asks the model for one page and passes the result to the view.
 */
package payment.mvp.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter
import base.common.mvp.contract.LoadView
import io.reactivex.Observable
import pay.bean.BuyRecordResult

interface BuyRecordContract {
    interface BuyRecordView : LoadView {
        /**
         * Receives the result together with the page number that was requested for it.
         */
        fun showBuyRecords(result: BuyRecordResult, page: Int)
    }

    interface Presenter : IPresenter {
        fun loadBuyRecords(page: Int)
    }

    interface Model : IModel {
        fun fetchBuyRecords(page: Int): Observable<BaseResponse<BuyRecordResult>>
    }
}
