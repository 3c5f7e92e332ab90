/*
 * Loads one page of purchase records and routes the outcome to the view. getPresenterClass gives
 * the base presenter BuyRecordModel's class. loadBuyRecords hands the model and view to safeLet
 * and subscribes to the page request with bindView. It shows data or an error message, and on
 * later pages it also adjusts the loading indicator.
 */
package payment.mvp.presenter

import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.safeLet
import base.mvp.core.presenter.BasePresenter
import app.core.lib.base.network.BaseObserver as ResponseObserver
import payment.mvp.contract.BuyRecordContract
import payment.mvp.model.BuyRecordModel
import pay.bean.BuyRecordResult

/**
 * 购买记录
 */
class BuyRecordPresenter : BasePresenter<BuyRecordContract.BuyRecordView, BuyRecordContract.Model>(), BuyRecordContract.Presenter {
    override fun getPresenterClass(): Class<BuyRecordModel> {
        return BuyRecordModel::class.java
    }

    override fun loadBuyRecords(page: Int) {
        safeLet(presenter, mvpView) { model, view ->
            model.fetchBuyRecords(page).bindView(view).subscribe(
                object : ResponseObserver<BuyRecordResult>() {
                    override fun onRspError(code: Int, msg: String?, requestResp: Boolean) {
                        // Runs the base error handling first; a null message adds nothing on the
                        // view.
                        super.onRspError(code, msg, requestResp)
                        msg?.let {
                            view.showMessage(it)
                        }
                    }

                    // A null result is ignored, so the view gets neither data nor a loading
                    // change.
                    override fun onResult(result: BuyRecordResult?) {
                        result?.let {
                            view.showBuyRecords(it, page)
                            // Page 1 leaves the loading indicator alone. On later pages an empty
                            // list hides it and a non-empty list shows it again. For example, page
                            // 3 with zero items calls hideLoading.
                            if (page != 1) {
                                if (it.list.size == 0) {
                                    view.hideLoading()
                                } else {
                                    view.showLoading()
                                }
                            }
                        }
                    }

                })
        }
    }
}
