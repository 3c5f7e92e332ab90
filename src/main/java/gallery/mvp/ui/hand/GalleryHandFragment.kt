/*
 * Shows the user's stickers in a three-column grid and switches between a login prompt, an empty
 * hint and paged results. The mode given to newInstance is kept in the arguments and read in
 * onViewCreated. From there it is fixed into the lazily built adapter and sent with every
 * loadStickers request. The presenter answers through the StickerView callbacks: showStickers
 * replaces the list for type 1 and appends for any other type. Pull-to-refresh, login events and
 * code 8 update events restart from page 1, while load-more moves pageNumber on by one.
 */
package gallery.mvp.ui.hand

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.common.mvp.fragment.BaseLazyFragment as BaseMvpFragment
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.app.base.common.utils.CocosDetailNavigator as StickerNavigator
import app.core.base.common.router.helper.RouterHelper as Router
import app.core.data.local.prefs.UserPrefs as UserManager
import com.app.base.core.recycler.decoration.GridDecorationBuilder
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.gallery.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.socialize.UMShareAPI
import mine.adapter.StickerAdapter
import mine.mvp.contract.StickerContract
import app.mine.presenter.StickerPresenter as StickerPresenterImpl
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 画廊作品列表
 */
class GalleryHandFragment : BaseMvpFragment<StickerContract.Presenter>(),
    StickerContract.StickerView {

    companion object {

        /**
         * Key under which newInstance stores the mode, read back in onViewCreated.
         */
        const val ARG_STATUS_KEY = "KEY_STATUS"
        const val MODE_CREATE = 1
        const val MODE_WORKS = 2

        /**
         * The mode goes in the arguments bundle rather than a field, so it is restored when the
         * system recreates the fragment.
         */
        fun newInstance(status: Int): GalleryHandFragment {
            val fragment = GalleryHandFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_STATUS_KEY, status)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built on first access using the current status, so it must not be touched before
     * onViewCreated reads the arguments, or it would keep the default MODE_CREATE.
     */
    private val adapter by lazy {
        StickerAdapter(status)
    }
    private val layoutManager by lazy {
        // Three spans per row; the span lookup below widens some items to all three.
        GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Page most recently requested: 1 after a reload, raised by one on each load-more.
     */
    private var pageNumber = 1
    private var status = MODE_CREATE

    override fun createPresenter(): Int = R.layout.gallery_fragment_gallery_hand

    override fun useEventBus(): Boolean = true

    private fun showEmptyView() {
        // Any earlier empty or login view is dropped first, and the list is cleared so the new
        // hint shows in place of old stickers.
        adapter.removeEmptyView()
        val emptyView =
            layoutInflater.inflate(R.layout.gallery_layout_empty_view, null, false)
        val tvTips = emptyView.findViewById<TextView>(R.id.tv_tips)
        if (status == MODE_CREATE) {
            tvTips.text = "画廊空空如也..赶紧开动起来吧~"
        } else {
            tvTips.text = "还没有完美的作品呢，要加油哦~"
        }
        adapter.setList(ArrayList())
        adapter.setEmptyView(emptyView)
    }

    private fun showLoginPrompt() {
        adapter.removeEmptyView()
        val loginHintView =
            layoutInflater.inflate(R.layout.gallery_layout_no_login, view?.findViewById<RecyclerView>(R.id.recyclerView), false)
        loginHintView.findViewById<TextView>(R.id.tv_login).setOnClickListener {
            // A later code 3 login event reloads page 1 once login completes.
            Router.showLogin(childFragmentManager, "画廊")
        }
        adapter.setList(ArrayList())
        adapter.setEmptyView(loginHintView)
    }

    private fun setupItemClick() {
        adapter.setOnItemClickListener { _, _, position ->
            activity?.let { act ->
                val sticker = adapter.data[position] as Sticker
                StickerNavigator.openDetail(act, childFragmentManager, sticker, "画廊")
            }
        }
    }

    private fun setupLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadNextPage()
        }
    }

    private fun setupRefresh() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        refreshLayout.setOnRefreshListener {
            reloadFirstPage()
        }
    }

    private fun setupSpanSizeLookup() {
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // These view types take the whole row
                    return when (adapter.getItemViewType(position)) {
                        // With 3 spans, these two view types fill a row alone, while every other
                        // item takes one span, giving three stickers per row.
                        268436821, 268436002 -> 3
                        else -> 1
                    }
                }
            }
    }

    override fun showLoading() {
        super.showLoading()
        // Resets the load-more footer when a load starts so another page can be requested.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun hideLoading() {
        super.hideLoading()
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun showError(msg: String, type: Int) {
        // Only a type 1 failure stops the pull-to-refresh spinner; other types leave the views as
        // they are.
        if (type == 1) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        }
    }

    override fun onEmpty() {
        showEmptyView()
    }

    override fun lazyLoad() {
    }

    override fun getPresenterClass(): Class<StickerPresenterImpl> {
        return StickerPresenterImpl::class.java
    }

    /**
     * Type 1 replaces the list and stops the refresh spinner; any other type is treated as a
     * further page.
     */
    override fun showStickers(data: MutableList<Sticker>, type: Int) {
        if (type == 1) {
            // Replace data for first page
            adapter.setList(data)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        } else {
            // Append data for next page
            adapter.addData(data)
        }
    }

    private fun loadNextPage() {
        // Raised before the request, so after a refresh and two load-mores pageNumber is 3.
        pageNumber++
        presenter?.loadStickers(pageNumber, status)
    }

    private fun reloadFirstPage() {
        pageNumber = 1
        presenter?.loadStickers(pageNumber, status)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // 从bundle中获取状态参数
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so the MODE_CREATE default holds
            // only when there are no arguments at all.
            status = it.getInt(ARG_STATUS_KEY)
        }

        // 初始化RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        // Leaves 12 dp gaps between columns, between rows and at the outer edges.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridDecorationBuilder(AppUtils.getApp())
                .horizontalSpace(DensityUtil.dp2px(12f))
                .verticalSpace(DensityUtil.dp2px(12f))
                .edgeSpace(DensityUtil.dp2px(12f), DensityUtil.dp2px(12f))
                .build()
        )

        // Setup all components
        setupSpanSizeLookup()
        setupItemClick()
        setupLoadMore()
        // Looks up the refresh layout through requireView, so it can only run once the view
        // exists.
        setupRefresh()

        // Initial load or show login prompt
        if (UserManager.isLoggedIn()) {
            // Logged-in users get page 1 at once; others see the login prompt until a login event
            // arrives.
            reloadFirstPage()
        } else {
            showLoginPrompt()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the share SDK so share flows started from this screen receive them.
        UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 游戏更新事件，刷新第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        // Only code 8 reloads; other codes are ignored.
        when (eventMessage.code) {
            8 -> {
                reloadFirstPage()
            }
            else -> {

            }
        }
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(message: EventMessage<Int>) {
        // Code 4 clears the list and puts the login prompt back.
        if (message.code == 4) {
            showLoginPrompt()
        }
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuc(message: EventMessage<LoginInfo>) {
        // Code 3 resets pageNumber and requests page 1.
        if (message.code == 3) {
            reloadFirstPage()
        }
    }


}
