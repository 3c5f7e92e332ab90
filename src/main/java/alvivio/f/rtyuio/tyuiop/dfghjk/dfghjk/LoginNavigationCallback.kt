/*
 * Handles ARouter navigation events for routes that need a login. When a navigation is
 * interrupted, it looks up the login provider and asks it to show the login UI in the held
 * fragment manager, passing along the from value. Found, lost and arrival events do nothing.
 */
package alvivio.f.rtyuio.tyuiop.dfghjk.dfghjk

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.valmevik.box.corelibrary.arouter.provider.ILoginProvider

/**
 * @desc 登录路由监听
 */
class LoginNavigationCallback(fragmentManager: FragmentManager, from: String) :
    NavigationCallback {

    /**
     * The field is nullable and publicly settable, so if it is cleared after construction,
     * onInterrupt still resolves the provider but shows nothing.
     */
    var fragmentManager: FragmentManager? = null
    var from: String = ""
    init {
        this.fragmentManager = fragmentManager
        this.from = from
    }

    override fun onInterrupt(postcard: Postcard?) {
        // The provider is fetched again on each interruption. The hard cast needs this path to
        // resolve to an ILoginProvider.
        val loginProvider = ARouter.getInstance().build("/login/provider").navigation() as ILoginProvider
        fragmentManager?.let {
            loginProvider.showLogin(it, from)
        }
    }

    override fun onFound(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onArrival(postcard: Postcard?) {
    }
}
