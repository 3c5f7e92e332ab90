package app.mvp.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.UnLockNotice
import com.valmevik.box.corelibrary.utils.setupRecyclerView
import com.valmevik.home.R
import com.umeng.socialize.UMShareAPI
import base.ui.mvp.fragment.BaseLazyFragment
import com.app.base.common.utils.Logger
import lib.core.app.common.util.StickerUtils
import lib.core.app.common.ui.account.AccountNavigator
import lib.core.app.common.prefs.UserPrefs
import homepage.adapter.CategoryDetailAdapter
import app.mvp.contract.category.StickerListPresenter
import homepage.mvp.contract.StickerListView
import app.mvp.presenter.CategoryDetailPresenter
import lib.core.app.common.event.EventMessage
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import lib.core.app.common.widget.divider.DividerBuilder
import lib.tools.android.util.DensityUtil
import lib.tools.android.util.AppUtils
import lib.statelayout.core.StateType
import kotlinx.android.synthetic.main.home_fragment_category_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Paged three-column sticker grid; cateId -1 loads recommended stickers, -2 VIP stickers, and any
 * other value that category's stickers.
 */
class CategoryDetailFragment : BaseLazyFragment<StickerListPresenter>(),
    StickerListView, View.OnClickListener {
    private val adapter by lazy { CategoryDetailAdapter() }
    private var emptyTipView: TextView? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Umeng's share SDK needs the activity result to complete its share and login callbacks.
        UMShareAPI.get(AppUtils.getContext()).onActivityResult(requestCode, resultCode, data)
    }

    private var resumed2 = false

    override fun onPause() {
        super.onPause()
        resumed2 = false
    }

    override fun onResume() {
        super.onResume()
        resumed2 = true
    }

    override fun getPresenterClass(): Class<CategoryDetailPresenter> =
        CategoryDetailPresenter::class.java

    companion object {
        const val CATE_ID_KEY = "KEY_CATE_ID"

        /**
         * Kept in arguments rather than a field so the id is restored when the fragment is
         * recreated.
         */
        fun newInstance(cateId: Int) = CategoryDetailFragment().apply {
            arguments = Bundle().apply {
                putInt(CATE_ID_KEY, cateId)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_category_detail

    var cateId = 0
    var page = 1
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without the argument cateId stays 0, which goes to loadCategoryStickers(0, page).
            cateId = it.getInt(CATE_ID_KEY, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        if (eventMessage.code == 8) {
            val data = eventMessage.data
            data?.run {
                // index stays -1 when no item matches the event's id, and then nothing is redrawn.
                var index = -1
                var innerIndex = -1
                for (sticker in adapter.data) {
                    innerIndex++
                    if (sticker.id == id) {
                        sticker.parts = progress
                        sticker.need_power = 2
                        index = innerIndex
                    }
                }
                if (index >= 0)
                    adapter.notifyItemChanged(index)
            }
        } else if (eventMessage.code == 17) {
            updateTipText()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockSuc(message: EventMessage<UnLockNotice>) {
        if (message.code == 12) {
            val notice = message.data
            if (notice != null && notice.goodsType == 2) {
                Logger.log("贴图解锁成功")
                // Reloads without the full-page loading state, leaving the current list visible.
                loadFirstPage(false)
            }
        }
    }


    override fun lazyLoad() {
    }

    override fun showLoading() {
        super.showLoading()
        // Ends a pending load-more, so its footer does not stay in the loading state behind the
        // full-page loader.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun hideLoading() {
        super.hideLoading()
        adapter.loadMoreModule.isEnableLoadMore = true
    }

    override fun onClick(view: View) {
    }

    override fun showBuyResult(op: Int, result: BuyGoodsResult, price: Int) {

    }

    private fun initUnlockHook() {
        viewHolder?.apply {
            setRetryListener {
                loadFirstPage(true)
            }
        }
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener {
            loadFirstPage(false)
        }
    }

    private fun initRecycler() {
        recyclerView.setupRecyclerView()
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = adapter

        // Converted to pixels for the divider; at a density of 2.0, 12dp is 24px.
        val size = DensityUtil.dp2px(12f).toInt()
        val space = DensityUtil.dp2px(12f).toInt()
        val builder = DividerBuilder(AppUtils.getContext())
            .color(R.color.white_color)
            .space(space)
            .size(size, size)
        // The VIP tab gets a header view in addVipHeader, so the divider is told to account for a
        // header row.
        if (cateId == -2) {
            builder.withHeader(true)
        }
        recyclerView.addItemDecoration(builder.build())

        adapter.setOnItemClickListener { adapter, view, position ->
            val sticker = this.adapter.data[position]
            activity?.apply {
                StickerUtils.openSticker(this, childFragmentManager, sticker, "首页")
            }
        }
    }

    private fun initLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadNextPage()
        }
    }

    private fun addFooter() {
        val inflate = layoutInflater.inflate(R.layout.home_item_series_detail_footer, recyclerView, false)
        adapter.addFooterView(inflate)
    }

    private fun addVipHeader() {
        if (cateId == -2) {
            val headerView = layoutInflater.inflate(R.layout.home_vip_tab_header, recyclerView, false)
            // tv_tips exists only for cateId -2; on other tabs emptyTipView stays null and
            // updateTipText changes nothing.
            emptyTipView = headerView.findViewById(R.id.tv_tips)
            updateTipText()
            adapter.addHeaderView(headerView)
            headerView.setOnClickListener {
                AccountNavigator.showLogin(childFragmentManager, "首页")
            }
        }
    }

    private fun updateTipText() {
        if (UserPrefs.isLoggedInVip()) {
            emptyTipView?.text = "这片鱼塘已被『塘主』承包了~"
        } else {
            emptyTipView?.text = "抱歉！这片鱼塘，被会员承包了~"
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        initUnlockHook()
        initRefresh()
        initRecycler()
        initLoadMore()
        addVipHeader()
        addFooter()
        // The first page is requested here, because lazyLoad does nothing.
        loadFirstPage(true)

    }

    fun loadFirstPage(showLoading: Boolean) {
        // Resetting to 1 makes the next loadNextPage request page 2, and makes showStickers
        // replace the list instead of appending.
        page = 1
        if (showLoading) {
            viewHolder?.showLoadingState()
        }
        when(cateId) {
            -1 -> {
                presenter?.loadRecommendStickers(page)
            }
            -2 -> {
                presenter?.loadVipStickers(page)
            }
            else -> {
                presenter?.loadCategoryStickers(cateId, page)
            }
        }
    }

    fun loadNextPage() {
        // The page number advances before the request, so the presenter is always asked for the
        // page after the last one requested.
        page++
        when(cateId) {
            -1 -> {
                presenter?.loadRecommendStickers(page)
            }
            -2 -> {
                presenter?.loadVipStickers(page)
            }
            else -> {
                presenter?.loadCategoryStickers(cateId, page)
            }
        }
    }

    override fun showStickers(result: List<Sticker>, p: Int) {
        viewHolder?.showContent()
        // The presenter reports which page it loaded; page 1 replaces the list and ends
        // pull-to-refresh, and later pages append.
        if (p == 1) {
            refresh.finishRefresh()
            adapter.setList(result)
        } else {
            adapter.addData(result)
        }
    }

    override fun showError(e: String, p: Int) {
        super.showError(e, p)
        viewHolder?.apply {
            clearState()
            (getState(StateType.ERROR) as ErrorStateAdapter).run {
                setMessage(e)
                show()
            }
        }
        refresh?.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
