/*
 * Presenter that sends feedback through FeedbackRepoImpl and reports the outcome to the feedback
 * view. getModelClass tells BasePresenter which model class to use. sendFeedback subscribes to the
 * model's Observable after binding it to the view.
 */
package user.mvp.presenter

import base.mvp.core.presenter.BasePresenter
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.runWithMvp
import app.core.lib.base.network.BaseObserver as ResponseObserver
import login.bean.FeedBack
import user.mvp.model.FeedbackRepoImpl
import user.setting.contract.FeedbackContract

class FeedbackPresenter : BasePresenter<FeedbackContract.FeedbackObserver, FeedbackContract.Repository>(), FeedbackContract.Presenter {
    override fun sendFeedback(desc: String, link: String) {
        runWithMvp(presenter, mvpView) { model, view ->
            model.sendFeedback(desc, link)
                .bindView(view)
                .subscribe(object : ResponseObserver<FeedBack>() {
                    override fun onRspError(errCode: Int, errMsg: String?, toast: Boolean) {
                        // The incoming toast flag is ignored, and true is always passed to the
                        // base handler before the view is told of the failure.
                        super.onRspError(errCode, errMsg, true)
                        view.onFeedbackFailed()
                    }

                    // The returned FeedBack body is not read, and any non-error result counts as
                    // sent.
                    override fun onResult(t: FeedBack?) {
                        view.onFeedbackSent()
                    }
                })
        }
    }

    override fun getModelClass(): Class<FeedbackRepoImpl> {
        return FeedbackRepoImpl::class.java
    }

}
