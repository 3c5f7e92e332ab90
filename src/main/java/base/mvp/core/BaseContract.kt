package base.mvp.core

import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter

/**
 * The base roles that the screen contracts extend.
 */
interface BaseContract {
    interface LoadView : base.common.mvp.contract.LoadView
    interface Presenter : IPresenter
    interface Model : IModel
}
