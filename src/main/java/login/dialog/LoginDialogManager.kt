/*
 * Builds and shows the login module's dialogs with the fluent DialogBuilder. Each dialog method
 * picks a layout and wires its views inside a ViewConvertListener callback. It then sets size,
 * margin and cancel behaviour and shows the dialog on the given FragmentManager. The short
 * functions at the top only forward to those longer methods. State lives outside the dialogs, in
 * AppConfig and UserInfo: whether the agreement was accepted, whether the profile prompt has
 * already appeared, and which update version was skipped. The agreement and authorization dialogs
 * open each other, so declining loops between them until the user agrees.
 */
package login.dialog

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.bean.LeastVer
import com.valmevik.box.corelibrary.bean.NewVer
import com.valmevik.box.corelibrary.bean.Version
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.isVersionOlder
import com.valmevik.box.corelibrary.utils.openAppMarket
import com.valmevik.box.corelibrary.utils.showProgressDialog
import com.valmevik.login.R
import app.core.base.common.ad.AdCallback as VideoAdCallback
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import app.core.data.local.prefs.VipStore as AppConfig
import app.core.data.local.prefs.UserPrefs as UserInfo
import com.valmevik.box.corelibrary.nicedialog.DialogBuilder
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBus
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import app.core.base.common.router.helper.RouterHelper as Navigator
import com.app.base.common.utils.ColorClickableSpan as LinkSpan
import com.app.base.common.utils.Logger as Toaster
import com.blankj.utilcode.util.AppUtils as AppInfo
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.ClickUtils as ClickHelper
import loginmodule.adapter.NewVersionAdapter as VersionContentAdapter
import account.ui.LoginDialogFragment

/**
 * Holds no fields, so each call builds a fresh dialog; the only per-dialog state is local
 * variables captured by that dialog's click lambdas.
 */
object LoginDialogManager {

    /**
     * Alias kept for callers; identical to calling showPrivacyAgreement directly.
     */
    fun showAgreementDialog(fragmentManager: FragmentManager) = showPrivacyAgreement(fragmentManager)

    fun showUpdateDialog(context: Context, fragmentManager: FragmentManager, version: Version) =
        showNewVersionDialog(context, fragmentManager, version)

    /**
     * The context argument is not read; the call goes straight to LoginDialogFragment.showLogin
     * with an empty string as its second argument.
     */
    fun showLoginDialog(context: Context, fragmentManager: FragmentManager) = LoginDialogFragment.showLogin(fragmentManager, "")

    /**
     * Forwards to showDownPicWithWaterMark with the same arguments in the same order, so listener
     * handles the watermark choice and listener1 handles the ad-backed one.
     */
    fun showConfirmDialog(activity: FragmentActivity, fragmentManager: FragmentManager, from: String, listener: View.OnClickListener?, listener1: View.OnClickListener?) =
        showDownPicWithWaterMark(activity, fragmentManager, from, listener, listener1)

    fun showSexDialog(fragmentManager: FragmentManager, sexListener: OnSexSelectedListener?) = showChooseSexDialog(fragmentManager, sexListener)

    fun showLogoutConfirm(fragmentManager: FragmentManager, listener: View.OnClickListener?) = showSureCancelAccount(fragmentManager, listener)

    /**
     * Forwards to showAccountFreezeDialog; both listeners are non-null here, unlike the nullable
     * ones in the other wrappers.
     */
    fun show(fragmentManager: FragmentManager, avatar: String, nickname: String, unlockLoginListener: View.OnClickListener, otherLoginListener: View.OnClickListener) =
        showAccountFreezeDialog(fragmentManager, avatar, nickname, unlockLoginListener, otherLoginListener)

