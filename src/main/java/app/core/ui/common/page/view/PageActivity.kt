/*
 * MVP activity for the page screen; its base class creates the presenter from the class returned
 * by getPresenterClass.
 */
package app.core.ui.common.page.view

import mvp.library.base.activity.BaseMvpActivity
import app.core.ui.common.page.presenter.PagePresenter
import app.core.ui.common.page.contract.PageContract

class PageActivity : BaseMvpActivity<PageContract.IPageView, PageContract.IPagePresenter>(), PageContract.IPageHost {

    override fun getPresenterClass(): Class<PagePresenter> {
        return PagePresenter::class.java
    }
}
