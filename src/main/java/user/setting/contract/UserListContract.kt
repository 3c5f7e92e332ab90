/*
 * Declares publishing MVP roles. The presenter takes a title, an image list and music. The service
 * uploads these as three strings and returns an Observable of BaseResponse<EmptyBean>.
 */
package user.setting.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import reactive.core.Observable

interface UserListContract {
    interface UserListService : base.mvp.core.contract.BaseModel {
        fun uploadPost(title: String, imgs: String, music: String): Observable<BaseResponse<EmptyBean>>
    }

    interface Repository : UserListService

    interface UserListSaver : base.mvp.core.contract.BasePresenter {
        /**
         * Images arrive as a list here but the service takes one String, so implementations must
         * combine them before calling it.
         */
        fun publish(title: String, imgs: List<String>, music: String)

        /**
         * Alias that forwards all three arguments unchanged to publish.
         */
        fun submitContribution(title: String, imgs: List<String>, music: String) = publish(title, imgs, music)
    }

    interface IPresenter : UserListSaver

    interface Presenter : IPresenter

    interface BaseView : base.common.mvp.contract.LoadView {
        fun onPublishSuccess()
    }

    interface UserListObserver : BaseView {
        fun onUploadSuccess()

        /**
         * Routes the base view's publish callback to onUploadSuccess, so implementers write only
         * that method.
         */
        override fun onPublishSuccess() = onUploadSuccess()
    }
}
