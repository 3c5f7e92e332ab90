package user.setting.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import reactive.core.Observable

interface UserListContract {
    interface UserListService : base.mvp.core.contract.BaseModel {
        fun saveTags(nickName: String, tags: String, type: String): Observable<BaseResponse<EmptyBean?>>
    }

    interface UserListSaver : base.mvp.core.contract.BasePresenter {
        /**
         * Tags arrive as a list here but the service takes one String, so implementations must
         * combine them before calling it.
         */
        fun saveTags(nickName: String, tags: List<String>, type: String)
    }

    interface UserListObserver : base.common.mvp.contract.LoadView {
        fun onSaveSuccess()

        fun onSaveFailed()

        fun onSaveFinished()
    }
}
