/*
 * Exposes login and dialog features as an ARouter service at "/login/provider", so other modules
 * can reach them through ILoginProvider without depending on this module directly. Each method
 * passes its arguments on unchanged: login and logout go to LoginManager, and the dialogs go to
 * LoginDialogManager. No state is kept between calls.
 */
package login.provider

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.arouter.provider.ILoginProvider
import com.valmevik.box.corelibrary.bean.Version
import login.dialog.LoginDialogManager
import account.manager.LoginManager

@Route(path = "/login/provider")
class LoginProvider : ILoginProvider {

    /**
     * ARouter calls this when it creates the provider; nothing is prepared here, so the other
     * methods do not depend on it.
     */
    override fun init(context: Context?) {

    }

    override fun showPrivacyAgreement(fragmentManager: FragmentManager) {
        LoginDialogManager.showPrivacyAgreement(fragmentManager)
    }

    override fun showAgreementDialog(fragmentManager: FragmentManager) {
        LoginDialogManager.showAgreementDialog(fragmentManager)
    }

    override fun showLogin(fragmentManager: FragmentManager, from: String) {
        LoginManager.showLogin(fragmentManager, from)
    }

    override fun logout() {
        LoginManager.logout()
    }

    override fun showUpdateDialog(context: Context, fragmentManager: FragmentManager, version: Version) {
        LoginDialogManager.showUpdateDialog(context, fragmentManager, version)
    }

    override fun showLoginDialog(context: Context, fragmentManager: FragmentManager) {
        LoginDialogManager.showLoginDialog(context, fragmentManager)
    }

    override fun showConfirmDialog(activity: FragmentActivity, fragmentManager: FragmentManager, from: String, onCloseAction: View.OnClickListener?, sureAction: View.OnClickListener?) {
        LoginDialogManager.showConfirmDialog(activity, fragmentManager, from, onCloseAction, sureAction)
    }
}
