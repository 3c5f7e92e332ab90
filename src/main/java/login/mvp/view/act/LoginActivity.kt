/*
 * Hosts the screen built from the login layout and wires it to a settings presenter through the
 * base MVP activity, which takes the presenter type from getPresenterClass.
 */
package login.mvp.view.act

import user.setting.contract.ApiContracts
import draravex.dfghjk.fghjkl.SettingsPresenter as SettingsPresenterImpl
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.login.R
import kotlinx.android.synthetic.main.login.*
import mvp.ljb.kt.act.BaseMvpFragmentActivity

@Route(path = "/login/login_activity")
class LoginActivity: BaseMvpFragmentActivity<ApiContracts.SettingsPresenter>(), ApiContracts.ObserverContract {
    override fun getLayoutId(): Int {
        return R.layout.login
    }

    /**
     * Adds nothing beyond the base class's own data setup.
     */
    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()

        btnGoAd.setOnClickListener {

        }
    }

    override fun getPresenterClass(): Class<SettingsPresenterImpl> {
        return SettingsPresenterImpl::class.java
    }
}
