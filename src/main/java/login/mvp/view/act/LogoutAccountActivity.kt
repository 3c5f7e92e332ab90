/*
 * Shows the account-cancellation notice with the current user's avatar and nickname, then drives
 * cancellation through a confirmation dialog. A tap on the apply button logs an analytics event
 * and opens the confirmation from LoginDialogManager. Only confirming that dialog asks the
 * presenter to proceed through notifyDone and logs a second event. When the presenter reports
 * success through onLogoutSuccess, the screen dismisses a dialog, posts an event message, shows a
 * toast, calls UserManager.logout and closes.
 */
package login.mvp.view.act

import user.setting.contract.ActionApi as ActionContracts
import draravex.dfghjk.fghjkl.LogoutPresenter as ActionPresenterImpl
import android.view.View
import com.blankj.utilcode.util.Utils as AppUtils
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBus
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as ToolbarConfig
import app.core.data.local.prefs.UserPrefs as UserManager
import com.app.base.common.utils.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.hideKeyboard
import com.valmevik.box.corelibrary.utils.setupToolbar
import com.valmevik.login.R
import kotlinx.android.synthetic.main.login_act_logout_account.*
import login.dialog.LoginDialogManager
import mvp.ljb.kt.act.BaseMvpFragmentActivity

/**
 * 账号注销页
 */
@Route(path = "/login/logout_account")
class LogoutAccountActivity: BaseMvpFragmentActivity<ActionContracts.ActionPresenter>(), ActionContracts.ActionObserver,
    View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.login_act_logout_account
    }

    override fun initView() {
        super.initView()

        //标题栏
        setupToolbar(
            ToolbarConfig.Builder()
                .setTitle("注销账号")
                .setTitleSize(18)
                .makeBold()
                .setTitleColor(R.color.login_font_color_000000)
                .setBackIconRes(R.mipmap.ic_core_black_back)
                .build()
        )

        //提示文字
        val sp = SpanUtils()
            .append("注销须知：" as CharSequence)
            .appendLine()
            .appendLine()
            .append("1、注销后的开心贴贴帐号不可恢复。" as CharSequence)
            .appendLine()
            .appendLine()
            .append("2、注销后的帐号将自动解绑第三方账号" as CharSequence)
            .appendLine()
            .appendLine()
            .append("3、帐号内的所有数据将被永久删除，建议做好备份" as CharSequence)
            .appendLine()
            .appendLine()
            .append("4、帐号的萝卜将会清0，且不可恢复、不可转移" as CharSequence)
            .appendLine()
            .appendLine()
            .append("5、您在申请注销后，帐号会冻结15日。期间您无法登录帐号。15日后帐号正式注销，之后您可以使用之前第三方账号注册新的开心贴贴帐号" as CharSequence)
            .appendLine()
            .appendLine()
            .append("*点击【申请注销】，表示你已阅读并同意以上内容" as CharSequence)
            .create()
        tv_tips.text = sp

        //用户信息
        ImageLoader.getInstance().loadImage(
            AppUtils.getApp(),
            ImageRequestBuilder.create()
                .into(iv_avatar)
                .load(UserManager.avatar)
                .circle(true)
                .build()
        )
        tv_name.text = UserManager.nickname

        tv_apply_cancel.setOnClickListener(this)
    }

    override fun getPresenterClass(): Class<ActionPresenterImpl> {
        return ActionPresenterImpl::class.java
    }

    override fun onLogoutSuccess() {
        dismissDialog()
        // The event message is posted before UserManager.logout runs, and the screen is closed
        // last through onBackPressed.
        EventBus.post(EventMessage(13, 13))
        Logger.showToast("注销成功")
        UserManager.logout()
        onBackPressed()
    }

    override fun onClick(v: View) {
        if (v == tv_apply_cancel) {
            Analytics.instance.track("apply_cancel", AnalyticsParams.build())
            // Nothing goes to the presenter at this point; the cancellation request is sent only
            // from the dialog's confirm listener below.
            LoginDialogManager.showLogoutConfirm(supportFragmentManager, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    hideKeyboard(getActivity())
                    // If no presenter is attached, this call is skipped, yet the sure_cancel event
                    // is still tracked.
                    getPresenter()?.notifyDone()
                    Analytics.instance.track("sure_cancel", AnalyticsParams.build())
                }
            })
        }
    }
}
