package account.manager

import account.ui.LoginDialogFragment
import androidx.fragment.app.FragmentManager
import app.core.data.local.prefs.UserPrefs

/**
 * Login entry points of the account module: the login dialog, and logout (clears the stored user
 * and posts event 4).
 */
object LoginManager {
    val instance: LoginManager get() = this

    fun showLogin(fragmentManager: FragmentManager, from: String) = LoginDialogFragment.showLogin(fragmentManager, from)

    fun logout() = UserPrefs.logout()
}
