package mvp.library.base.presenter

import base.common.mvp.contract.LoadView
import mvp.library.base.contract.MvpPresenter

/**
 * Presenter of a page that has no data of its own to load: it keeps its view and follows the
 * page's lifecycle.
 */
open class BasePresenter : MvpPresenter {
    protected var mvpView: LoadView? = null

    override fun attachView(mvpView: LoadView) {
        this.mvpView = mvpView
    }

    override fun onCreate() {}
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}

    override fun onDestroy() {
        mvpView = null
    }
}
