/*
 * Presenter for the splash screen that records when loading started, requests the phone-state
 * permission when the version check passes and then asks the view to go to the main screen. Every
 * permission outcome calls jumpToMain with the same start time. This class is declared with the
 * favorite contract and FavoriteRepository.
 */
package home.mvp.presenter

import base.mvp.core.presenter.BasePresenter as BaseMvpPresenter
import com.valmevik.ntadsdk.utils.SDKUtil
import com.app.base.common.utils.PermissionHelper
import homepage.mvp.contract.FavoriteContract
import homepage.mvp.model.FavoriteRepository
import app.mvp.view.fragment.SplashFragment

class SplashPresenter : BaseMvpPresenter<FavoriteContract.FavoriteView, FavoriteContract.Model>(),
    FavoriteContract.Presenter {
    /**
     * Set at the start of loadFavorites and handed to every jumpToMain call.
     */
    private var startTime = 0L
    private var canJump = false

    override fun getPresenterClass(): Class<FavoriteRepository> {
        return FavoriteRepository::class.java
    }

    override fun loadFavorites() {
        startTime = System.currentTimeMillis()
        // This requires the attached view to be a SplashFragment. With no view, or a fragment that
        // has no activity, nothing further happens.
        val activity = mvpView?.let { v ->
           (v as SplashFragment).activity
        }

        try {
            activity?.let {
                // When the SDKUtil check fails, the screen moves on at once without asking for
                // permission.
                if (SDKUtil.isAfter23()) {
                    PermissionHelper.requestPhoneStateWeekly(it, object: PermissionHelper.Callback {
                        override fun onGranted() {
                            mvpView?.jumpToMain(startTime)
                        }

                        override fun onAlwaysDenied(permissions: List<String>) {
                            mvpView?.jumpToMain(startTime)
                        }

                        // A denial still leads to the main screen. The elapsed-time check only
                        // changes canJump.
                        override fun onDenied(denied: List<String>) {
                            if (System.currentTimeMillis() - startTime < 3500) {
                                canJump = false
                            }
                            mvpView?.jumpToMain(startTime)
                        }
                    })
                } else {
                    mvpView?.jumpToMain(startTime)
                }
            }
        } catch (e: Exception) {
        }
    }
}
