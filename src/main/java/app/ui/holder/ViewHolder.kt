package app.ui.holder

import android.view.View
import app.widget.state.adapter.StateAdapter
import com.dylanc.loadinghelper.LoadingHelper
import com.dylanc.loadinghelper.ViewType

/**
 * A fragment's content view wrapped by LoadingHelper: [containerView] goes into the fragment, and
 * the state views (loading, error, empty) registered as defaults show in place of the content.
 * The fragments call these under several names.
 */
class ViewHolder(view: View) {
    val loadingHelper = LoadingHelper(view)
    val containerView: View get() = loadingHelper.decorView

    fun showLoadingView() = loadingHelper.showLoadingView()

    fun showContentView() = loadingHelper.showContentView()

    fun showErrorView() = loadingHelper.showErrorView()

    fun showEmptyView() = loadingHelper.showEmptyView()

    fun showLoading() = showLoadingView()

    fun showLoadingState() = showLoadingView()

    fun showContent() = showContentView()

    fun showError() = showErrorView()

    fun setOnReloadListener(listener: () -> Unit) = loadingHelper.setOnReloadListener(listener)

    fun setRetryAction(listener: () -> Unit) = setOnReloadListener(listener)

    fun setRetryListener(listener: () -> Unit) = setOnReloadListener(listener)

    fun getAdapter(viewType: ViewType): StateAdapter<*> = loadingHelper.getAdapter(viewType)

    fun getState(viewType: ViewType) = getAdapter(viewType)

    fun getStateAdapter(viewType: ViewType) = getAdapter(viewType)
}
