/*
 * Page presenter that adds nothing to BasePresenter's shared behavior.
 */
package app.core.ui.common.page.presenter

import mvp.library.base.presenter.BasePresenter
import app.core.ui.common.page.contract.PageContract

class PagePresenter : BasePresenter(), PageContract.IPagePresenter {

}
