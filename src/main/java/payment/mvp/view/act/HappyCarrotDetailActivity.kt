/*
 * Shows a paged list of carrot purchase records, one page per request to the presenter. initView
 * sets up the loading helper with a title bar, then the list, the load-more and retry listeners,
 * and finally asks for page 1. The presenter answers through getCarrotRecordList,
 * loadMoreComplete, loadMoreEnd or loadFail. mPage is shared by all of these: it is reset to 1 on
 * refresh, raised before each load-more, and decides whether results replace or extend the list.
 */
package payment.mvp.view.act

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter as ErrorAdapter
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as TitleBarAdapter
import com.dylanc.loadinghelper.LoadingHelper
import com.dylanc.loadinghelper.ViewType
import com.valmevik.box.corelibrary.utils.initLoadingHelper
import com.pay.module.R

import kotlinx.android.synthetic.main.payment_activity_buy_carrot_detail.*

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import payment.adapter.CarrotRecordAdapter
import payment.bean.BuyCarrotRecord
import payment.mvp.contract.BuyCarrotDetailContract
import payment.mvp.presenter.BuyCarrotDetailPresenter

@Route(path = "/pay/carrot_record")
class HappyCarrotDetailActivity :
    BaseMvpFragmentActivity<BuyCarrotDetailContract.IPresenter>(),
    BuyCarrotDetailContract.IView {

    /**
     * Page most recently requested; a value of 1 makes the next result replace the list instead of
     * appending.
     */
    private var mPage = 1
    /**
     * Assigned in initView; setRetry, refreshData and every presenter callback read it, so none
     * may run before initView.
     */
    private lateinit var mLoadingHelper: LoadingHelper

    private val mAdapter by lazy {
        CarrotRecordAdapter()
    }

    private fun initRecyclerView() {
        //初始化RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(
            getContext(),
            RecyclerView.VERTICAL, false
        )
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                getContext(),
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun loadMore() {
        // Raised before the request so the presenter gets the next page; if that page fails,
        // loadFail steps it back, e.g. 2 becomes 3, fails, returns to 2, and the next load-more
        // asks for 3 again.
        mPage++
        getPresenter()?.loadCarrotRecords(mPage)
    }

    //设置上拉加载更多
    private fun setLoadMore() {
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun setRetry() {
        mLoadingHelper.setOnReloadListener {
            refreshData(true)
        }
    }

    override fun loadMoreComplete() {
        super.loadMoreComplete()
        mAdapter.loadMoreModule.loadMoreComplete()
    }

    override fun loadMoreEnd() {
        super.loadMoreEnd()
        // Tells the adapter no further pages exist, so the load-more listener stops firing.
        mAdapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_buy_carrot_detail
    }

    override fun initView() {
        super.initView()

        //设置标题栏
        mLoadingHelper = initLoadingHelper(
            this,
            TitleBarAdapter.Builder()
                .setBackIcon(R.mipmap.ic_core_black_back)
                .setTitle("胡萝卜明细")
                .setTitleColor(R.color.core_color_3B3B3F)
                .setTitleSize(18)
                .showBackIcon()
                .build()
        )

        // The list and listeners are set up before refreshData so the adapter is ready when the
        // first result arrives.
        initRecyclerView()
        setLoadMore()
        setRetry()
        refreshData(true)
    }

    override fun getCarrotRecordList(data: MutableList<BuyCarrotRecord>) {
        mLoadingHelper.showContentView()
        // An empty first page still goes through setList so old rows are cleared before the empty
        // view is shown.
        if (mPage == 1) {
            mAdapter.setList(data)
            if (data.size==0){
                mLoadingHelper.showEmptyView()
            }
        } else {
            mAdapter.addData(data)
        }
    }

    override fun registerPresenter(): Class<BuyCarrotDetailPresenter> {
        return BuyCarrotDetailPresenter::class.java
    }

    private fun refreshData(showLoading: Boolean) {
        // Resets paging so the response replaces the list.
        mPage = 1
        if (showLoading) {
            mLoadingHelper.showLoadingView()
        }
        getPresenter()?.loadCarrotRecords(mPage)
    }

    override fun loadFail(msg: String, page: Int) {
        // The page the presenter reports is used here, not mPage; a failed first page shows the
        // error view with msg, while a later page marks load-more as failed and steps mPage back.
        if (page == 1) {
            mLoadingHelper.showErrorView()
            (mLoadingHelper.getAdapter<ErrorAdapter>(ViewType.ERROR) as ErrorAdapter).apply {
                setMessage(msg)
                refreshView()
            }
        } else {
            // A failure for a page that no longer matches mPage, for example after a refresh reset
            // it to 1, leaves mPage unchanged.
            if (mPage == page) {
                mPage--
            }
            mAdapter.loadMoreModule.loadMoreFail()
        }
    }

}
