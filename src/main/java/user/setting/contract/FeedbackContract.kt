/*
 * Declares feedback MVP roles. The presenter and service take a type and content, and the service
 * answers with an Observable of BaseResponse<FeedBack>. The view hears whether sending succeeded
 * or failed.
 */
package user.setting.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import login.bean.FeedBack
import reactive.core.Observable

/**
 * 意见反馈 相关的 MVP 契约协议
 */
interface FeedbackContract {

    interface FeedbackSender : base.mvp.core.contract.BasePresenter {
        fun sendFeedback(pType: String, pContent: String)
    }

    interface FeedbackService : base.mvp.core.contract.BaseModel {
        fun sendFeedback(pType: String, pContent: String): Observable<BaseResponse<FeedBack>>
    }

    interface FeedbackPresenter : FeedbackSender {
        /**
         * Passes desc as pType and link as pContent.
         */
        fun submitFeedback(desc: String, link: String) = sendFeedback(desc, link)
    }

    interface Presenter : FeedbackPresenter

    interface Repository : FeedbackService

    interface FeedbackObserver : base.common.mvp.contract.LoadView {
        fun onFeedbackSent()
        fun onFeedbackFailed()
    }
}
