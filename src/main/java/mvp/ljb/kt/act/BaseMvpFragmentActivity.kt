package mvp.ljb.kt.act

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import base.mvp.core.contract.IPresenter
import com.valmevik.box.corelibrary.event.EventBusUtil
import mvp.ljb.kt.view.MvpFragmentActivity

/**
 * Activity base of the MVP screens: after the presenter is created it sets the layout, registers
 * with EventBus when asked, then calls initView and initData.
 */
abstract class BaseMvpFragmentActivity<P : IPresenter> : MvpFragmentActivity<P>() {

    open fun getLayoutId(): Int = 0

    open fun isRegisterEventBus(): Boolean = false

    open fun isSwipeBackEnabled(): Boolean = false

    open fun initView() {}

    open fun initData() {}

    fun getActivity(): FragmentActivity = this

    fun getPresenter(): P? = presenter

    fun getContext(): Context = this

    override fun isImmersive(): Boolean = false

    open fun loadMoreComplete() {}

    open fun loadMoreEnd() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (isRegisterEventBus()) EventBusUtil.register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        if (isRegisterEventBus()) EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun loadFail(msg: String, type: Int) {}
}
