/*
 * Feedback repository that hands a description and link to the account API's sendFeedback call,
 * returning its response Observable unchanged for FeedbackPresenter to subscribe to.
 */
package user.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import io.reactivex.Observable
import login.bean.FeedBack
import loginmodule.api.AccountApi as UserApi
import user.setting.contract.FeedbackContract

class FeedbackRepoImpl : BaseModel() , FeedbackContract.Repository {
    override fun sendFeedback(desc: String, link: String): Observable<BaseResponse<FeedBack>> {
        return UserApi.service.sendFeedback(desc, link)
    }

}
