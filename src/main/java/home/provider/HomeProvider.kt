/*
 * Implements IHomeProvider by building new fragment instances from this module's screens and
 * passing dialog requests straight to HomeDialogManager. Callers outside the module can reach
 * these screens through the router without referring to the classes themselves. No method keeps
 * state, so calls can come in any order.
 */
package home.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider
import home.dialog.HomeDialogManager
import app.mvp.view.fragment.SplashFragment as HomeBundleFragment
import homemodule.recommend.ui.fragment.HomeSlideFragment as HomeFragment
import app.mvp.view.fragment.CategoryDetailFragment as HomeIndexFragment
import app.mvp.view.fragment.SplashFragment
import homepage.mvp.ui.fragment.HomeTabFragment

/**
 * ARouter registers this class under the given path, and a lookup of that path yields an instance
 * of it as the provider.
 */
@Route(path = "/home/page")
class HomeProvider : IHomeProvider {
    /**
     * Nothing is prepared here, so the other methods do not depend on init having been called.
     */
    override fun init(context: Context?) {

    }

    /**
     * Passes a null bundle, so this builds the same fragment type as getSplashFragment(null).
     */
    override fun getLaunchFragment(): Fragment = SplashFragment.newInstance(null)

    override fun getMainFragment(): Fragment = HomeTabFragment.newInstance()

    override fun getSplashFragment(bundle: Bundle?): Fragment = SplashFragment.newInstance(bundle)

    override fun getHomeFragment(): Fragment {
        return HomeFragment.newInstance()
    }

    override fun getIndexFragment(index: Int): Fragment {
        return HomeIndexFragment.newInstance(index)
    }

    /**
     * HomeBundleFragment is an import alias of SplashFragment, so this returns what
     * getSplashFragment would return for the same bundle.
     */
    override fun getBundleFragment(bundle: Bundle?): Fragment {
        return HomeBundleFragment.newInstance(bundle)
    }

    override fun showDialog(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        index: Int,
        from: String
    ) {
        HomeDialogManager.show(activity, fragmentManager, index, from)
    }

    /**
     * Same delegation as the overload above, with the extra time and optional click listener
     * passed through in HomeDialogManager's argument order.
     */
    override fun showDialog(
        activity: FragmentActivity,
        index: Int,
        fragmentManager: FragmentManager,
        time: Long,
        onClickListener: View.OnClickListener?,
        from: String
    ) {
        HomeDialogManager.show(activity, index, fragmentManager, time, onClickListener, from)
    }
}
