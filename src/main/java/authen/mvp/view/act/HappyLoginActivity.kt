/*
 * Login screen that registers LoginPresenter through registerPresenter. initView gives btnGoAd the
 * EmptyClickListener object, whose onClick has an empty body, so tapping that button does nothing.
 */
package authen.mvp.view.act

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.login.R

import kotlinx.android.synthetic.main.authen_activity_login.*

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import authen.mvp.presenter.LoginPresenter
import authen.mvp.contract.LoginContract

@Route(path = "/login/login_activity")
class HappyLoginActivity : BaseMvpFragmentActivity<LoginContract.IPresenter>(), LoginContract.IView {
    override fun getLayoutId(): Int {
        return R.layout.authen_activity_login
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        btnGoAd.setOnClickListener(EmptyClickListener)
    }

    override fun registerPresenter(): Class<LoginPresenter> {
        return LoginPresenter::class.java
    }

    /**
     * A single shared instance that ignores every click.
     */
    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }
}
