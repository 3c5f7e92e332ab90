/*
 * Groups the MVP contracts for the page screen: presenter, view, and loading host.
 */
package app.core.ui.common.page.contract

import mvp.library.base.contract.BaseView
import base.common.mvp.contract.LoadView
import mvp.library.base.contract.MvpPresenter

interface PageContract {
    interface IPagePresenter : MvpPresenter
    interface IPageView : BaseView
    interface IPageHost : LoadView
}
