/*
 * Declares user-info MVP roles. The presenter and service take the same update arguments, and the
 * service answers with an Observable of BaseResponse<UpdateUserInfoRes>. Contract and Repository
 * top chains of memberless interfaces.
 */
package user.setting.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes
import reactive.core.Observable

/**
 * UserInfo相关的 MVP 契约协议
 */
interface UserInfoApi {
    interface UserInfoUpdater : base.mvp.core.contract.BasePresenter {
        /**
         * nickName and avatar may be null. sex and pText have defaults, so callers may omit them.
         * Kotlin overrides inherit these defaults and cannot redeclare them.
         */
        fun updateUserInfo(nickName: String?, avatar: String?, sex: Int = 0, pText: String = "")
    }

    interface UserInfoService : base.mvp.core.contract.BaseModel {
        fun updateUserInfo(nickName: String?, avatar: String?, sex: Int = 0, pText: String = ""): Observable<BaseResponse<UpdateUserInfoRes>>
    }

    interface UserInfoObserver : base.common.mvp.contract.LoadView {
        fun onUserInfoUpdated()
    }

    interface IPresenter : UserInfoUpdater

    interface Presenter : IPresenter

    interface Contract : Presenter

    interface UserInfoModel : UserInfoService

    interface Repository : UserInfoModel
}
