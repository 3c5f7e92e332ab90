/*
 * Shows the home recommendation screen: a horizontal sticker list on top and a tabbed ViewPager2
 * below, whose tab strip is a MagicIndicator navigator. onViewCreated shows the loading state and
 * asks the presenter for data, and the presenter answers through showRecommend or showError; retry
 * runs loadData again. showRecommend fills the sticker list, adds two fixed tabs, binds navigator
 * and pager, then appends one tab per category. titles and fragments are parallel lists read by
 * the navigator, the pager adapter, the page-change analytics and the EventBus tab handler, so
 * they are changed together and followed by adapter and navigator notifications. The other
 * EventBus handlers change sticker flags in place and refresh the list.
 */
package homemodule.recommend.ui.fragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.CustomerPagerIndicator
import net.lucode.hackware.magicindicator.effect.BigSmallBoldTranstionPagerTitleView

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import base.common.mvp.fragment.BaseLazyFragment as BaseMvpFragment
import app.core.ui.common.adapter.PageAdapter as PagerFragmentAdapter
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.app.base.common.utils.CocosDetailNavigator as StickerRouter
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import com.valmevik.box.corelibrary.bean.CategoryBean
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.UnLockNotice
import com.dylanc.loadinghelper.ViewType as ViewState
import com.toolkit.common.util.ClickUtil
import com.blankj.utilcode.util.SizeUtils as DensityUtil

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPager2Helper

import home.bean.HomeRecommend

