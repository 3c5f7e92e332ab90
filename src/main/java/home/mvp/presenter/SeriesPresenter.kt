/*
 * Requests series detail, a single serial card and purchases from the model and hands each outcome
 * to the view. Every method follows the same path: presentWith supplies the model and view, the
 * model call is bound to the view, and a callback turns a non-null result into one view call.
 * Detail and card failures with a message both go to showError, while purchase failures reach only
 * the base callback.
 */
package home.mvp.presenter

import homepage.mvp.contract.SeriesContract
import homepage.mvp.model.SeriesRepository
import base.mvp.core.presenter.BasePresenter
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.SeriesDataResult
import com.valmevik.box.corelibrary.utils.bindTo
import com.valmevik.box.corelibrary.utils.presentWith
import app.core.lib.base.network.BaseObserver as BaseNetCallback
class SeriesPresenter : BasePresenter<SeriesContract.SeriesView, SeriesContract.SeriesModel>(), SeriesContract.Presenter {

    override fun getPresenterClass(): Class<SeriesRepository> = SeriesRepository::class.java

    override fun loadSeriesData(selected: Int) {
        presentWith(getModel(), getView()) {model, view ->
            model.fetchSeriesData(selected).bindTo(view)
                    .subscribe(object : BaseNetCallback<SeriesDataResult>() {
                        override fun onResult(result: SeriesDataResult?) {
                            result?.run {
                                // Only the detail part of the result reaches the view, and a null
                                // result is dropped.
                                view.showSeriesDetail(detail)
                            }
                        }

                        override fun onRspError(errorCode: Int, msg: String?, isBus: Boolean) {
                            super.onRspError(errorCode, msg, isBus)
                            msg?.run {
                                view.showError(msg)
                            }
                        }
                    })
        }
    }

    override fun loadSerialCard(cateId: Int) {
        presentWith(getModel(), getView()) {model, view ->
            model.fetchSerialCard(cateId)
                    .bindTo(view)
                    .subscribe(object : BaseNetCallback<SerialCard>() {
                        override fun onResult(result: SerialCard?) {
                            result?.run {
                                // The card itself is passed on, not a field of it.
                                view.showSerialCard(this)
                            }
                        }

                        override fun onRspError(errorCode: Int, msg: String?, isBus: Boolean) {
                            super.onRspError(errorCode, msg, isBus)
                            msg?.run {
                                view.showError(msg)
                            }
                        }
                    })
        }
    }

    /**
     * There is no onRspError override here, so a failed purchase is handled only by
     * BaseNetCallback's own onRspError, and the view gets no error call.
     */
    override fun buyGoods(id: Int, type: Int) {
        presentWith(getModel(), getView()) {model, view ->
            model.buyGoods(id, type)
                    .bindTo(view)
                    .subscribe(object : BaseNetCallback<BuyGoodsResult>() {
                        override fun onResult(result: BuyGoodsResult?) {
                            result?.run {
                                // The id and type from the call are passed back alongside the
                                // result so the view can match it to the purchase that started it.
                                view.onBuyGoodsResult(id, this, type)
                            }
                        }
                    })
        }
    }
}
