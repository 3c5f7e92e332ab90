package app.loading.state

import android.app.Activity
import app.widget.state.adapter.StateAdapter
import com.dylanc.loadinghelper.LoadingHelper
import com.dylanc.loadinghelper.ViewType

/**
 * Loading / content / state views of a page (the pay screens): show() is the loading view, hide()
 * and hideAll() the content, getState(type) switches to that state view and returns its adapter.
 */
class LoadingController(private val helper: LoadingHelper) {

    constructor(activity: Activity) : this(LoadingHelper(activity))

    fun setRetryAction(action: () -> Unit) = helper.setOnReloadListener(action)

    fun show() = helper.showLoadingView()

    fun hide() = helper.showContentView()

    fun hideAll() = helper.showContentView()

    fun getState(type: ViewType): StateAdapter<*> {
        helper.showView(type)
        return helper.getAdapter(type)
    }
}
