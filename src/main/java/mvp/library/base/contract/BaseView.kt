package mvp.library.base.contract

import base.common.mvp.contract.LoadView

/** A page view of the plain MVP set. */
interface BaseView : LoadView
