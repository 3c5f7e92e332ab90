/*
 * Shows a paged list of selections whose title and type arrive as route arguments, loading pages
 * through the presenter and rendering them into a quick adapter. initView wires the recycler,
 * load-more, retry and pull-to-refresh, then requests page 1; the presenter answers through
 * showSelections, onLoadError, onLoadMoreComplete and onLoadMoreEnd. The page field is shared
 * state: load-more raises it before asking, loadData resets it to 1, and a failed later page rolls
 * it back. Page 1 replaces the list and stops the refresh spinner, while later pages are appended.
 */
package home.mvp.view.act

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import app.core.base.common.router.helper.RouterHelper as CollectHelper
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as TitleConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.valmevik.box.corelibrary.utils.initLoadingHelper
import com.valmevik.home.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dylanc.loadinghelper.LoadingHelper as StateLayout
import com.dylanc.loadinghelper.ViewType as ViewState
import homepage.adapter.SelectionAdapter
import homepage.mvp.contract.SelectionContract
import home.mvp.presenter.SelectionPresenter
import home.bean.Selection
import mvp.ljb.kt.act.BaseMvpFragmentActivity

/**
 * 精选列表
 *
 */
@Route(path = "/home/selection_list")
class SelectionActivity : BaseMvpFragmentActivity<SelectionContract.Presenter>(),SelectionContract.SelectionView {

    /**
     * Injected by ARouter in onCreate before super.onCreate runs; initView uses it as the toolbar
     * title.
     */
    @Autowired
    @JvmField
    var mTitle: String = ""

    /**
     * A value of 1 picks the monthly analytics events and any other value picks the recommend
     * events; it is also sent to the presenter and stamped onto every loaded item.
     */
    @Autowired
    @JvmField
    var mSelectType: Int = 0

    /**
     * Last requested page, 1-based; load-more, loadData and onLoadError all change it.
     */
    private var page = 1

    var statusLayout : StateLayout? = null

    private val adapter:SelectionAdapter by lazy {
        SelectionAdapter()
    }

    private fun reportPageEnter(){
        if (mSelectType == 1){
            Analytics.onEvent("monthly_page_enter", AnalyticsParams.build())
        }else{
            Analytics.onEvent("recommend_page_enter", AnalyticsParams.build())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_act_selection
    }

    override fun initView() {
        super.initView()

        // Until this assignment statusLayout is null, which is why every later use goes through a
        // safe call.
        statusLayout = initLoadingHelper(this, TitleConfig.Builder().title(mTitle).titleSize(18).makeBold()
                .titleColor(R.color.black_color).backIcon(R.mipmap.ic_core_black_back)
                .build())

        initRecycler()
        initLoadMore()
        initRetry()
        initRefresh()

        reportPageEnter()
        loadData(true)
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            // Inside run, a bare adapter would be the RecyclerView's own property, so the
            // activity's lazy adapter is named through this@SelectionActivity.
            adapter = this@SelectionActivity.adapter
            layoutManager = LinearLayoutManager(this@SelectionActivity.getContext())
        }
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item is read from the activity's adapter rather than the callback parameter
                // and cast to Selection.
                val data = this@SelectionActivity.adapter.data[position] as Selection
                when (view.id) {
                    R.id.iv_collection,
                    R.id.iv_month -> {
                        if (mSelectType == 1) {
                            Analytics.onEvent("monthly_page_click", AnalyticsParams.build())
                        } else {
                            Analytics.onEvent("recommend_page_click", AnalyticsParams.build())
                        }
                        CollectHelper.openSeriesDetailWithTransition(this@SelectionActivity, view as ImageView, data.id, 2, "精选列表")
                    }
                }
            }
        })
    }

    private fun initLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The page is raised before the request; if that page fails, onLoadError lowers it
                // again, so page 3 failing leaves page at 2 and the next load-more asks for 3
                // again.
                page += 1
                getPresenter()?.loadSelections(mSelectType, page)
            }
        })
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // No full loading view here, since the pull-to-refresh spinner already shows
                // progress.
                loadData(false)
            }
        })
    }

    private fun initRetry() {
        // Retrying from the error view shows the full loading view again, like the first load.
        statusLayout?.setOnReloadListener {
            loadData(true)
        }
    }

    override fun onLoadMoreComplete() {
        super.onLoadMoreComplete()
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun getPresenterClass() = SelectionPresenter::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the autowired fields hold their route values
        // before the base class sets up the view.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onLoadMoreEnd() {
        super.onLoadMoreEnd()
        adapter.loadMoreModule.loadMoreEnd(true)
    }


    /**
     * 加载数据
     *
     * @param loading 是否显示加载状态
     */
    private fun loadData(loading: Boolean) {
        if (loading) {
            statusLayout?.showLoadingView()
        }
        // Every full reload starts from page 1, so the next load-more asks for page 2.
        page = 1
        getPresenter()?.loadSelections(mSelectType, page)
    }

    /**
     * 展示 数据
     *
     * @param page  页码
     * @param data  数据
     */
    override fun showSelections(page: Int, data: MutableList<Selection>) {
        statusLayout?.showContentView()
        // Each item gets the list type before it reaches the adapter.
        for (selection in data) {
            selection.selectionType = mSelectType
        }

        // Page 1 comes from either the first load or a refresh, so it replaces the list and ends
        // any refresh spinner.
        if (page == 1) {
            adapter.setList(data)
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        } else {
            adapter.addData(data)
        }
    }

    override fun onLoadError(msg: String, page: Int) {
        super.onLoadError(msg, page)
        if (page == 1) {
            statusLayout?.run {
                showErrorView()
                getAdapter<ErrorStateAdapter>(ViewState.ERROR).run {
                    setMessage(msg)
                    show()
                }
            }
            findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
        } else {
            // The rollback happens only when the failed page is still the current one; if a
            // refresh has reset page to 1 meanwhile, a late failure of page 3 leaves it alone.
            if (this.page == page) this.page -= 1
            adapter.loadMoreModule.loadMoreFail()
        }
    }
}
