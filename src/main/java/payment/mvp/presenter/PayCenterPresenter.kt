/*
 * Loads pay center data on each call and passes it to the view, or shows the error message
 * instead. getPresenterClass names PayCenterModel as the model class. loadPayCenter hands that
 * model and the view to safeLet, then subscribes to the fetch, bound to the view through bindView.
 */
package payment.mvp.presenter

import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.safeLet
import base.mvp.core.presenter.BasePresenter
import app.core.lib.base.network.BaseObserver as ResponseObserver
import payment.mvp.contract.PayCenterContract
import payment.mvp.model.PayCenterModel
import pay.bean.PayCenterResult

/**
 * 支付中心
 */
class PayCenterPresenter : BasePresenter<PayCenterContract.PayCenterView, PayCenterContract.Model>(), PayCenterContract.Presenter {

    override fun loadPayCenter() {
        safeLet(presenter, mvpView) { model, view ->
            model.fetchPayCenter().bindView(view).subscribe(
                    object : ResponseObserver<PayCenterResult>() {
                        override fun onRspError(code: Int, msg: String?, requestResp: Boolean) {
                            // Runs the base error handling before the message is shown; a null
                            // message shows nothing.
                            super.onRspError(code, msg, requestResp)
                            msg?.let { view.showMessage(it) }
                        }

                        override fun onResult(result: PayCenterResult?) {
                            // A null result is dropped, so the view gets no callback at all.
                            result?.let { view.showPayCenter(it) }
                        }

                    })
        }
    }

    override fun getPresenterClass(): Class<PayCenterModel> {
        return PayCenterModel::class.java
    }
}
