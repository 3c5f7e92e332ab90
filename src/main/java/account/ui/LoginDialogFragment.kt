/*
 * Shows a login dialog that offers QQ, WeChat and visitor login, each allowed only after the
 * agreement checkbox is ticked. Each button sets mLoginType before anything is sent. QQ and WeChat
 * first ask the Umeng SDK for the platform's user info, while visitor login calls requestLogin
 * directly; both paths subscribe loginResultObserver. A 200 reply goes to handleLoginInfo, which
 * reports analytics, saves the user and closes the dialog. A 20004 reply opens a second dialog
 * that can resend the login with the platform name and avatar.
 */
package account.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.dp2px
import com.valmevik.box.corelibrary.utils.showLoadingDialog
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator
import com.valmevik.login.R
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlin.properties.Delegates

import log.kit.core.util.LogUtils

import login.dialog.LoginDialogManager

import io.reactivex.Observer as r
import io.reactivex.disposables.Disposable

import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as ParamMap
import com.app.base.common.utils.Logger
import com.app.base.common.utils.ColorClickableSpan as ColorClickSpan
import com.valmevik.box.corelibrary.viewanimator.AnimationListener
import app.core.base.common.router.helper.RouterHelper as WebLinks
import app.core.lib.base.network.BaseObserver as ResultCallback
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBusHelper
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.UserPrefs as UserManager
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogHolder
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.blankj.utilcode.util.Utils as AppUtils
import core.util.common.ext.setClickListener

import loginmodule.api.AccountApi as LoginApi
class LoginDialogFragment : BaseDialog() {

    /**
     * Source label sent with analytics events and agreement links; filled from the arguments in
     * convertView.
     */
    var from = ""
    /**
     * Passed as the last argument of LoginApi.login; the 20004 retry sends a literal 1 instead,
     * and that dialog's second button sets this back to 2.
     */
    private var loginType = 2

    //登录类型：1 QQ，2 微信，6 游客
    private var mLoginType: Int by Delegates.notNull()
    /**
     * Holds the running tip animation so a later tap can cancel it; it is replaced by whatever
     * showTips returns.
     */
    var animator: ViewAnimator? = null


    companion object {
        const val KEY_FROM = "KEY_FROM"

        /**
         * Builds the dialog with the source label in its arguments and shows it on the given
         * manager.
         */
        fun showLogin(fragmentManager: FragmentManager, from: String) {
            newInstance(from).setWidth(-1).setHeight(-2).setMargin(28).setOutCancel(false).show(fragmentManager)
        }

        private fun newInstance(from: String): LoginDialogFragment {
            val thiz = LoginDialogFragment()
            val args = Bundle().apply {
                putString(KEY_FROM, from)
            }
            thiz.arguments = args
            return thiz
        }

        /**
         * Logs in as a visitor without showing the dialog, using the device id as uid and type 6;
         * a non-null result is saved and posted like persistLogin, but no analytics event is sent.
         */
        fun requestVisitorLogin() {
            val uid = Analytics.getDeviceId()
            LoginApi.login("", "", uid, 6, 2)
                    .subscribe(object : ResultCallback<LoginInfo>() {
                        override fun onResult(data: LoginInfo?) {
                            data?.let {
                                UserManager.saveLoginInfo(it)
                                EventBusHelper.post(EventMessage(3, it))
                            }
                        }

                    })
        }
    }

    override fun getLayoutId() = R.layout.login_dialog_login

    /**
     * Forwards activity results to UMShareAPI, which the QQ and WeChat authorization started in
     * authorize needs in order to finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        arguments?.let {
            from = it.getString(KEY_FROM, "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Maps mLoginType to the label sent with login_success; any other value sends an empty type.
     */
    private fun reportLoginSuccess() {
        val loginTypeStr = when(mLoginType) {
            1 -> "QQ登录"
            2 -> "微信登录"
            6 -> "游客登录"
            else -> ""
        }
        Analytics.onEvent("login_success", ParamMap.of("type", loginTypeStr, "from", from))
    }


    /**
     * Visitor path: the device id stands in for a platform uid, and the name and avatar are empty.
     */
    private fun requestLogin() {
        val uid = Analytics.getDeviceId()
        LoginApi.login("", "", uid, mLoginType, loginType)
                .subscribe(loginResultObserver(uid))
    }

