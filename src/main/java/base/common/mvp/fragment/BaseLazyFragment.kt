/*
 * Fragment base that runs lazyLoad once per view, and only after the fragment is both visible and
 * resumed. Three private flags track those states. setUserVisibleHint, onHiddenChanged and
 * onResume each update one flag and call tryLoad, and onDestroyView clears all three. When
 * useEventBus() returns true, the fragment also registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package base.common.mvp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.holder.ViewHolder
import base.mvp.core.contract.IPresenter
import mvp.core.base.view.BaseMvpFragment
import org.greenrobot.eventbus.EventBus
abstract class BaseLazyFragment<P : IPresenter> : BaseMvpFragment<P>() {

    var viewHolder: ViewHolder? = null
    /** The layout; subclasses override this, createPresenter() or getLayoutRes(). */
    open fun getLayoutId(): Int = createPresenter()

    open fun createPresenter(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = getLayoutId()

    val mPresenter: P? get() = presenter

    open fun useEventBus(): Boolean {
        return false
    }

    private var loaded = false
    private var visibleToUser = false
    private var resumed = false

    override fun loadFail(msg: String, type: Int) {}
    override fun showLoading() {}
    override fun hideLoading() {}

    /**
     * Runs lazyLoad only when loaded is false and both visibleToUser and resumed are true; for
     * example, a resume while hidden skips, and a later onHiddenChanged(false) loads.
     */
    private fun tryLoad() {
        if (!loaded && visibleToUser && resumed) {
            lazyLoad()
            // Set only after lazyLoad returns, so an exception there leaves loaded false and the
            // next trigger tries again.
            loaded = true
        }
    }

    open fun initView(view: View) {}
    open fun onViewReady(view: View) {}
    open fun onViewCreated(view: View) {}
    open fun initData(savedInstanceState: Bundle?) {}

    /**
     * 页面可见且已 resume 时加载，只执行一次，直到 view 被销毁
     */
    abstract fun lazyLoad()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
        // Calls ertyui only when useEventBus() is true and rtyuio(this) is false; onDestroy
        // applies the opposite check before raldedex.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun onActivityReady() {}
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onActivityReady()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
        tryLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Maps hidden to its negation, so show and hide transactions drive the same flag as
        // setUserVisibleHint.
        this.visibleToUser = !hidden
        tryLoad()
    }

    override fun onResume() {
        super.onResume()
        this.resumed = true
        tryLoad()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // Wraps the inflated view in a ViewHolder and returns that holder's containerView.
        viewHolder = ViewHolder(view!!)
        return viewHolder!!.containerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Hooks run in this order: initView, onViewReady, then the one-argument onViewCreated
        // overload.
        onViewReady(view)
        onViewCreated(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing all three flags means a new view loads again only once it is visible and
        // resumed anew.
        loaded = false
        visibleToUser = false
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same useEventBus and isRegistered check as onCreate, so unregister is called
        // only while registered.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
