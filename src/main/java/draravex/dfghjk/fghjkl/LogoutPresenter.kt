package draravex.dfghjk.fghjkl

import account.mvp.contract.ActionApi.ActionModel
import account.mvp.contract.ActionApi.ActionObserver
import account.mvp.contract.ActionApi.Contract
import account.mvp.model.LogoutRepoImpl
import com.valmevik.box.corelibrary.bean.EmptyBean
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.withLoading
import com.valmevik.box.corelibrary.utils.withModelAndView
import common.app.core.lib.net.ResponseObserver
import framework.mvp.base.presenter.BasePresenter

class LogoutPresenter : BasePresenter<ActionObserver, ActionModel>(), Contract {

    override fun getPresenterClass(): Class<LogoutRepoImpl> {
        return LogoutRepoImpl::class.java
    }

    override fun notifyDone() {
        withModelAndView(presenter, mvpView) { model, view ->
            model.logout().withLoading(view).subscribe(object : ResponseObserver<EmptyBean>() {
                override fun onRspError(rspCode: Int, errMsg: String?, isNetWorkErr: Boolean) {
                    // Calls the base handler first so its error handling still runs, then closes
                    // the dialog.
                    super.onRspError(rspCode, errMsg, isNetWorkErr)
                    dismissDialog()
                }

                override fun onResult(data: EmptyBean?) {
                    // The view is told only on success; on error it gets no callback here.
                    view.onActionSuccess()
                }
            })
        }
    }
}
