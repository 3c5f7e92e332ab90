/*
 * Registered under a router path, this screen shows its own layout and fills the content container
 * with a home fragment built by a provider that the router looks up. The fragment gets a bundle
 * whose IS_JUMP_TO_MAIN flag is false, and the base class receives the presenter type.
 */
package happy.main.mvp.view.act

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider
import com.valmevik.home.R

import happy.main.mvp.contract.SplashActivityContract
import happy.main.mvp.presenter.SplashActivityPresenter

import mvp.ljb.kt.act.BaseMvpFragmentActivity

@Route(path = "/home/splash_activity")
class MainSplashActivity : BaseMvpFragmentActivity<SplashActivityContract.IPresenter>(), SplashActivityContract.IView {

    /**
     * The provider is looked up while the activity is constructed, before initView runs; if the
     * router result is not an IHomeProvider, the cast throws.
     */
    private val iHomeProvider =
        ARouter.getInstance().build("/home/page").navigation() as IHomeProvider

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        super.initView()
        val bundle = Bundle()
        bundle.putBoolean("IS_JUMP_TO_MAIN", false)
        // replace keeps at most one fragment in fl_content, and commitAllowingStateLoss still
        // commits even if the activity's state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, iHomeProvider.getHomeFragment(bundle))
            .commitAllowingStateLoss()
    }

    override fun registerPresenter(): Class<SplashActivityPresenter> {
        return SplashActivityPresenter::class.java
    }
}
