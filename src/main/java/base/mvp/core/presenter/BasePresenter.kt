package base.mvp.core.presenter

import base.common.mvp.contract.Lifecycle
import base.common.mvp.contract.LoadView
import base.mvp.core.contract.IPresenter

/**
 * Presenter base for presenters that name their model class with getPresenterClass() (or
 * getModelClass()); attachView keeps the view and creates the model, held in [presenter], by
 * reflection. Presenters that override the val presenterClass use BaseMvp instead.
 */
abstract class BasePresenter<V, M> : IPresenter {
    var presenter: M? = null
    var mvpView: V? = null

    /** Subclasses override this or [getModelClass]; the class needs a no-argument constructor. */
    open fun getPresenterClass(): Class<out M> = getModelClass()

    open fun getModelClass(): Class<out M> = getPresenterClass()

    fun getModel(): M? = presenter

    fun getView(): V? = mvpView

    @Suppress("UNCHECKED_CAST")
    override fun attachView(mvpView: LoadView) {
        this.mvpView = mvpView as V
        this.presenter = getPresenterClass().newInstance()
    }

    override fun onCreate() {
        (presenter as? Lifecycle)?.onCreate()
    }

    override fun onDestroy() {
        (presenter as? Lifecycle)?.onDestroy()
        presenter = null
        mvpView = null
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }
}