import homepage.adapter.AllLoveAdapter as StickerAdapter
import homepage.mvp.contract.RecommendContract
import home.mvp.presenter.RecommendPresenter
import app.mvp.view.fragment.CategoryDetailFragment
import app.mvp.view.fragment.CategoryDetailFragment.Companion.newInstance as newCategoryFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class HomeSlideFragment : BaseMvpFragment<RecommendContract.Presenter>(), RecommendContract.RecommendView {
    /**
     * 标题数据
     */
    private var titles: MutableList<String> = ArrayList()
    /**
     * Created in initNavigator and null until showRecommend runs, which is why the tab updates
     * call it with ?.
     */
    private var navigator: CommonNavigator? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Kept from onViewCreated so showRecommend builds the navigator only when a view exists.
     */
    private var rootView: View? = null
    override fun getPresenterClass(): Class<RecommendPresenter> {
        return RecommendPresenter::class.java
    }


    /**
     * Parallel to titles: fragments[i] is the page labelled titles[i], so each add or insert is
     * done at the same index in both lists.
     */
    private var fragments: MutableList<Fragment> = ArrayList()

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * The JvmName renames the generated getter so it doesn't clash on the JVM with the explicit
     * getPagerAdapter() below; the adapter is built on first use with the child fragment manager
     * and this fragment's lifecycle.
     */
    @get:JvmName("pagerAdapterLazy") private val pagerAdapter by lazy { PagerFragmentAdapter(childFragmentManager, lifecycle) }

    private fun getPagerAdapter() = pagerAdapter

    /**
     * Same getter renaming as pagerAdapter; the one instance is shared by the list setup and the
     * EventBus handlers that change its data.
     */
    @get:JvmName("stickerAdapterLazy") private val stickerAdapter by lazy { StickerAdapter() }
    private fun getStickerAdapter() = stickerAdapter
    /**
     * Despite its name, returns the layout resource id for this fragment's view.
     */
    override fun createPresenter(): Int {
        return com.valmevik.home.R.layout.home_fragment_home_slide
    }

    companion object {

        fun newInstance(): Fragment {
            return HomeSlideFragment()
        }
    }

    /**
     * 创建导航条
     */
    private fun initNavigator(view: View) {
        // Title count and labels are read live from titles, so after titles changes,
        // navigator.notifyDataSetChanged() is enough to redraw the strip.
        navigator = CommonNavigator(activity)
        navigator?.let {

            it.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                    val simpleTitleView = BigSmallBoldTranstionPagerTitleView(context).apply {
                        setBigTextSize(18)
                        setTextSize(16)
                        setNormalColor(Color.parseColor("#3B3B3F"))
                        setSelectedColor(Color.parseColor("#3B3B3F"))
                        text = titles[index]
                        // Tapping a tab selects the page at the same index, which relies on titles
                        // and fragments staying aligned.
                        setOnClickListener {
                            requireView().findViewById<ViewPager2>(com.valmevik.home.R.id.view_pager2).currentItem = index
                        }
                    }
                    return simpleTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator? {
                    // The selected tab is marked with a 20x11 dp drawable converted to pixels.
                    return CustomerPagerIndicator(activity).apply {
                        drawableWidth = DensityUtil.dp2px(20f)
                        drawableHeight = DensityUtil.dp2px(11f)
                        mode = 2
                        indicatorDrawable = this@HomeSlideFragment.resources.getDrawable(com.valmevik.home.R.mipmap.ic_core_indicator)
                    }

                }

            }
        }
        val magicIndicator = requireView().findViewById<MagicIndicator>(com.valmevik.home.R.id.magic_indicator)


        magicIndicator.navigator = navigator
        // ViewPager2Helper links the indicator to pager scrolling so swipes move the tab
        // highlight.
        ViewPager2Helper.bind(
                requireView().findViewById(com.valmevik.home.R.id.magic_indicator),
                requireView().findViewById(com.valmevik.home.R.id.view_pager2)
        )

    }


    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        rootView = view
        recyclerView = view.findViewById(com.valmevik.home.R.id.recyclerView_all_love)
        // The retry listener is set before the first load so an error state can trigger loading
        // again.
        loadInitialData()
        loadData()
    }

    private fun setupPager() {
        val viewPager = requireView().findViewById<ViewPager2>(com.valmevik.home.R.id.view_pager2)
        // The adapter is attached before its list is set; at this point fragments holds only the
        // two fixed pages.
        viewPager.adapter = getPagerAdapter()


        getPagerAdapter().setFragmentList(fragments)

        // 上报初始tab
        Analytics.onEvent("home_tab", EventParams.of("title", "推荐"))
        // Later page selections report the tab title; the bounds check skips any position beyond
        // titles.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (position < titles.size) {
                    Analytics.onEvent("home_tab", EventParams.of("title", titles[position]))
                }
            }
        })


    }


    private fun loadInitialData() {
        // Retry calls loadData with the default showLoading = true, so the loading state appears
        // again.
        viewHolder?.let {
            it.setRetryListener { loadData() }
        }

    }

    /**
     * 初始推荐列表
     */
    private fun initRecommendList(recommend: HomeRecommend) {
        recommend.apply {
            recyclerView?.apply {
                var stickers = latest_stickers

                isFocusable = false
                isFocusableInTouchMode = false
                // initialPrefetchItemCount lets RecyclerView prefetch 4 items of this nested
                // horizontal list when an outer list prefetches it.
                layoutManager = LinearLayoutManager(this@HomeSlideFragment.context, LinearLayoutManager.HORIZONTAL, false)
                (layoutManager as LinearLayoutManager).initialPrefetchItemCount = 4
                adapter = getStickerAdapter()

                // setList replaces the adapter data with latest_stickers.
                getStickerAdapter().setList(stickers)
                getStickerAdapter().setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        // Only clicks that ClickUtil accepts open the sticker, and nothing happens
                        // if the fragment has no activity.
                        if (ClickUtil.isValidClick(view)) {
                            // The item is read back from adapter data by position and cast to
                            // Sticker before its detail opens with the source label 首页.
                            val sticker = getStickerAdapter().data[position] as Sticker
                            activity?.let {
                                Analytics.onEvent("home_rec", EventParams.empty())
                                StickerRouter.openDetail(it, childFragmentManager, sticker, "首页")
                            }
                        }
                    }

                })

            }
        }

    }


    /**
     * Empty because loading starts from onViewCreated.
     */
    override fun lazyLoad() {
    }

    /**
     * Called by the presenter on success. Afterwards titles is [最新, 合集精选, category names…]; with
     * one category its size is 3, the case onTabUpdate appends to.
     */
    override fun showRecommend(data: HomeRecommend) {
        viewHolder?.showContent()
        initRecommendList(data)
        // 在这里来初始化navigat,titles,fragments 等
        titles.add("最新")
        titles.add("合集精选")

        fragments.add(CategoryDetailFragment.newInstance())
        fragments.add(CollectionFragment.newInstance())


        rootView?.let {
            initNavigator(it)
        }
        setupPager()
        // Each category adds a title and a CategoryDetailFragment for its id, then pushes the
        // whole list to the adapter and redraws both adapter and navigator.
        data.category?.let { list ->
            list.forEach {
                titles.add(it.name)
                fragments.add(newCategoryFragment(it.id))
                getPagerAdapter().setFragmentList(fragments)
                getPagerAdapter().notifyDataSetChanged()
                navigator?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Called by the presenter on failure: switches to the error state and shows msg through the
     * ErrorStateAdapter; code is only passed on to the base class.
     */
    override fun showError(msg: String, code: Int) {
        super<BaseMvpFragment>.showError(msg, code)
        viewHolder?.let { vh ->
            vh.showError()
            (vh.getStateAdapter(ViewState.ERROR) as ErrorStateAdapter).apply {
                setMessage(msg)
                notifyDataChanged()
            }
        }
    }

    /**
     * EventBus 更新Tab显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabUpdate(eventMessage: EventMessage<MutableList<CategoryBean>>) {
        // Code 14 carries category tabs. With exactly three titles all entries are appended. With
        // more than three, only a single entry with id -1 is taken, inserted at index 3 unless a
        // title of that name exists; e.g. [最新, 合集精选, A, B] plus X becomes [最新, 合集精选, A, X, B].
        if (eventMessage.code == 14) {
            // 更新一次
            val dates = eventMessage.data ?: return
            if (titles.size == 3) {
                dates.forEach {
                    titles.add(it.name)
                    fragments.add(newCategoryFragment(it.id))
                    getPagerAdapter().setFragmentList(fragments)
                    getPagerAdapter().notifyDataSetChanged()
                    navigator?.notifyDataSetChanged()
                }
            } else if (titles.size > 3 && (dates.size == 1 && dates[0].id == -1)) {
                dates[0].let {
                    if (!titles.contains(it.name)) {
                        titles.add(3, it.name)
                        fragments.add(3, newCategoryFragment(it.id))
                        getPagerAdapter().setFragmentList(fragments)
                        getPagerAdapter().notifyDataSetChanged()
                        navigator?.notifyDataSetChanged()
                    }
                }
            }

        }

    }

    /**
     * Subscribed, but the when has only an empty else, so no code triggers any action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCandyOrBulb(eventMessage: EventMessage<Int>) {
        when (eventMessage.code) {
            else -> {
            }
        }

    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(eventMessage: EventMessage<Int>) {
        // Same as above: no code triggers any action.
        when (eventMessage.code) {
            else -> {
            }
        }
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuc(eventMessage: EventMessage<LoginInfo>) {
        // No code triggers any action here either.
        when (eventMessage.code) {
            else -> {
            }
        }
    }


    /**
     * 贴纸游戏更新完成，更新贴纸列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        // Code 8: the sticker whose id matches the update gets parts from progress and need_power
        // set to 2, and its row is refreshed with notifyItemChanged; with no match, position stays
        // -1 and no row is refreshed.
        when (eventMessage.code) {
            8 -> {
                val update = eventMessage.data
                update?.let {
                    var position = -1
                    getStickerAdapter().data.forEachIndexed { index, sticker ->
                        if (sticker.id == it.id) {
                            sticker.parts = update.progress
                            sticker.need_power = 2
                            position = index
                        }

                        if (position >= 0) {
                            getStickerAdapter().notifyItemChanged(position)
                        }
                    }
                }
            }

        }
    }

    /**
     * 解锁贴纸刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockSuc(eventMessage: EventMessage<UnLockNotice>) {
        // Code 12: goodsType 1 unlocks each listed sticker id, goodsType 2 unlocks the single
        // sticker with notice.id, and other types do nothing.
        when (eventMessage.code) {
            12 -> {
                val notice = eventMessage.data
                when (notice.goodsType) {
                    1 -> {
                        var needNotify = false
                        getStickerAdapter().data.forEach {
                            notice.stickerIdList?.forEach { id ->
                                if (id == it.id) {
                                    // A sticker that is already usable keeps its flags, but the
                                    // match still sets needNotify.
                                    if (it.can_use != 1) {
                                        it.can_use = 1
                                        it.is_own = 1
                                    }
                                    needNotify = true
                                }
                            }
                        }
                        // One full refresh after the scan, only when at least one sticker matched.
                        if (needNotify) getStickerAdapter().notifyDataSetChanged()

                    }
                    2 -> {
                        var needNotify = false

                        getStickerAdapter().data.forEach {
                            if (notice.id == it.id) {
                                if (it.can_use != 1) {
                                    it.can_use = 1
                                    it.is_own = 1
                                }
                                needNotify = true
                            }
                        }
                        if (needNotify) getStickerAdapter().notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Only delegates to the base class; titles and fragments are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pass showLoading = false to reload without the loading state; the result arrives later
     * through showRecommend or showError.
     */
    private fun loadData(showLoading: Boolean = true) {
        if (showLoading) {
            viewHolder?.showLoading()
        }
        presenter?.loadRecommend()
    }

}
