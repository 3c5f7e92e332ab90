/*
 * Shows a paged list of serial cards with pull-to-refresh, load-more and a full-screen
 * loading/error state. A refresh resets the page to 1 and asks the presenter for the first page,
 * which comes back through showSerialCards and replaces the list. Load-more increments the page
 * and calls loadSerialCards, whose results are appended through appendSerialCards. Failures come
 * back through onLoadError with a code that decides between the error screen and a load-more
 * failure. Event-bus messages reload the list or patch progress values in the loaded items.
 */
package home.mvp.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.common.mvp.fragment.BaseLazyFragment as BaseMvpFragment
import com.blankj.utilcode.util.Utils as AppUtils
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.base.common.router.helper.RouterHelper as ThemeNavigator
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.initRecyclerView
import com.valmevik.box.corelibrary.widget.RecyclerViewAtViewPager2
import com.valmevik.home.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dylanc.loadinghelper.ViewType as ViewState
import com.umeng.socialize.UMShareAPI
import homepage.adapter.HomeCardAdapter as SerialCardAdapter
import homepage.mvp.contract.SerialContract as HomeContract
import home.mvp.presenter.SerialPresenter as HomePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页->全部主题
 */
class HomeFragment : BaseMvpFragment<HomeContract.Presenter>(), HomeContract.SerialView {

    @JvmField
    var sticker: Sticker? = null

    /**
     * Built on first access because it needs childFragmentManager, so the adapter must not be
     * touched before the fragment is attached.
     */
    private val adapterLazy: kotlin.Lazy<SerialCardAdapter> = kotlin.lazy {
        SerialCardAdapter(childFragmentManager)
    }
    private val tryLoad: SerialCardAdapter
        get() = adapterLazy.value

    /**
     * One-based page counter shared by refresh, load-more and onLoadError.
     */
    private var pageIndex = 1
    private fun initLoadMore() {
        //触发加载更多时的回调此方法
        tryLoad.loadMoreModule.setOnLoadMoreListener { requestNextPage() }
        // Auto load-more fires the listener when the list scrolls near its end.
        tryLoad.loadMoreModule.isAutoLoadMore = true
    }

    private fun requestNextPage() {
        // The page is incremented before the request, so a failure must roll it back in
        // onLoadError.
        pageIndex++
        presenter?.loadSerialCards(pageIndex)
    }

    //条目点击事件
    private fun initItemClick() {
        tryLoad.setOnItemClickListener { _, view: View, position ->
            val serialCard = tryLoad.data[position]
            Analytics.onEvent("theme", EventParams.of("name", serialCard.name))
            var imageView: ImageView? = null
            // A view for this position may lack iv_img, so a lookup failure falls back to plain
            // navigation without a shared-element transition.
            try {
                imageView = view.findViewById(R.id.iv_img)
            } catch (e: Exception) {
            }
            if (imageView == null) {
                ThemeNavigator.openSeriesDetail(serialCard.id, 1)
            } else {
                ThemeNavigator.openSeriesDetailWithTransition(requireActivity(), imageView, serialCard.id, 1, "首页")
            }

        }
    }

    private fun initRefresh() {
        //下拉刷新的监听
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { refresh(false) }
    }

    private fun initLoginCheck() {
        // The retry button of the error state reloads with the full-screen loading view.
        viewHolder?.setRetryListener { refresh(true) }
    }

    /**
     * Supplies the layout resource to the base class.
     */
    override fun createPresenter(): Int {
        return R.layout.home_fragment_home
    }

    override fun showLoading() {
        // The presenter's loading callbacks drive only the load-more footer, not the full-screen
        // state.
        tryLoad.loadMoreModule.loadMoreComplete()
    }

    override fun hideLoading() {
        // loadMoreEnd marks the list as having no further pages.
        tryLoad.loadMoreModule.loadMoreEnd()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share library so its share and login callbacks complete.
        UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    //修改数据的进度 遍历一遍 找到对应
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        // Code 8 carries a progress update; every nested item with a matching id takes the new
        // parts value and need_power 2, across all loaded cards.
        if (eventMessage.code == 8) {
            (eventMessage.data)?.let { update ->
                for (sticker in tryLoad.data) {
                    for (serial in sticker.stickers) {
                        if (serial.id == update.id) {
                            serial.parts = update.progress
                            serial.need_power = 2
                        }
                    }

                }
            }
        }
    }

    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(message: EventMessage<Int>) {
        // Code 4 follows logout and code 3 follows login; both reload page 1 without the
        // full-screen loading view.
        if (message.code == 4) {
            refresh(false)
        }
    }

    //登陆成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuc(message: EventMessage<LoginInfo>) {
        if (message.code == 3) {
            refresh(false)
        }
    }

    override fun getPresenterClass(): Class<HomePresenter> {
        return HomePresenter::class.java
    }

    override fun showSerialCards(onePageSerialCard: List<SerialCard>) {
        viewHolder?.showContent()
        // setList replaces the whole list, which resets the data after refresh.
        tryLoad.setList(onePageSerialCard)
        // Stops the pull-to-refresh animation started by the user, if any.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        //下拉刷新的监听
        initRefresh()

        // The adapter and layout manager must be in place before refresh(true) runs, so results
        // have somewhere to go.
        initRecyclerView(requireView().findViewById<RecyclerViewAtViewPager2>(R.id.recyclerView))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = tryLoad
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        //条目点击事件
        initItemClick()
        //加载更多
        initLoadMore()
        //请求数据
        refresh(true)
        //点击重试时重新加载
        initLoginCheck()
    }

    private fun refresh(checkLogin: Boolean) {
        pageIndex = 1
        presenter?.loadTop()

        // Pull-to-refresh passes false because the refresh header already shows progress.
        if (checkLogin) {
            viewHolder?.showLoading()
        }
    }

    override fun onLoadError(msg: String, code: Int) {
        // Code 1 means the first-page load failed and shows the error screen with the message;
        // other codes are treated as a failed load-more.
        if (code == 1) {
            viewHolder?.apply {
                showError()
                val state = getAdapter(ViewState.ERROR) as ErrorStateAdapter
                state.setMessage(msg)
                state.update()
            }
            view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh() // 关闭下拉刷新
        } else {
            // Rolls back the counter only when the code equals the current page, so pageIndex 3
            // with code 3 drops to 2 and the next load-more asks for 3 again.
            if (pageIndex == code) pageIndex--
            tryLoad.loadMoreModule.loadMoreFail()
        }
    }


    override fun appendSerialCards(data: MutableList<SerialCard>) {
        tryLoad.addData(data)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
