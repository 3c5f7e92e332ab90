package app.widget.state.adapter

import android.view.View
import com.dylanc.loadinghelper.LoadingHelper

/**
 * The view of a state adapter; its retry listener reloads the page that LoadingHelper wraps.
 */
open class BaseViewHolder2(itemView: View) : LoadingHelper.ViewHolder(itemView) {

    fun interface RetryListener {
        fun onRetry()
    }

    fun getRetryListener(): RetryListener? = onReloadListener?.let { reload -> RetryListener { reload() } }
}
