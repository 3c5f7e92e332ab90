/*
 * Shows the account-cancellation screen: a title bar, a notice text, the current user's avatar and
 * nickname, and an apply button. Tapping the button opens a confirmation dialog. Confirming shows
 * a loading indicator, asks the presenter to cancel the account and records an analytics event.
 * When the presenter reports success through cancelAccountSuc, the activity clears the local
 * login, broadcasts an event message, shows a toast and leaves the screen.
 */
package authen.mvp.view.act

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import authen.dialog.LoginDialogManager
import authen.mvp.contract.LogoutAccountContract
import authen.mvp.presenter.LogoutAccountPresenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.event.EventBusUtil
import com.valmevik.box.corelibrary.eventbus.EventMessage as MessageEvent
import com.valmevik.box.corelibrary.imageloader.ImageLoader
import com.valmevik.box.corelibrary.imageloader.config.ImageConfig
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.titlebar.TitleBarConfig
import com.valmevik.box.corelibrary.toast.ToastUtil
import app.core.data.local.prefs.UserPrefs as UserManager
import com.valmevik.box.corelibrary.utils.dismissLoading
import com.valmevik.box.corelibrary.utils.initTitleBar
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.login.R

import mvp.ljb.kt.act.BaseMvpFragmentActivity

/**
 * 注销账号
 */
@Route(path = "/login/logout_account")
class HappyLogoutAccountActivity : BaseMvpFragmentActivity<LogoutAccountContract.IPresenter>(), LogoutAccountContract.IView, View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.authen_activity_logout_account
    }

    override

    /**
     * Builds every view once. The notice is one spanned string in which each item is followed by
     * two line breaks, so a blank line separates the items.
     */
    fun initView() {
        super.initView()
        //header
        this.initTitleBar(TitleBarConfig.Builder()
            .title("注销账号")
            .titleSize(18)
            .titleBold()
            .titleColor(R.color.authen_font_color_000000)
            .backIcon(R.mipmap.ic_core_black_back)
            .build()
        )
        //注销须知
        val builder = SpanUtils().append("注销须知：")
            .appendLine().appendLine()
            .append("1、注销后的开心贴贴帐号不可恢复。")
            .appendLine().appendLine()
            .append("2、注销后的帐号将自动解绑第三方账号")
            .appendLine().appendLine()
            .append("3、帐号内的所有数据将被永久删除，建议做好备份")
            .appendLine().appendLine()
            .append("4、帐号的萝卜币将会清0，且不可恢复、不可转移")
            .appendLine().appendLine()
            .append("*点击【申请注销】，表示你已阅读并同意以上内容")
            .create()
        val tvTips: TextView = findViewById(R.id.tv_tips)
        tvTips.text = builder
        //头像与昵称
        ImageLoader.getInstance()
            .loadImage(
                Utils.getApp(),
                ImageConfig.builder()
                    .imageView(findViewById<ImageView>(R.id.iv_avatar))
                    .url(UserManager.getAvatar())
                    .isCircle(true)
                    .build()
            )
        // The nickname and avatar URL are read straight from the locally stored user prefs, so
        // they show the account that is currently logged in.
        val tvName: TextView = findViewById(R.id.tv_name)
        tvName.text = UserManager.getNickname()
        //申请注销
        findViewById<TextView>(R.id.tv_apply_cancel).setOnClickListener(this)
    }

    /**
     * Only the apply button registers this listener. The view is matched by comparing it with the
     * view found by that id.
     */
    override fun onClick(view: View) {
        if (view == findViewById<TextView>(R.id.tv_apply_cancel)) {
            //申请注销
            EventReporter.onEvent("apply_cancel", EventParams.common())
            // The listener passed to the dialog runs only after the user confirms. The loading
            // indicator is shown before the request starts, and the "sure_cancel" event is
            // recorded after it is started.
            LoginDialogManager.showCancelAccountDialog(supportFragmentManager, View.OnClickListener {
                getContext().showLoading()
                mPresenter?.cancelAccount()
                EventReporter.onEvent("sure_cancel", EventParams.common())
            })
        }
    }

    /**
     * Names LogoutAccountPresenter as the presenter class for this activity.
     */
    override fun registerPresenter(): Class<LogoutAccountPresenter> {
        return LogoutAccountPresenter::class.java
    }

    /**
     * Success callback from the presenter. Loading is dismissed first, then the local login is
     * cleared. Only after that is the event message posted, so receivers see the user already
     * logged out before the screen closes.
     */
    override fun cancelAccountSuc() {
        //本地注销
        dismissLoading()
        UserManager.logout()
        EventBusUtil.post(MessageEvent(13, 13))
        ToastUtil.show("注销成功")
        onBackPressed()
    }
}
