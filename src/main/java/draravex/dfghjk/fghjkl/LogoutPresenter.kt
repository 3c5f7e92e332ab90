/*
 * Logs the user out through the model and tells the view when the request succeeds. notifyDone
 * passes the model and view to withModelAndView's block. There, the logout request shows loading
 * through withLoading, and the observer either closes the dialog on error or reports success.
 */
package draravex.dfghjk.fghjkl

import user.setting.contract.ActionApi.LogoutService as ActionModel
import user.setting.contract.ActionApi.ActionObserver
import user.setting.contract.ActionApi.ActionPresenter as Contract
import user.mvp.model.LogoutRepoImpl
import com.valmevik.box.corelibrary.bean.EmptyBean
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.withLoading
import com.valmevik.box.corelibrary.utils.withModelAndView
import app.core.lib.base.network.BaseObserver as ResponseObserver
import base.mvp.core.presenter.BasePresenter
class LogoutPresenter : BasePresenter<ActionObserver, ActionModel>(), Contract {

    override fun getPresenterClass(): Class<LogoutRepoImpl> {
        return LogoutRepoImpl::class.java
    }

    override fun notifyDone() {
        withModelAndView(presenter, mvpView) { model, view ->
            model.logout().withLoading(view).subscribe(object : ResponseObserver<EmptyBean>() {
                override fun onRspError(rspCode: Int, errMsg: String?, isNetWorkErr: Boolean) {
                    super.onRspError(rspCode, errMsg, isNetWorkErr)
                    // The base error handling runs first, then the loading dialog is closed
                    // explicitly.
                    dismissDialog()
                }

                override fun onResult(data: EmptyBean?) {
                    // The empty body is ignored; any result counts as success.
                    view.onActionSuccess()
                }
            })
        }
    }
}
