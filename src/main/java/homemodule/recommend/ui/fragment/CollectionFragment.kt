package homemodule.recommend.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.common.router.helper.RouterHelper
import base.common.mvp.fragment.BaseLazyFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valmevik.home.R
import home.bean.Selection
import home.mvp.presenter.SelectionPresenter
import homepage.adapter.SelectionAdapter
import homepage.mvp.contract.SelectionContract

/**
 * The "合集精选" tab of the recommend page: the recommended selections (collections), paged with
 * pull-to-refresh; a cover tap opens that collection's series page, as the selection list does.
 */
class CollectionFragment : BaseLazyFragment<SelectionContract.Presenter>(), SelectionContract.SelectionView {
    private var page = 1
    private val adapter by lazy { SelectionAdapter() }

    override fun getLayoutId(): Int = R.layout.home_fragment_category_detail

    override fun getPresenterClass(): Class<SelectionPresenter> = SelectionPresenter::class.java

    override fun lazyLoad() {
    }

    override fun initView(view: View) {
        super.initView(view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener { _, child, position ->
            activity?.let {
                RouterHelper.openSeriesDetailWithTransition(it, child as ImageView, adapter.data[position].id, 2, "首页")
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            presenter?.loadSelections(SELECT_TYPE, page)
        }
        view.findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { loadFirstPage() }
        loadFirstPage()
    }

    private fun loadFirstPage() {
        page = 1
        presenter?.loadSelections(SELECT_TYPE, page)
    }

    override fun showSelections(pageSize: Int, data: MutableList<Selection>) {
        for (selection in data) {
            selection.selectionType = SELECT_TYPE
        }
        if (pageSize == 1) {
            adapter.setList(data)
            view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
        } else {
            adapter.addData(data)
        }
    }

    override fun showError(msg: String, code: Int) = onLoadError(msg, code)

    override fun onLoadMoreComplete() {
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun onLoadMoreEnd() {
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun onLoadError(msg: String, page: Int) {
        if (page == 1) {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
        } else {
            if (this.page == page) this.page -= 1
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    companion object {
        /** 2 = the recommended (collection) selections; 1 would be the monthly ones. */
        private const val SELECT_TYPE = 2

        fun newInstance(): CollectionFragment {
            return CollectionFragment()
        }
    }
}
