/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. loadData
 * resets to page 1, and requestNextPage increments the page before asking the presenter.
 * showBuyRecords uses its type argument to choose between replacing the first page, with an empty
 * view when it has no items, and appending a later page. The loading controller comes from the
 * title bar setup in initView, so it must exist before the retry action is registered.
 */
package pay.mvp.view.act

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.utils.setupTitleBar
import com.pay.module.R
import kotlinx.android.synthetic.main.pay_act_pay_record.*
import miretro.adapter.BuyRecordAdapter
import payment.mvp.contract.BuyRecordContract
import payment.mvp.presenter.BuyRecordPresenter
import mvp.ljb.kt.act.BaseMvpFragmentActivity
import pay.bean.BuyRecordResult
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as TitleBarConfig
import app.loading.state.LoadingController
import com.dylanc.loadinghelper.ViewType as LoadingState

@Route(path = "/pay/buy_record")
class PayRecordActivity : BaseMvpFragmentActivity<BuyRecordContract.Presenter>(), BuyRecordContract.BuyRecordView {

    /**
     * Null until initView assigns it, so every use goes through a safe call.
     */
    var loadingController: LoadingController? = null
    /**
     * One-based page index, shared by loadData, which resets it, and requestNextPage, which
     * advances it.
     */
    private var page = 1
    private val adapter by lazy {
        BuyRecordAdapter()
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.adapter = adapter
    }

    private fun requestNextPage() {
        // The increment comes first: after page 1 has loaded, the next load-more requests page 2.
        page++
        getPresenter()?.loadBuyRecords(page)
    }

    private fun showEmptyView() {
        // Footers are removed and the data cleared so that only the empty view with its tip
        // remains.
        adapter.removeAllFooterView()
        val emptyView = layoutInflater.inflate(R.layout.pay_layout_empty_view, null, false)
        emptyView.findViewById<TextView>(R.id.tv_tips).text = "还没有买过东西哦~"
        adapter.setNewData(arrayListOf())
        adapter.setEmptyView(emptyView)
    }

    private fun initLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestNextPage()
        }
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener {
            loadData(autoShowLoading = false)
        }
    }

    private fun requestData() {
        loadingController?.setRetryAction {
            loadData(true)
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Every time the base shows loading, the load-more module is marked complete.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Every time the base hides loading, load-more is marked ended.
        adapter.loadMoreModule.loadMoreEnd()
    }

    override fun getLayoutId(): Int = R.layout.pay_act_pay_record

    override fun initView() {
        super.initView()
        // setupTitleBar returns the loading controller. Assigning it before requestData matters
        // because otherwise the retry registration would be skipped by the safe call.
        loadingController = setupTitleBar(this,
                TitleBarConfig.Builder()
                        .setTitle("购买记录")
                        .setTitleSize(18)
                        .makeBold()
                        .setTitleColor(R.color.black_color)
                        .setBackIcon(R.mipmap.ic_core_black_back)
                        .build())
        initRecyclerView()
        initRefresh()
        requestData()
        initLoadMore()
        loadData(true)
    }

    override fun getPresenterClass(): Class<BuyRecordPresenter> {
        return BuyRecordPresenter::class.java
    }

    private fun loadData(autoShowLoading: Boolean) {
        if (autoShowLoading) {
            loadingController?.show()
        }
        // The reset makes both the first load and pull-to-refresh start again from the first page.
        page = 1
        getPresenter()?.loadBuyRecords(page)
    }

    override fun showBuyRecords(data: BuyRecordResult, type: Int) {
        loadingController?.hide()
        // Type 1 is the first-page result: it ends the refresh and replaces the list. Any other
        // type appends, so a later page with zero items adds nothing.
        if (type == 1) {
            refresh.finishRefresh()
            if (data.list.size == 0) {
                showEmptyView()
            } else {
                adapter.setList(data.list)
            }
        } else {
            adapter.addData(data.list)
        }
    }

    override fun showError(msg: String, code: Int) {
        super<BaseMvpFragmentActivity>.showError(msg, code)
        // The error overlay appears only when the controller exists; finishing the refresh happens
        // either way.
        loadingController?.let {
            it.hideAll()
            (it.getState(LoadingState.ERROR) as ErrorStateAdapter).apply {
                setMessage(msg)
                show()
            }
        }
        refresh?.finishRefresh()
    }


}
