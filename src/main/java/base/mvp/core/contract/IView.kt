package base.mvp.core.contract

import base.common.mvp.contract.LoadView

/**
 * A view of an MVP screen.
 */
interface IView : LoadView
