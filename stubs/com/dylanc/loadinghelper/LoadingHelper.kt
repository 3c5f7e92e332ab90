// Stand-in for LoadingHelper 2.x (the library is not served here): a small own version. It wraps a
// content view (an activity's content by default) in a frame, and shows the content or one of the
// state views (loading, error, empty...) that registered adapters create and bind.
package com.dylanc.loadinghelper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class LoadingHelper(contentView: View) {

    constructor(activity: Activity) :
            this(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    private val parent: FrameLayout = FrameLayout(contentView.context)

    /** The frame holding the content and the state views: what a fragment returns as its view. */
    val decorView: View get() = parent
    private val adapters = HashMap<Any, Adapter<*>>()
    private val holders = HashMap<Any, ViewHolder>()
    private var onReloadListener: (() -> Unit)? = null

    init {
        val group = contentView.parent as ViewGroup?
        if (group != null) {
            val index = group.indexOfChild(contentView)
            val lp = contentView.layoutParams
            group.removeViewAt(index)
            group.addView(parent, index, lp)
        }
        parent.addView(contentView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        holders[ViewType.CONTENT] = ViewHolder(contentView)
        defaultAdapterPool?.let { AdapterPool(this).it() }
    }

    fun register(viewType: Any, adapter: Adapter<*>) {
        adapters[viewType] = adapter
        adapter.loadingHelper = this
    }

    fun showLoadingView() = showView(ViewType.LOADING)

    fun showContentView() = showView(ViewType.CONTENT)

    fun showErrorView() = showView(ViewType.ERROR)

    fun showEmptyView() = showView(ViewType.EMPTY)

    fun showView(viewType: Any) {
        val holder = holders[viewType] ?: createHolder(viewType)
        for ((type, h) in holders) {
            h.rootView.visibility = if (type == viewType) View.VISIBLE else View.GONE
        }
        bind(viewType, holder)
    }

    fun setOnReloadListener(onReloadListener: () -> Unit) {
        this.onReloadListener = onReloadListener
        for (holder in holders.values) {
            holder.onReloadListener = onReloadListener
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Adapter<*>> getAdapter(viewType: Any): T =
        adapters[viewType] as T? ?: throw IllegalStateException("No adapter registered for $viewType")

    internal fun notifyDataSetChanged(adapter: Adapter<*>) {
        for ((type, a) in adapters) {
            val holder = holders[type]
            if (a === adapter && holder != null) bind(type, holder)
        }
    }

    private fun createHolder(viewType: Any): ViewHolder {
        val adapter = adapters[viewType] ?: throw IllegalStateException("No adapter registered for $viewType")
        val holder = adapter.onCreateViewHolder(LayoutInflater.from(parent.context), parent)
        holder.onReloadListener = onReloadListener
        parent.addView(holder.rootView)
        holders[viewType] = holder
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    private fun bind(viewType: Any, holder: ViewHolder) {
        (adapters[viewType] as Adapter<ViewHolder>?)?.onBindViewHolder(holder)
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var loadingHelper: LoadingHelper? = null

        abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

        abstract fun onBindViewHolder(holder: VH)

        /** Binds the adapter's view again, e.g. after its text changed. */
        fun notifyDataSetChanged() {
            loadingHelper?.notifyDataSetChanged(this)
        }
    }

    open class ViewHolder(val rootView: View) {
        var onReloadListener: (() -> Unit)? = null
    }

    class AdapterPool internal constructor(private val helper: LoadingHelper) {
        fun register(viewType: Any, adapter: Adapter<*>) = helper.register(viewType, adapter)
    }

    companion object {
        private var defaultAdapterPool: (AdapterPool.() -> Unit)? = null

        /** The block runs for every new helper, so each gets adapters of its own. */
        @JvmStatic
        fun setDefaultAdapterPool(block: AdapterPool.() -> Unit) {
            defaultAdapterPool = block
        }
    }
}
