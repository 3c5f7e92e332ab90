package payment.mvp.presenter

import app.core.lib.base.network.BaseObserver
import base.mvp.core.presenter.BasePresenter
import com.valmevik.box.corelibrary.bean.BaseListBean
import payment.bean.BuyCarrotRecord
import payment.mvp.contract.BuyCarrotDetailContract
import payment.mvp.model.BuyCarrotDetailModel

/**
 * 胡萝卜明细, page by page; an empty page ends the load-more.
 */
class BuyCarrotDetailPresenter : BasePresenter<BuyCarrotDetailContract.IView, BuyCarrotDetailModel>(),
    BuyCarrotDetailContract.IPresenter {

    override fun getPresenterClass(): Class<BuyCarrotDetailModel> = BuyCarrotDetailModel::class.java

    override fun loadCarrotRecords(page: Int) {
        val model = presenter ?: return
        model.fetchCarrotRecords(page).subscribe(object : BaseObserver<BaseListBean<BuyCarrotRecord>>() {
            override fun onResult(data: BaseListBean<BuyCarrotRecord>?) {
                val view = mvpView ?: return
                val list = data?.list ?: mutableListOf()
                view.getCarrotRecordList(list)
                if (list.isEmpty()) view.loadMoreEnd() else view.loadMoreComplete()
            }

            override fun onRspError(code: Int, msg: String?, showToast: Boolean) {
                super.onRspError(code, msg, showToast)
                mvpView?.loadFail(msg ?: "", page)
            }
        })
    }
}
