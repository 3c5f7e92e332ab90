/*
 * Declares account MVP roles: a presenter that refreshes or clears cache, a model adding no
 * members, and a view with success, error and completion callbacks.
 */
package user.setting.contract

/**
 * 账号管理 相关的 MVP 契约协议
 */
interface AccountContract {
    interface AccountRefresher : base.mvp.core.contract.BasePresenter {
        fun refresh()

        fun clearCache()
    }

    interface Presenter : AccountRefresher

    interface AccountService : base.mvp.core.contract.BaseModel

    interface AccountObserver : base.common.mvp.contract.LoadView {
        fun onSuccess()

        fun onError()

        fun onComplete()
    }
}
