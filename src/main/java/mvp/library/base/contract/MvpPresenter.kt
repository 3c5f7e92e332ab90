package mvp.library.base.contract

import base.mvp.core.contract.IPresenter

/** A page presenter of the plain MVP set (no model). */
interface MvpPresenter : IPresenter
