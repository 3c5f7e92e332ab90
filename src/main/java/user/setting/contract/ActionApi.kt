/*
 * Declares logout MVP roles. The repository's logout yields an Observable of
 * BaseResponse<EmptyBean>. The presenter adds only notifyDone, and the view receives the logout
 * result.
 */
package user.setting.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import reactive.core.Observable

interface ActionApi {
    interface ActionNotifier : base.mvp.core.contract.BasePresenter {
        fun notifyDone()
    }

    interface ActionPresenter : ActionNotifier

    interface LogoutService : base.mvp.core.contract.BaseModel {
        /**
         * The answer's data may be absent, so handlers must not expect an EmptyBean instance.
         */
        fun logout(): Observable<BaseResponse<EmptyBean>>
    }

    interface Repository : LogoutService

    interface ActionObserver : base.common.mvp.contract.LoadView {
        fun onLogoutSuccess()

        /**
         * The default body forwards to onLogoutSuccess, so implementers need to write only that
         * method.
         */
        fun onActionSuccess() = onLogoutSuccess()
    }
}
