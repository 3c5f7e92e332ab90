package base.mvp.core.contract

import base.common.mvp.contract.Lifecycle
import base.common.mvp.contract.LoadView

/**
 * What the MVP activity and fragment bases call on their presenter: attach the view, then follow
 * the host's lifecycle.
 */
interface IPresenter : Lifecycle {
    fun attachView(mvpView: LoadView)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
}
