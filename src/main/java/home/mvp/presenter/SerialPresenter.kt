/*
 * Loads serial cards from the model and passes them to the view, either as the top section or as a
 * further page added to a list. Both loads follow the same path: presentWith supplies the model
 * and view, fetchSerialCards is bound to the view, and an anonymous callback turns a non-null
 * result or a non-null error message into view calls. The page number is the only thing that
 * varies between them.
 */
package home.mvp.presenter

import homepage.mvp.contract.SerialContract
import homepage.mvp.model.SerialRepository
import base.mvp.core.presenter.BasePresenter
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.utils.bindTo
import com.valmevik.box.corelibrary.utils.presentWith
import app.core.lib.base.network.BaseObserver as BaseNetCallback

class SerialPresenter : BasePresenter<SerialContract.SerialView, SerialContract.SerialModel>(), SerialContract.Presenter {

    override fun getPresenterClass(): Class<SerialRepository> = SerialRepository::class.java

    /**
     * Always asks for page 1 and hands the whole list to showTopSerialCards even when it is empty,
     * unlike loadSerialCards.
     */
    override fun loadTop() {
        presentWith(getModel(), getView()) {model, view ->
            model.fetchSerialCards(1)
                    .bindTo(view)
                    .subscribe(object : BaseNetCallback<BaseListBean<SerialCard>>() {
                        override fun onResult(result: BaseListBean<SerialCard>?) {
                            // A null result sends nothing to the view.
                            result?.run {
                                view.showTopSerialCards(this.list)
                            }
                        }

                        override fun onRspError(errorCode: Int, msg: String?, isBus: Boolean) {
                            // The base handling runs first. The view hears of the error only when
                            // msg is non-null, and it gets page 1, the same number
                            // loadSerialCards(1) would report.
                            super.onRspError(errorCode, msg, isBus)
                            msg?.run {
                                view.onLoadError(msg, 1)
                            }
                        }
                    })
        }
    }

    /**
     * Fetches the given page, and the page number travels unchanged into onLoadError so the view
     * can tell which page failed.
     */
    override fun loadSerialCards(page: Int) {
        presentWith(getModel(), getView()) {model, view ->
            model.fetchSerialCards(page)
                    .bindTo(view)
                    .subscribe(object : BaseNetCallback<BaseListBean<SerialCard>>() {
                        override fun onResult(result: BaseListBean<SerialCard>?) {
                            result?.run {
                                // A non-empty page calls showLoading before appendSerialCards. Only
                                // an empty page calls hideLoading, and a null result calls
                                // neither.
                                if (!list.isEmpty() && list.size > 0) {
                                    view.showLoading()
                                    view.appendSerialCards(list)
                                } else {
                                    view.hideLoading()
                                }
                            }
                        }

                        override fun onRspError(errorCode: Int, msg: String?, isBus: Boolean) {
                            super.onRspError(errorCode, msg, isBus)
                            msg?.run {
                                view.onLoadError(msg, page)
                            }
                        }
                    })
        }
    }
}