    /**
     * A fresh observer is built per request so the uid stays available to the 20004 retry, which
     * subscribes another observer from this same method.
     */
    private fun loginResultObserver(uid: String) : r<BaseResponse<LoginInfo>> {
        return object : r<BaseResponse<LoginInfo>> {
            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: BaseResponse<LoginInfo>) {
                if (t.code == 200) {
                    handleLoginInfo(t.data)
                } else if (t.code == 20004) {
                    dismissDialog()
                    // The loading dialog is closed first; the code then stops if the fragment is
                    // detached, because childFragmentManager is needed to show the retry dialog.
                    if (!isAdded) return
                    t.data?.let {
                        val avatar = it.user_info.avatar
                        val user_name = it.user_info.nickname
                        // The first listener resends the login with the platform name and avatar
                        // and 1 as the last argument, handled by the same observer logic; the
                        // second only resets loginType to 2.
                        LoginDialogManager.show(childFragmentManager, avatar, user_name, View.OnClickListener {
                            showLoadingDialog(activity)
                            LoginApi.login(user_name, avatar, uid, mLoginType, 1)
                                    .subscribe(loginResultObserver(uid))
                        }, View.OnClickListener { loginType = 2 })
                    }
                } else {
                    // Any code other than 200 or 20004 closes the loading dialog and shows a
                    // failure message, leaving the login dialog open.
                    dismissDialog()
                    Logger.show("登录失败")
                }
            }
            /**
             * Network errors only hide the loading dialog; no message is shown and the login
             * dialog stays open.
             */
            override fun onError(e: Throwable) {
                dismissDialog()
            }
        }
    }

    /**
     * Saves the user and posts EventMessage with id 3; requestVisitorLogin does the same inline.
     */
    private fun persistLogin(response: LoginInfo) {
        UserManager.saveLoginInfo(response)
        EventBusHelper.post(EventMessage(3, response))
    }


    override fun convertView(holder: DialogHolder, dialog: BaseDialog) {
        // Reset on each view build so link clicks and analytics carry the caller's label; a
        // missing argument gives an empty string.
        from = arguments?.getString(KEY_FROM, "") ?: ""
        // Agreement checkbox state, local to this view and false on each build; while it is false,
        // every login button shows the tip instead of logging in.
        var selectStatus = false
        val iv_select_status = holder.getView<ImageView>(R.id.iv_select_status)
        val tvUserAgreementTips = holder.getView<TextView>(R.id.tv_user_agreement_tips)
        val tvTips = holder.getView<TextView>(R.id.tv_tips)
        val tv_qq_login = holder.getView<TextView>(R.id.tv_qq_login)
        val tv_visitor = holder.getView<TextView>(R.id.tv_visitor)
        val tv_we_chat_login = holder.getView<TextView>(R.id.tv_we_chat_login)
        // LinkMovementMethod is what lets the click spans below receive taps.
        tvUserAgreementTips.movementMethod = LinkMovementMethod.getInstance()
        // Each setClickSpan applies to the text appended just before it, so only the two bracketed
        // titles are clickable, and each opens its page through WebLinks with the source label.
        tvUserAgreementTips.text = SpanUtils()
                .append("我已阅读并同意开心贴贴的")
                .append("《用户协议》")
                .setClickSpan(object : ColorClickSpan(R.color.login_font_color_FFCDBBFF) {
                    override fun onClick(widget: View) {
                        super.onClick(widget)
                        WebLinks.open("https://hd.app.example/secrets/kxtt_agreement.html", childFragmentManager, from)
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(object : ColorClickSpan(R.color.login_font_color_FFCDBBFF) {
                    override fun onClick(widget: View) {
                        super.onClick(widget)
                        WebLinks.open("https://hd.app.example/secrets/kxtt_secrets.html",childFragmentManager, from)
                    }
                }).create()

        tv_qq_login.setClickListener(View.OnClickListener {
            if (selectStatus) {
                mLoginType = 1
                // Passes the dialog so authorization runs against its host activity.
                authorize(SHARE_MEDIA.QQ, dialog)
            }
            else animator = showTips(tvTips,animator)
        })

        tv_visitor.setClickListener(View.OnClickListener {
            if (selectStatus) {
                mLoginType = 6
                requestLogin()
            }
            else animator = showTips(tvTips,animator)
        })

        tv_we_chat_login.setClickListener(View.OnClickListener {
            if (selectStatus) {
                mLoginType = 2
                authorize(SHARE_MEDIA.WEIXIN, dialog)
            }
            else animator = showTips(tvTips,animator)
        })

        if (selectStatus) {
            iv_select_status.setImageResource(R.mipmap.ic_login_select)
        } else {
            iv_select_status.setImageResource(R.mipmap.ic_login_no_select)
        }



        // Toggles the flag and swaps the image together, so the picture always matches the state
        // that the buttons check.
        iv_select_status.setOnClickListener {
            if(selectStatus){
                selectStatus = false
                iv_select_status.setImageResource(R.mipmap.ic_login_no_select)
            } else {
                selectStatus = true
                iv_select_status.setImageResource(R.mipmap.ic_login_select)
            }
        }
        //关闭弹窗
        holder.getView<ImageView>(R.id.iv_close)
                .setOnClickListener {
                    // dismissAllowingStateLoss avoids an IllegalStateException if the close
                    // happens after the host has saved its state.
                    dialog.dismissAllowingStateLoss()
                }
    }
    //登录平台方式
    private fun authorize(share_media: SHARE_MEDIA, d: BaseDialog) {
        // Asks the SDK to authorize with the platform before it returns user info.
        val umShareConfig = UMShareConfig()
        umShareConfig.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(AppUtils.getApp()).let {
            it.setShareConfig(umShareConfig)
            it.getPlatformInfo(d.activity, share_media, object : UMAuthListener {
                override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                    dismissDialog()
                }

                // Missing name, uid or iconurl entries become empty strings; the platform uid, not
                // the device id, is sent and is kept for a 20004 retry.
                override fun onComplete(share_media: SHARE_MEDIA?, i: Int, data: Map<String, String>) {
                    val user_name = data["name"] ?: ""
                    val uid = data["uid"] ?: ""
                    val avatar = data["iconurl"] ?:""
                    LogUtils.print("zzs", "name: $user_name uid: $uid")
                    LoginApi.login(user_name, avatar, uid, mLoginType, loginType)
                            .subscribe(loginResultObserver(uid))
                }

                override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                    LogUtils.print("zzs", "onError: ")
                    dismissDialog()
                }

                // The loading dialog shown here is closed by onCancel, onError or the login
                // observer.
                override fun onStart(share_media: SHARE_MEDIA?) {
                    LogUtils.print("zzs", "onStart")
                    showLoadingDialog(activity)
                }
            })
        }
    }
    //显示不选择用户协议提示
    private fun showTips(tv_tips: TextView, animator: ViewAnimator?): ViewAnimator? {
        // If the tip is already visible, the tap is ignored and null is returned, which the caller
        // stores in animator.
        if (tv_tips.visibility == View.VISIBLE) return null

        animator?.cancel()
        if (tv_tips.visibility != View.VISIBLE)
            tv_tips.visibility = View.VISIBLE
        // The scale pivot sits 7 dp from the left on the top edge, so the tip grows out of that
        // corner.
        tv_tips.pivotX = dp2px(7).toFloat()
        tv_tips.pivotY = 0f
        // Scales from 0 through 0.5 to full size over 500 ms at a steady rate; 1500 ms after it
        // stops the tip hides, and the next unchecked tap can show it again.
        return ViewAnimator.animate(tv_tips)
                .scale(0F, 0.5F, 1.0F)
                .duration(500)
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        tv_tips.postDelayed({ tv_tips.visibility = View.GONE }, 1500)
                    }
                })
                .interpolator(LinearInterpolator())
                .start()
    }

    /**
     * Analytics and the success message run even when loginInfo is null; only non-null info is
     * saved and closes both the loading dialog and this dialog.
     */
    private fun handleLoginInfo(loginInfo: LoginInfo?) {
        reportLoginSuccess()
        Logger.show("登录成功 欢迎大大")
        loginInfo?.let {
            persistLogin(it)
            //隐藏弹窗
            dismissDialog()
            dismissAllowingStateLoss()
        }
    }
}
