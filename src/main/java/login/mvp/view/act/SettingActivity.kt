/*
 * Settings screen that shows the cache size, a version line and a new-version tip, and sends each
 * tapped row to navigation, cache clearing, logout or the app market. Cache clearing starts at the
 * presenter from the cache row's tap. The result comes back through this class's observer
 * callbacks, which update the progress dialog or the size label. EventBus registration is switched
 * on so the subscriber below can close the screen when it receives the account-cancelled message.
 */
package login.mvp.view.act

import user.setting.contract.AccountContract as ClearCacheContract
import draravex.dfghjk.fghjkl.CachePresenter as ClearCachePresenter
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import com.valmevik.box.corelibrary.eventbus.EventMessage
import account.manager.LoginManager
import app.core.data.local.prefs.VipStore as VersionManager
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as ToolbarConfig
import app.core.base.common.router.helper.RouterHelper as Navigator
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.bean.NewVer
import com.valmevik.box.corelibrary.bean.Version
import com.valmevik.box.corelibrary.utils.clearCache
import com.valmevik.box.corelibrary.utils.getCacheSize
import com.valmevik.box.corelibrary.utils.joinQqGroup
import com.valmevik.box.corelibrary.utils.openAppMarket
import com.valmevik.box.corelibrary.utils.setToolbar
import com.valmevik.box.corelibrary.utils.showProgressDialog
import com.valmevik.login.R
import kotlinx.android.synthetic.main.login_act_setting.*
import mvp.ljb.kt.act.BaseMvpFragmentActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * @description 设置
 */
@Route(path = "/login/setting")
class SettingActivity : BaseMvpFragmentActivity<ClearCacheContract.Presenter>(), ClearCacheContract.AccountObserver, View.OnClickListener {

    override fun onSuccess() {
        val progressDialog =
            showProgressDialog(getActivity(), "清理中...", true)
        // The presenter refresh runs only once the dialog is dismissed. If showProgressDialog
        // returns null, no listener is attached and no refresh happens.
        progressDialog?.setOnDismissListener { getPresenter()?.refresh() }
    }

    override fun onError() {
        // The size is read again, so the label shows whatever cache remains after the failed
        // attempt.
        tv_cache_size.text = getCacheSize(getActivity())
    }

    override fun onComplete() {
        clearCache()
    }

    override fun getLayoutId(): Int {
        return R.layout.login_act_setting
    }

    /**
     * Returning true opts this screen in to EventBus registration, which onEventCancelAccount
     * depends on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        tv_cache_size.text = getCacheSize(getActivity())
        // Three strings are joined with single spaces. For example, version name "2.3.1" and
        // channel "store" give "2.3.1 store xmOnLine".
        tv_version.text = String.format(Locale.CHINA, "%s %s %s", AppUtils.getAppVersionName(), Analytics.helper.channel, "xmOnLine")

        val versionInfo: Version? = VersionManager.instance.versionInfo
        // With no stored version info or no newVer, the tip's visibility is left as the layout
        // sets it.
        if (versionInfo != null && versionInfo.newVer != null) {
            val newVer: NewVer = versionInfo.newVer!!
            val newVersion: String? = newVer.version
            // This is a plain string inequality, not a version ordering. A null or differing
            // version, even an older one, shows the tip. INVISIBLE hides the tip but keeps its
            // space in the layout.
            if (AppUtils.getAppVersionName() != newVersion) {
                tv_new_version_tips.visibility = View.VISIBLE
            } else {
                tv_new_version_tips.visibility = View.INVISIBLE
            }
        }
    }

    override fun initView() {
        super.initView()
        val toolbarStyle =
            ToolbarConfig.Builder()
                .backIcon(R.mipmap.ic_core_black_back)
                .title("设置")
                .titleColor(R.color.login_font_color_000000)
                .titleSize(18)
                .makeBold()
                .build()
        setToolbar(this, toolbarStyle)

        // Each listed view shares this activity's onClick, so a newly added row needs a branch
        // there as well.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        tv_user_info.setOnClickListener(this)
        ll_cache.setOnClickListener(this)
        ll_version.setOnClickListener(this)
        tv_user_agreement.setOnClickListener(this)
        tv_privacy_policy.setOnClickListener(this)
        tv_feedback.setOnClickListener(this)
        tv_official_qq.setOnClickListener(this)
        tv_contribution.setOnClickListener(this)
        btn_login_out.setOnClickListener(this)
        tv_cancel_account.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Branches are chosen by the view instance that was clicked. A view that has no branch
        // does nothing.
        when (v) {
            tv_user_info -> Navigator.openUserInfo()
            ll_cache -> getPresenter()?.clearCache()
            tv_feedback -> Navigator.openFeedback()
            // The market opens only when stored version info exists and its version string differs
            // from the installed one. A null newVer counts as different.
            ll_version -> {
                val versionInfo: Version? = VersionManager.instance.versionInfo
                if (versionInfo != null) {
                    val newVer: NewVer? = versionInfo.newVer
                    val s: String? = newVer?.version
                    if (AppUtils.getAppVersionName() != s) {
                        openAppMarket(Utils.getApp(), Utils.getApp().packageName)
                    }
                }

            }

            tv_contribution -> Navigator.openContribution(getActivity(), supportFragmentManager, "设置页面")

            btn_login_out -> {
                // The screen is closed right after logout.
                LoginManager.instance.logout()
                onBackPressed()
            }

            tv_official_qq -> {
                // The analytics event is sent before the group join is attempted.
                Analytics.helper.trackEvent("set_qq", AnalyticsParams.create())
                joinQqGroup(getActivity(), "H0gDHqxvDlqqkqqpb5_ebU5CiEFMK25T")
            }

            tv_user_agreement ->
                Navigator.openWebPage("https://app.example/secrets/user_agreement.html")

            tv_privacy_policy ->
                Navigator.openWebPage("https://app.example/secrets/privacy_policy.html")

            tv_cancel_account ->
                Navigator.openLogoutAccount()
        }
    }

    /**
     * Delivery on the main thread lets the handler call onBackPressed directly. Messages with any
     * other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCancelAccount(message: EventMessage<Int>) {
        // 13 is the event code sent once the account has been cancelled
        if (message.code == 13) {
            onBackPressed()
        }
    }

    /**
     * Returns the concrete presenter class that pairs with the contract's Presenter type.
     */
    override fun getPresenterClass(): Class<ClearCachePresenter> {
        return ClearCachePresenter::class.java
    }
}
