/*
 * Shows stickers for one category in a three-column grid, and the category id comes from the
 * fragment arguments: -1 loads recommended stickers, -2 loads VIP stickers and any other value
 * loads that category. loadFirstPage and loadNextPage share the page counter and send requests
 * through the presenter. The presenter answers through showStickers or showError, passing the page
 * it answered for. Event-bus messages update one item's progress, refresh the VIP header text, or
 * reload page 1 after an unlock. Pull-to-refresh, load-more and the error view's retry all lead
 * back to the same two load methods.
 */
package app.mvp.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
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
import base.common.mvp.fragment.BaseLazyFragment
import com.app.base.common.utils.Logger
import com.app.base.common.utils.CocosDetailNavigator as StickerUtils
import app.core.base.common.router.helper.RouterHelper as AccountNavigator
import app.core.data.local.prefs.UserPrefs
import app.core.data.local.prefs.UserPrefs as UserManager
import homepage.adapter.CategoryDetailAdapter
import homepage.mvp.contract.StickerListContract.Presenter as StickerListPresenter
import homepage.mvp.contract.StickerListContract.StickerListView
import app.mvp.presenter.StickerListPresenter as CategoryDetailPresenter
import com.valmevik.box.corelibrary.eventbus.EventMessage
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import com.app.base.core.recycler.decoration.GridDecorationBuilder as DividerBuilder
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.dylanc.loadinghelper.ViewType as StateType
import kotlinx.android.synthetic.main.home_fragment_category_detail.*
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import home.guide.ArrowGuide as CustomRelativeGuide
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryDetailFragment : BaseLazyFragment<StickerListPresenter>(),
    StickerListView, View.OnClickListener {
    /**
     * A single lazily created adapter is shared by the grid, load-more, the header and footer, and
     * the event handlers.
     */
    private val adapter by lazy { CategoryDetailAdapter() }
    /**
     * Set on the first page-1 result, so the guide is scheduled at most once per fragment
     * instance, even across later refreshes.
     */
    private var guideShown = false
    /**
     * Only assigned when the cateId -2 header is added. In other categories it stays null, and
     * updateTipText's safe calls then change nothing.
     */
    private var emptyTipView: TextView? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the share SDK so that share flows started from this screen
        // get their callbacks.
        UMShareAPI.get(Utils.getApp()).onActivityResult(requestCode, resultCode, data)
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

        fun newInstance(): CategoryDetailFragment {
            val fragment = CategoryDetailFragment()
            return fragment
        }

        /**
         * The id is read back in onCreate. The no-argument newInstance leaves cateId at 0, which
         * falls into the plain category branch with id 0.
         */
        fun newInstance(cateId: Int) = CategoryDetailFragment().apply {
            arguments = Bundle().apply {
                putInt(CATE_ID_KEY, cateId)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_category_detail

    /**
     * page holds the most recently requested page. loadFirstPage resets it to 1 and loadNextPage
     * increments it.
     */
    var cateId = 0
    var page = 1
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read in onCreate, before initView runs, so initRecycler and addVipHeader already
        // see the right cateId.
        arguments?.let {
            cateId = it.getInt(CATE_ID_KEY, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        // For code 8, each item whose id matches gets parts set to the event's progress and
        // need_power set to 2. index keeps only the last match, so with matches at positions 1 and
        // 4 only position 4 is redrawn.
        if (eventMessage.code == 8) {
            val data = eventMessage.data
            data?.run {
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
            // Code 17 re-evaluates the VIP header text against the current login state.
            updateTipText()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockSuc(message: EventMessage<UnLockNotice>) {
        // Only code 12 with goodsType 2 triggers a quiet reload of page 1 without the loading
        // state; other notices are ignored.
        if (message.code == 12) {
            val notice = message.data
            if (notice != null && notice.goodsType == 2) {
                Logger.log("贴图解锁成功")
                loadFirstPage(false)
            }
        }
    }


    override fun lazyLoad() {
    }

    override fun showLoading() {
        super.showLoading()
        // Stops any pending load-more footer when the loading state is shown.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Re-enables load-more and then marks it ended.
        adapter.loadMoreModule.isEnableLoadMore = true
        // A later page came back empty: the pending load-more ends with no more data.
        adapter.loadMoreModule.loadMoreEnd()
    }

    override fun onClick(view: View) {
    }

    override fun showBuyResult(op: Int, result: BuyGoodsResult, price: Int) {
        onUnlockSuccess(op, result, price)
    }

    /**
     * Reloads page 1 without the loading state and stores the integral returned in the purchase
     * result.
     */
    fun onUnlockSuccess(goodsId: Int, data: BuyGoodsResult, count: Int) {
        Logger.log("解锁成功")
        loadFirstPage(false)
        UserManager.updateIntegral(data.integral)
    }

    private fun initUnlockHook() {
        // The error view's retry reloads page 1 and shows the loading state again.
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

        val size = SizeUtils.dp2px(12f).toInt()
        val space = SizeUtils.dp2px(12f).toInt()
        val builder = DividerBuilder(Utils.getApp())
            .color(R.color.white_color)
            .space(space)
            .size(size, size)
        // Only the VIP list has a header row, so only there is the decoration told to account for
        // it.
        if (cateId == -2) {
            builder.withHeader(true)
        }
        recyclerView.addItemDecoration(builder.build())

        adapter.setOnItemClickListener { adapter, view, position ->
            val sticker = this.adapter.data[position]
            activity?.apply {
                StickerUtils.openDetail(this, childFragmentManager, sticker, "首页")
            }
        }
    }

    private fun initLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadNextPage()
            Analytics.onEvent(
                    "home_paga_loadmore_count",
                    AnalyticsParams.common()
            )
        }
    }

    private fun addFooter() {
        val inflate = layoutInflater.inflate(R.layout.home_item_series_detail_footer, recyclerView, false)
        adapter.addFooterView(inflate)
    }

    private fun addVipHeader() {
        // The header exists only for cateId -2, and tapping it opens the login screen.
        if (cateId == -2) {
            val headerView = layoutInflater.inflate(R.layout.home_vip_tab_header, recyclerView, false)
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

    /**
     * Views and listeners are wired before the first request. The header is added before the
     * footer, and loading starts with the loading state shown.
     */
    override fun initView(view: View) {
        super.initView(view)
        initUnlockHook()
        initRefresh()
        initRecycler()
        initLoadMore()
        addVipHeader()
        addFooter()
        loadFirstPage(true)

    }

    fun loadFirstPage(showLoading: Boolean) {
        page = 1
        if (showLoading) {
            viewHolder?.showLoadingState()
        }
        // The same cateId dispatch appears in loadNextPage, so a new category kind must be added
        // to both.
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
        // Incremented before the request goes out. After page 1, the first load-more asks for page
        // 2.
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
        // The page number comes from the presenter. Page 1 replaces the list and ends any
        // pull-to-refresh, while later pages are appended.
        if (p == 1) {
            refresh.finishRefresh()
            adapter.setList(result)
            showNewGuide()
        } else {
            adapter.addData(result)
        }
    }

    override fun showError(e: String, p: Int) {
        // Runs the base error handling first, then shows the error state with the message and
        // stops any pull-to-refresh.
        super<BaseLazyFragment>.showError(e, p)
        viewHolder?.apply {
            showError()
            (getState(StateType.ERROR) as ErrorStateAdapter).run {
                setMessage(e)
                show()
            }
        }
        refresh?.finishRefresh()
    }

    /**
     * 首页数据首次加载后，围绕第一项展示新手引导
     */
    private fun showNewGuide() {
        try {
            // Marked before the delayed post, so a second page-1 result never schedules another
            // guide even if this attempt is skipped.
            if (guideShown) return
            guideShown = true
            // After the 1500 ms delay, the view and item 0 are looked up again; if item 0 is not
            // laid out and attached, the guide is skipped.
            recyclerView?.postDelayed({
                val recycler = recyclerView ?: return@postDelayed
                val layoutManager = recycler.layoutManager ?: return@postDelayed

                val targetView = layoutManager.findViewByPosition(0) ?: return@postDelayed
                if (!targetView.isAttachedToWindow) return@postDelayed

                // Declared before the options so the highlight's click listener can remove the
                // controller that is assigned further down.
                var guide: Controller? = null
                val topRelative = HighlightOptions.Builder()
                    .setOnClickListener(View.OnClickListener { guide?.remove() })
                    .setRelativeGuide(
                        RelativeGuide(
                            R.layout.home_new_guide_three_top,
                            Gravity.TOP,
                            SizeUtils.dp2px(20f)
                        )
                    )
                    .build()

                val bottomRelative = HighlightOptions.Builder()
                    .setRelativeGuide(
                        CustomRelativeGuide(
                            R.layout.home_new_guide_three_bottom,
                            Gravity.BOTTOM,
                            SizeUtils.dp2px(20f)
                        )
                    )
                    .build()

                // The guide has three pages: two static layouts, then a highlight on the first
                // grid item with one layout above it and one below. With the label and
                // alwaysShow(false), the guide library decides whether it has already been shown.
                val builder = NewbieGuide.with(this)
                    .setLabel("home_new_guide")
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.home_new_guide_one))
                    .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.home_new_guide_two))
                    .addGuidePage(
                        GuidePage.newInstance()
                            .addHighLightWithOptions(targetView, topRelative)
                            .addHighLightWithOptions(targetView, bottomRelative)
                    )
                    .alwaysShow(false)
                    .setOnGuideChangedListener(object : OnGuideChangedListener {
                        override fun onShowed(controller: Controller?) {
                            // Once the guide is shown, the controller resets the HOME_VIP_GUIDE
                            // label.
                            controller?.resetLabel("HOME_VIP_GUIDE")
                        }

                        override fun onRemoved(controller: Controller?) {}
                    })
                    .build()

                guide = builder
                guide.show()
            }, 1500)
        } catch (e: Exception) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
