package com.app.core.library.router

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app-wide "load more" footer of the lists (LoadMoreModuleConfig.defLoadMoreView): the
 * library's plain footer views.
 */
class RouterConfig : BaseLoadMoreView() {
    private val footer = SimpleLoadMoreView()

    override fun getRootView(parent: ViewGroup): View = footer.getRootView(parent)

    override fun getLoadingView(holder: BaseViewHolder): View = footer.getLoadingView(holder)

    override fun getLoadComplete(holder: BaseViewHolder): View = footer.getLoadComplete(holder)

    override fun getLoadEndView(holder: BaseViewHolder): View = footer.getLoadEndView(holder)

    override fun getLoadFailView(holder: BaseViewHolder): View = footer.getLoadFailView(holder)
}
