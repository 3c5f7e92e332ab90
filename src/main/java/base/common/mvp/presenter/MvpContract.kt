/*
 * Declares the presenter class, presenter and view that each MVP base exposes, all typed
 * covariantly.
 */
package base.common.mvp.presenter

import base.common.mvp.contract.LoadView
import base.common.mvp.contract.Lifecycle

/**
 * MVP  :
 * 规范化 presenterClass presenter mvpView
 */
interface MvpContract<out V : LoadView, out M : Lifecycle> {
    val presenterClass: Class<out M>
    val presenter: M?
    val mvpView: V?
}