    fun showPrivacyAgreement(fragmentManager: FragmentManager) {
        // Non-cancelable, so back press and outside taps do nothing and the user must pick one of
        // the two buttons.
        DialogBuilder.create()
            .layout(R.layout.login_dialog_privacy_agreement)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                    val tvSix: TextView = holder.findViewById(R.id.tv_six)
                    // SpanUtils attaches each setClickSpan to the segment appended just before it,
                    // so only the two bracketed titles become links; the surrounding text stays
                    // plain.
                    val span = SpanUtils()
                        .append("如您已详细阅读并同意")
                        .append("《用户协议》")
                        .setClickSpan(object : LinkSpan(R.color.login_font_color_FFCDBBFF) {
                            override fun onClick(v: View) {
                                // Opens the user agreement page; the span colour comes from the
                                // LinkSpan constructor argument.
                                Navigator.openWebPage("https://docs.example/agreement/user_agreement.html", fragmentManager, "")
                            }
                        })
                        .append("和")
                        .append("《隐私政策》")
                        .setClickSpan(object : LinkSpan(R.color.login_font_color_FFCDBBFF) {
                            override fun onClick(v: View) {
                                Navigator.openWebPage("https://docs.example/agreement/privacy_policy.html", fragmentManager)
                            }
                        })
                        .append("，请点击【同意】开始使用我们的服务。")
                        .create()
                    // The span is assigned before the movement method; both are needed, because
                    // without LinkMovementMethod the TextView would not route taps to the click
                    // spans.
                    tvSix.text = span
                    tvSix.movementMethod = LinkMovementMethod.getInstance()

                    // Accepting saves the agreement flag, posts an EventMessage so other
                    // components can react, logs the choice and closes the dialog, in that order.
                    holder.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
                        AppConfig.instance.setAgreeProtocol(true)
                        EventBus.post(EventMessage(5, 5))
                        Analytics.tracker.track("agreement_yes", AnalyticsParams.common())
                        dialog.dismissAllowingStateLoss()
                    }
                    // Declining opens the second-chance dialog before dismissing this one, so a
                    // dialog stays on screen throughout.
                    holder.findViewById<TextView>(R.id.tv_no_agree).setOnClickListener {
                        showConfirmAuthorized(fragmentManager)
                        Analytics.tracker.track("agreement_no", AnalyticsParams.common())
                        dialog.dismissAllowingStateLoss()
                    }
                }
            })
            .width(ViewGroup.LayoutParams.MATCH_PARENT)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
            .margin(28)
            .cancelable(false)
            .show(fragmentManager)
    }

    /**
     * Shows the profile prompt at most once per stored flag, and only for a logged-in user whose
     * sex is 0 or whose birthday is null or empty. Example: sex 1 with birthday "" still
     * qualifies; sex 1 with a filled birthday does not.
     */
    fun showInputInfoDialog(fragmentManager: FragmentManager) {
        if (UserInfo.isLoggedIn()) {
            val sex = UserInfo.getSex()
            val birthday = UserInfo.getBirthday()
            val hasShown = AppConfig.instance.isShowInputInfoDialog()
            if (!hasShown && (sex == 0 || TextUtils.isEmpty(birthday))) {
                // The flag is set before the dialog is built, so the prompt counts as shown even
                // if the user closes it right away or never taps anything.
                AppConfig.instance.markInputInfoDialogShown()
                DialogBuilder.create()
                    .layout(R.layout.login_dialog_input_persion_info)
                    .convertListener(object : ViewConvertListener() {
                        override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                            holder.findViewById<TextView>(R.id.tv_later).setOnClickListener {
                                dialog.dismissAllowingStateLoss()
                            }
                            holder.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                                dialog.dismissAllowingStateLoss()
                            }
                            // Opens the personal info screen first, then closes the prompt; the
                            // other two buttons only close it.
                            holder.findViewById<TextView>(R.id.tv_go).setOnClickListener {
                                Navigator.openPersonalInfo()
                                dialog.dismissAllowingStateLoss()
                            }
                        }
                    })
                    .margin(30)
                    .show(fragmentManager)
            }
        }
    }

    /**
     * Second-chance dialog after a refusal. Agreeing repeats the same flag, event and dismiss
     * steps as the first dialog but logs a different event name; refusing reopens
     * showPrivacyAgreement, so the two dialogs alternate until the user agrees.
     */
    fun showConfirmAuthorized(fragmentManager: FragmentManager) {
        DialogBuilder.create()
            .layout(R.layout.login_dialog_confirm_authorized)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                    holder.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
                        AppConfig.instance.setAgreeProtocol(true)
                        EventBus.post(EventMessage(5, 5))
                        Analytics.tracker.track("agreement_no_yes", AnalyticsParams.common())
                        dialog.dismissAllowingStateLoss()
                    }
                    holder.findViewById<TextView>(R.id.tv_no_agree).setOnClickListener {
                        showPrivacyAgreement(fragmentManager)
                        dialog.dismissAllowingStateLoss()
                    }
                }
            })
            .width(ViewGroup.LayoutParams.MATCH_PARENT)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
            .margin(28)
            .cancelable(false)
            .show(fragmentManager)
    }

    /**
     * Bottom-aligned picker with two choices. The chosen value reaches sexListener only when the
     * confirm button is pressed, and sexListener may be null.
     */
    fun showChooseSexDialog(fragmentManager: FragmentManager, sexListener: OnSexSelectedListener?) {
        DialogBuilder.create()
            .layout(R.layout.login_dialog_choose_sex)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                    val tvSure: TextView = holder.findViewById(R.id.tv_sure)
                    val ivLeft: ImageView = holder.findViewById(R.id.iv_left_choose)
                    val tvBoy: TextView = holder.findViewById(R.id.tv_boy)
                    val ivRight: ImageView = holder.findViewById(R.id.iv_right_choose)
                    val tvGirl: TextView = holder.findViewById(R.id.tv_girl)
                    // Local to this convertView call and captured by the listeners below, so every
                    // shown dialog starts unselected at 0.
                    var SEX: Int = 0 //1 男 2女
                    // The boy and girl listeners each set SEX, swap the two check icons and give
                    // the confirm button its active background; tapping the icon or the label has
                    // the same effect.
                    val boyListener = View.OnClickListener {
                        SEX = 1
                        ivLeft.setImageResource(R.mipmap.ic_login_select)
                        ivRight.setImageResource(R.drawable.login_circle_gray)
                        tvSure.setBackgroundResource(R.drawable.login_shape_r25_stroke_3b3b3f_solid_cdbbff)
                    }
                    val girlListener = View.OnClickListener {
                        SEX = 2
                        ivLeft.setImageResource(R.drawable.login_circle_gray)
                        ivRight.setImageResource(R.mipmap.ic_login_select)
                        tvSure.setBackgroundResource(R.drawable.login_shape_r25_stroke_3b3b3f_solid_cdbbff)

                    }
                    ivLeft.setOnClickListener(boyListener)
                    tvBoy.setOnClickListener(boyListener)
                    ivRight.setOnClickListener(girlListener)
                    tvGirl.setOnClickListener(girlListener)
                    // Confirm refuses while SEX is still 0, showing a toast and keeping the dialog
                    // open; otherwise it reports 1 or 2 and dismisses.
                    tvSure.setOnClickListener {
                        if (SEX == 0) {
                            Toaster.show("请选择性别")
                            return@setOnClickListener
                        }
                        sexListener?.onSexSelected(SEX)
                        dialog.dismissAllowingStateLoss()
                    }
                    holder.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        dialog.dismissAllowingStateLoss()
                    }
                }
            })
            .bottomAligned(true)
            .show(fragmentManager)
    }

    /**
     * Confirmation for cancelling the account. Only tv_sure runs the caller's listener, receiving
     * the tapped view, before the dialog closes; tv_cancel just closes it.
     */
    fun showSureCancelAccount(fragmentManager: FragmentManager, listener: View.OnClickListener?) {
        DialogBuilder.create()
            .layout(R.layout.login_dialog_cancel_account)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                    holder.findViewById<TextView>(R.id.tv_cancel)
                        .setOnClickListener { dialog.dismissAllowingStateLoss() }
                    holder.findViewById<TextView>(R.id.tv_sure).setOnClickListener { view ->
                        listener?.onClick(view)
                        dialog.dismissAllowingStateLoss()
                    }
                }
            })
            .margin(30)
            .show(fragmentManager)
    }


    /**
     * Shown for a frozen account: loads the avatar and shows the nickname, then offers unlocking,
     * another login method, or closing.
     */
    fun showAccountFreezeDialog(
        fragmentManager: FragmentManager,
        avatar: String,
        nickname: String,
        unlockLoginListener: View.OnClickListener,
        otherLoginListener: View.OnClickListener
    ) {
        DialogBuilder.create()
            .layout(R.layout.login_dialog_account_freeze)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                    val ivAvatar: ImageView = holder.findViewById(R.id.iv_avatar)
                    val tvName: TextView = holder.findViewById(R.id.tv_name)
                    // Loads through the application context rather than a view's context, cropping
                    // the avatar URL into a circle in ivAvatar.
                    ImageLoader.get().load(AppUtils.getApp(), ImageRequestBuilder.create().into(ivAvatar)
                        .circle(true)
                        .url(avatar)
                        .build())
                    tvName.text = nickname

                    // Each action button runs its caller listener before dismissing, so the
                    // listener sees the dialog still attached.
                    holder.findViewById<TextView>(R.id.tv_unlock_login).setOnClickListener { view ->
                        unlockLoginListener.onClick(view)
                        dialog.dismissAllowingStateLoss()
                    }
                    holder.findViewById<TextView>(R.id.tv_other_login).setOnClickListener { view ->
                        otherLoginListener.onClick(view)
                        dialog.dismissAllowingStateLoss()
                    }
                    holder.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        dialog.dismissAllowingStateLoss()
                    }
                }
            })
            .width(ViewGroup.LayoutParams.MATCH_PARENT)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
            .margin(40)
            .show(fragmentManager)
    }



    /**
     * Shows the update dialog only when version carries a newVer. It must not match the value
     * stored by getAppUpdateNextUpdate, and isVersionOlder must report the installed version older
     * than it. A null newVer shows nothing.
     */
    fun showNewVersionDialog(context: Context, fragmentManager: FragmentManager, version: Version) {

        val mNewVer: NewVer? = version.newVer
        if (mNewVer != null) {
            val nextUpgrade = AppConfig.instance.getAppUpdateNextUpdate()
            // Early exit when the stored value equals the offered version string exactly, so the
            // same release is not offered again.
            if (nextUpgrade == mNewVer.version) {
                return
            }
        }

        if (mNewVer != null && isVersionOlder(AppInfo.getAppVersionName(), mNewVer.version)) {
            DialogBuilder.create()
                .layout(R.layout.login_dialog_new_version)
                .convertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                        val recyclerView: RecyclerView = holder.findViewById(R.id.recyclerview)
                        // The release notes in mNewVer.content fill a vertical list, one adapter
                        // row per entry.
                        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val adapter = VersionContentAdapter()
                        recyclerView.adapter = adapter
                        adapter.setList(mNewVer.content)
                        val tvVersion: TextView = holder.findViewById(R.id.tv_version)
                        tvVersion.text = "v" + mNewVer.version
                        // Later is refused with a toast while the installed version is below
                        // leastVer. Otherwise the version is recorded with setSkipVersion and the
                        // dialog closes.
                        holder.findViewById<TextView>(R.id.tv_next_say).setOnClickListener {
                            if (isVersionTooLow(version)) {
                                Toaster.show("当前版本过低，请升级到最新版本")
                            } else {
                                AppConfig.instance.setSkipVersion(mNewVer.version)
                                dialog.dismissAllowingStateLoss()
                            }
                        }
                        // Opens the app store page for this package but never dismisses, so the
                        // dialog is still there when the user returns; the skip is recorded only
                        // when an update is not forced.
                        holder.findViewById<TextView>(R.id.tv_go).setOnClickListener {
                            openAppMarket(AppUtils.getApp(), AppUtils.getApp().packageName)
                            if (!isVersionTooLow(version)) {
                                AppConfig.instance.setSkipVersion(mNewVer.version)
                            }
                        }
                        // Close follows the same rule as Later but records no skip. Together with
                        // cancelable(false), a forced update leaves no way to close the dialog.
                        holder.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                            if (isVersionTooLow(version)) {
                                Toaster.show("当前版本过低，请升级到最新版本")
                            } else {
                                dialog.dismissAllowingStateLoss()
                            }
                        }
                    }
                })
                .cancelable(false)
                .margin(30)
                .show(fragmentManager)
        }
    }

    // True when the installed version is older than the least supported version
    private fun isVersionTooLow(version: Version): Boolean {
        // With no leastVer the update is never forced; otherwise the installed version name is
        // compared against leastVer.version by isVersionOlder. Example: if the installed version
        // is older than leastVer, Later and Close only show the toast.
        val leastVer: LeastVer = version.leastVer ?: return false
        return isVersionOlder(AppInfo.getAppVersionName(), leastVer.version)
    }

    /**
     * Bottom sheet offering a save with a watermark or, when ads are enabled, a save without one
     * after a rewarded video. listener handles the first path and listener1 the second.
     */
    fun showDownPicWithWaterMark(activity: FragmentActivity, fragmentManager: FragmentManager, from: String, listener: View.OnClickListener?, listener1: View.OnClickListener?) {
        DialogBuilder.create()
            .layout(R.layout.login_dialog_watermark)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {
                    var tvWithWatermark: TextView = holder.findViewById(R.id.tv_with_watermark)
                    var bgNoWatermark = holder.findViewById<View>(R.id.bg_no_watermark)
                    var ivClose: ImageView = holder.findViewById(R.id.iv_close)

                    // The ad option is hidden with GONE rather than INVISIBLE when ads are
                    // disabled, so it takes no space in the layout.
                    if (AppConfig.instance.isAdEnabled()) {
                        bgNoWatermark.visibility = View.VISIBLE
                    } else {
                        bgNoWatermark.visibility = View.GONE
                    }

                    // One listener serves all three views and branches on the tapped view's id, so
                    // any new clickable view needs its own case here.
                    val clickListener = View.OnClickListener { v: View ->
                        when (v.id) {
                            R.id.tv_with_watermark -> {
                                listener?.onClick(v)
                                dialog.dismissAllowingStateLoss()
                            }

                            R.id.bg_no_watermark -> {
                                Analytics.tracker.track("picture_save_AD", AnalyticsParams.common())
                                // A progress dialog covers the ad load; all three callbacks call
                                // dismissDialog so it never stays up.
                                showProgressDialog(activity)
                                // The fourth argument is the from value passed in by the caller,
                                // and the trailing true is passed through to showVideoAd.
                                Navigator.showVideoAd(activity, "780", from, object : VideoAdCallback {
                                    override fun onError(msg: String?) {
                                        // On error the sheet stays open so the user can choose
                                        // again; a null message shows no toast.
                                        dismissDialog()
                                        msg?.let { Toaster.show(it) }
                                    }

                                    // Only a successful ad runs listener1, with the originally
                                    // tapped view, and closes the sheet.
                                    override fun onSuccess() {
                                        dismissDialog()
                                        listener1?.onClick(v)
                                        dialog.dismissAllowingStateLoss()
                                    }

                                    // Fires when the video has loaded; it only removes the
                                    // progress dialog and leaves the sheet open.
                                    override fun onVideoLoadSuccess() {
                                        dismissDialog()
                                    }

                                }, true)

                            }

                            R.id.iv_close -> {
                                dialog.dismissAllowingStateLoss()
                            }
                        }
                    }


                    // applySingleDebouncing drops rapid repeat taps on each view, which keeps a
                    // double tap from starting two ad requests or two saves.
                    ClickHelper.applySingleDebouncing(tvWithWatermark, clickListener)

                    ClickHelper.applySingleDebouncing(bgNoWatermark, clickListener)

                    ClickHelper.applySingleDebouncing(ivClose, clickListener)
                }
            })
            .width(ViewGroup.LayoutParams.MATCH_PARENT)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
            .bottomAligned(true)
            .show(fragmentManager)
    }


    /**
     * Does nothing; no dialog is shown.
     */
    fun showBlank(context: Context, fragmentManager: FragmentManager) {
    }


    /**
     * Receives 1 or 2 from the sex picker, and only after the user confirms a choice.
     */
    interface OnSexSelectedListener {
        fun onSexSelected(sex: Int)
    }
}
