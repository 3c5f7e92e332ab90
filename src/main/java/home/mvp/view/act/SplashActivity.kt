/*
 * Hosts the splash screen supplied by the home provider. The provider is resolved through ARouter
 * when the activity is constructed, and initView puts its splash fragment into the content frame
 * with IS_JUMP_TO_MAIN set to false.
 */
package home.mvp.view.act

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider
import com.valmevik.home.R
import homepage.mvp.contract.TopicContract
import home.mvp.presenter.SeriesListPresenter
import mvp.ljb.kt.act.BaseMvpFragmentActivity

//首屏启动页
@Route(path = "/home/splash_activity")
class SplashActivity : BaseMvpFragmentActivity<TopicContract.Presenter>(), TopicContract.TopicView {

    /**
     * Resolved at construction via the /home/page route; the cast throws if that route yields
     * anything but an IHomeProvider.
     */
    private val homeProvider = ARouter.getInstance()
            .build("/home/page")
            .navigation() as IHomeProvider


    override fun getLayoutId(): Int {
        return R.layout.act_splash
    }

    override fun initView() {
        super.initView()
        val bundle = Bundle()
        bundle.putBoolean("IS_JUMP_TO_MAIN", false)
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of the change not surviving a restore.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_content, homeProvider.getSplashFragment(bundle))
                .commitAllowingStateLoss()
    }

    override fun getPresenterClass(): Class<SeriesListPresenter> {
        return SeriesListPresenter::class.java
    }


}
