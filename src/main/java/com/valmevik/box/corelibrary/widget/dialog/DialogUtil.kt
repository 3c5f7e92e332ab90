package com.valmevik.box.corelibrary.widget.dialog

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.lib.base.network.BaseObserver
import app.module.box.corelibrary.share.Analytics
import assignment.dialog.ContinueSignDialog
import assignment.dialog.DailyBigGiftSubscriber
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.Version
import com.valmevik.box.corelibrary.listener.OnDismissListener
import home.dialog.HomeDialogManager
import login.dialog.LoginDialogManager
import account.manager.LoginManager
import task.net.api.TaskApi
import com.blankj.utilcode.util.ActivityUtils

/**
 * The main screen's dialogs, shown through the modules' dialog managers: the home pop chain (daily
 * sign-in, then the daily big gift, then the pending personal-info dialog), update, exit, and the
 * login dialog of a start without an account.
 */
object DialogUtil {

    /** The first pop of the home page: the daily sign-in dialog; [listener] runs when it is gone. */
    fun showPopDialog(fragmentManager: FragmentManager, from: String, listener: OnDismissListener?) {
        ContinueSignDialog.showContinueSignDialog(fragmentManager, from, listener)
    }

    /**
     * The next pop: today's daily big gift; [listener] runs when it is gone, or at once when there is none.
     * (The VIP/activity pop is the tab shell's own.)
     */
    fun showNextPopDialog(activity: FragmentActivity, fragmentManager: FragmentManager, listener: OnDismissListener?) {
        TaskApi.getDailyGift().subscribe(DailyBigGiftSubscriber(listener, activity, fragmentManager))
    }

    /** The last of the chain: asks a user without sex or birthday for them (at most once). */
    fun showPendingDialog(fragmentManager: FragmentManager) {
        LoginDialogManager.showInputInfoDialog(fragmentManager)
    }

    /** After a login: the home pop that a logged-out start skipped. */
    fun showLoginDialog(fragmentManager: FragmentManager, listener: OnDismissListener?) {
        showPopDialog(fragmentManager, "首页", listener)
    }

    fun showUpdateDialog(activity: FragmentActivity, fragmentManager: FragmentManager, version: Version) {
        LoginDialogManager.showUpdateDialog(activity, fragmentManager, version)
    }

    fun showExitDialog(activity: FragmentActivity, fragmentManager: FragmentManager) {
        HomeDialogManager.showExitAppDialog(activity, fragmentManager)
    }

    /**
     * The login of a start without an account: the login dialog is offered on the current page and
     * the start goes on at once ([observer] gets no account yet); a login made in the dialog is
     * stored and announced as event 3 by the dialog itself.
     */
    fun login(observer: BaseObserver<LoginInfo?>) {
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.let {
            LoginManager.showLogin(it.supportFragmentManager, "首页")
        }
        observer.onResult(null)
    }

    /** Records a start of the main screen (type 0: the launcher) as an analytics event. */
    fun handleLaunch(type: Int) {
        Analytics.onEvent("launch", mapOf("type" to type))
    }
}
