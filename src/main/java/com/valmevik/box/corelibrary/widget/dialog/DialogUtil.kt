package com.valmevik.box.corelibrary.widget.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.lib.base.network.BaseObserver
import app.module.box.corelibrary.share.Analytics
import assignment.dialog.ContinueSignDialog
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.Version
import com.valmevik.box.corelibrary.listener.OnDismissListener
import home.dialog.HomeDialogManager
import login.dialog.LoginDialogManager
import account.manager.LoginManager
import com.blankj.utilcode.util.ActivityUtils

/**
 * The main screen's dialogs, shown through the modules' dialog managers: the home pop chain (daily
 * sign-in, then the VIP/activity pop, then the pending personal-info dialog), update, exit, and the
 * login dialog of a start without an account.
 */
object DialogUtil {

    /** The first pop of the home page: the daily sign-in dialog; [listener] runs when it is gone. */
    fun showPopDialog(fragmentManager: FragmentManager, from: String, listener: OnDismissListener?) {
        ContinueSignDialog.showContinueSignDialog(fragmentManager, from, listener)
    }

    /** The next pop: the VIP offer, then the activity dialog; [listener] runs when it is gone. */
    fun showNextPopDialog(activity: FragmentActivity, fragmentManager: FragmentManager, listener: OnDismissListener?) {
        afterDialogs(fragmentManager, listener) { HomeDialogManager.showDialog(fragmentManager, "首页") }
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

    /**
     * Runs [show], then calls [listener] when every dialog it opened in [fragmentManager] has
     * gone, or at once when it opened none.
     */
    private fun afterDialogs(fragmentManager: FragmentManager, listener: OnDismissListener?, show: () -> Unit) {
        val before = fragmentManager.fragments.toSet()
        show()
        try {
            fragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
        }
        val open = fragmentManager.fragments.filter { it is DialogFragment && it !in before }.toMutableSet()
        if (open.isEmpty()) {
            listener?.onDismiss()
            return
        }
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (open.remove(f) && open.isEmpty()) {
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    listener?.onDismiss()
                }
            }
        }, false)
    }
}
