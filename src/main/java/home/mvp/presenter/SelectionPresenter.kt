/*
 * Presenter for paged selection lists filtered by type. The view receives the list for every page.
 * It gets a paging signal on later pages only, and errors come back tagged with their page.
 */
package home.mvp.presenter

import base.mvp.core.presenter.BasePresenter as BaseMvpPresenter
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.withModelAndView
import app.core.lib.base.network.BaseObserver
import home.bean.Selection
import homepage.mvp.contract.SelectionContract
import homepage.mvp.model.SelectionRepository

class SelectionPresenter: BaseMvpPresenter<SelectionContract.SelectionView, SelectionContract.Model>(), SelectionContract.Presenter {
    override fun getPresenterClass(): Class<SelectionRepository> {
        return SelectionRepository::class.java
    }

    override fun loadSelections(type: Int, page: Int) {
        withModelAndView(presenter, mvpView) { model, view ->
            model.fetchSelections(type, page).bindView(view).subscribe(object :
                BaseObserver<BaseListBean<Selection>>() {
                override fun onResult(selections: BaseListBean<Selection>?) {
                    selections?.let { s ->
                        if (page != 1) {
                            if (s.list.size == 0) {
                                view.showNoMore()
                            } else {
                                view.showMoreLoaded()
                            }
                        }
                        // This runs after the paging signal and for every page. A null body skips
                        // both.
                        view.showSelections(page, s.list)
                    }
                }

                override fun onRspError(code: Int, msg: String?, data: Boolean) {
                    super.onRspError(code, msg, data)
                    msg?.let {
                        // The page goes with the message so the view can treat a failed first load
                        // apart from a failed later page.
                        view.showError(msg, page)
                    }
                }

            })
        }
    }
}
