/*
 * Base that holds a view and a reflectively created presenter, and passes onCreate and onDestroy
 * on to that presenter.
 */
package base.common.mvp.presenter

import base.mvp.core.contract.IPresenter
import base.common.mvp.contract.LoadView
import base.common.mvp.contract.Lifecycle

/**
 * MVP 的基类
 */
abstract class BaseMvp<out V : LoadView, out M : Lifecycle> : MvpContract<V, M>, IPresenter {
    override var presenter: @UnsafeVariance M? = null
    override var mvpView: @UnsafeVariance V? = null

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onCreate() {
        // attachView must run first; until then presenter is null and the !! throws.
        presenter!!.onCreate()
    }

    override fun onDestroy() {
        if (null != presenter) {
            presenter!!.onDestroy()
            presenter = null
        }
        if (null != mvpView) {
            mvpView = null
        }
    }

    /**
     * 绑定 mvpView，并通过反射创建 presenterClass 的实例
     */
    override fun attachView(mvpView: LoadView) {
        this.mvpView = mvpView as V
        // Requires presenterClass to have an accessible no-argument constructor; each call creates
        // a new instance.
        this.presenter = presenterClass.newInstance()
    }
}
