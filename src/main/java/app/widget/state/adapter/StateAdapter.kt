package app.widget.state.adapter

import com.dylanc.loadinghelper.LoadingHelper

/**
 * A state view (loading, error, empty) that LoadingHelper shows in place of a page's content.
 * The extra names forward to notifyDataSetChanged, which binds the view again.
 */
abstract class StateAdapter<VH : BaseViewHolder2> : LoadingHelper.Adapter<VH>() {
    fun show() = notifyDataSetChanged()

    fun refreshView() = notifyDataSetChanged()

    fun update() = notifyDataSetChanged()

    fun notifyDataChanged() = notifyDataSetChanged()
}
