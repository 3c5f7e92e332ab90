package com.valmevik.box.corelibrary.arouter.provider

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.valmevik.box.corelibrary.bean.Version

/**
 * The login module's service ("/login/provider"). The last group of members are the names the
 * callers use, each forwarding to the member that does the work.
 */
interface ILoginProvider : IProvider {
    fun showPrivacyAgreement(fragmentManager: FragmentManager)

    fun showAgreementDialog(fragmentManager: FragmentManager)

    fun showLogin(fragmentManager: FragmentManager, from: String)

    fun logout()

    fun showUpdateDialog(context: Context, fragmentManager: FragmentManager, version: Version)

    fun showLoginDialog(context: Context, fragmentManager: FragmentManager)

    fun showConfirmDialog(
        activity: FragmentActivity, fragmentManager: FragmentManager, from: String,
        onCloseAction: View.OnClickListener?, sureAction: View.OnClickListener?
    )

    /** The splash's dialog of a first start: the privacy agreement, whose consent (event 5) lets the start go on. */
    fun showLoginDialog(fragmentManager: FragmentManager) = showPrivacyAgreement(fragmentManager)

    fun showLoginPage(fragmentManager: FragmentManager) = showLogin(fragmentManager, "")

    fun openLogin() {
        ARouter.getInstance().build("/login/login_activity").navigation()
    }

    fun showVersionInfo(context: Context, fragmentManager: FragmentManager, version: Version) =
        showUpdateDialog(context, fragmentManager, version)

    fun showLoginWithContext(context: Context, fragmentManager: FragmentManager) =
        showLoginDialog(context, fragmentManager)

    fun showLoginWithListeners(
        activity: FragmentActivity, fragmentManager: FragmentManager, from: String,
        cancelListener: View.OnClickListener?, protocolClickListener: View.OnClickListener?
    ) = showConfirmDialog(activity, fragmentManager, from, cancelListener, protocolClickListener)
}
