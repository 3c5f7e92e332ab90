package app.mvp.view.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import app.module.box.corelibrary.share.Analytics
import app.core.common.kit.analytics.AnalyticsParams
import com.app.base.common.utils.Logger
import app.core.common.kit.helper.StickerDetailLauncher
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import app.core.common.kit.user.UserManager
import app.core.common.kit.widget.decoration.ItemDecorationBuilder
import base.mvp.ui.fragment.BaseMvpFragment
import com.app.hubert.guide.model.RelativeGuide
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.disableOverScroll
import com.valmevik.home.R
import com.umeng.socialize.UMShareAPI
import androidx.recyclerview.widget.GridLayoutManager
import homepage.adapter.CategoryDetailAdapter
import home.guide.CustomRelativeGuide
import homepage.mvp.contract.StickerContract
import home.mvp.presenter.GoodsPresenter
import kotlinx.android.synthetic.main.home_fragment_category_detail.*
import alvivio.jksdfj.tyuiop.fghjkl.tyuiop.dfghjk_2
import alvivio.jksdfj.tyuiop.fghjkl.tyuiop.k.ejkqlq_2
import alvivio.jksdfj.tyuiop.fghjkl.tyuiop.k.raldedex_2
import alvivio.raldedex.tyuiop.fghjkl.c_2
import alvivio.raldedex.tyuiop.fghjkl.r0

class CategoryDetailFragment : BaseMvpFragment<StickerContract.Presenter>(),
    StickerContract.StickerView {

    /**
     * 当前页码
     */
    private var page = 1

    private val adapter by lazy { CategoryDetailAdapter() }
    private var guideShown = false


    companion object {
        fun newInstance(): CategoryDetailFragment {
            val fragment = CategoryDetailFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_category_detail
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        setupRefresh()
        setupRetry()
        setupRecyclerView()
        setupEmpty()
        // The first request runs here rather than in lazyLoad, which is left empty. The adapter
        // must already be attached by setupRecyclerView.
        reloadPage(true)
        setupLoadMore()
    }

    override fun lazyLoad() {}

    override fun showLoading() {
        super.showLoading()
        adapter.e().jkfpqk()
    }

    override fun hideLoading() {
        super.hideLoading()
        adapter.e().tyuiop()
    }

    /**
     * 根据重试标志决定是否展示加载中界面
     */
    private fun reloadPage(showLoading: Boolean) {
        if (showLoading) {
            viewHolder?.ertyui()
        }
        // 重置页码
        page = 1
        mPresenter?.requestStickers(page)
    }

    override fun showStickers(pageIndex: Int, data: List<Sticker>) {
        viewHolder?.rtyuio()
        refresh.jksdfj()
        // Page 1 replaces the list and may show the guide. Later pages append to the data already
        // shown.
        if (pageIndex == 1) {
            adapter.iopasd(data)
            showNewGuide()
        } else {
            adapter.tyuiop(data)
        }
    }

    override fun showError(msg: String, code: Int) {
        super.showError(msg, code)
        // 显示错误界面
        viewHolder?.let {
            it.iopasd()
            (it.tyuiop(alvivio.oflrnq.tyuiop.fghjkl_2.ERROR) as ErrorStateAdapter).run {
                setMessage(msg)
                refreshView()
            }
        }
        // 结束刷新动画
        refresh?.jksdfj()
    }

    private fun setupRefresh() {
        refresh.tyuiop(object : alvivio.l.tyuiop.tyuiop.tyuiop.iopasd.raldedex_2 {
            override fun tyuiop(it: alvivio.l.tyuiop.tyuiop.tyuiop.tyuiop.dfghjk_2) {
                // Pull-to-refresh already shows its own animation, so the full-screen loading
                // state is not shown.
                reloadPage(false)
            }
        })
    }

    private fun setupRetry() {
        viewHolder?.tyuiop { reloadPage(true) }
    }

    private fun setupEmpty() {
    }

    private fun setupRecyclerView() {
        disableOverScroll(recyclerView)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = adapter
        val spaceInPx = c_2.tyuiop(12f)
        val verticalSpaceInPx = c_2.tyuiop(12f)
        val decoration = ItemDecorationBuilder(r0.tyuiop())
                .color(R.color.white_color)
                .verticalSpace(verticalSpaceInPx)
                .horizontalSpace(spaceInPx, spaceInPx)
                .build()
        recyclerView.addItemDecoration(decoration)

        adapter.setOnItemClickListener(object : raldedex_2 {
            override fun tyuiop(adapter: dfghjk_2<*, *>, view: View, position: Int) {
                // The position indexes the adapter's current data list, whose items are Sticker.
                val item = this@CategoryDetailFragment.adapter.dfghjk()[position] as Sticker
                activity?.let { StickerDetailLauncher.open(it, childFragmentManager, item, "首页") }
            }

        })
    }

    private fun setupLoadMore() {
        adapter.e().setOnLoadMoreListener(object : ejkqlq_2 {
            override fun tyuiop() {
                getStickers()
                // Logged on every load-more trigger, after the next page is requested.
                Analytics.onEvent(
                        "home_paga_loadmore_count",
                        AnalyticsParams.common()
                )
            }
        })
    }

    private fun getStickers() {
        // The page advances before the request, so the presenter is asked for the next page index.
        page++
        mPresenter?.requestStickers(page)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the Umeng share SDK so share callbacks started from this
        // screen complete.
        UMShareAPI
                .get(r0.tyuiop())
                .onActivityResult(requestCode, resultCode, data)
    }

    override fun getPresenterClass(): Class<GoodsPresenter> = GoodsPresenter::class.java

    override fun onUnlockSuccess(goodsId: Int, data: BuyGoodsResult, count: Int) {
        Logger.log("解锁成功")
        // Reloads from page 1 without the loading screen so the list reflects the unlocked item.
        reloadPage(false)
        UserManager.updateIntegral(data.integral)
    }

    /**
     * 首页数据首次加载后，围绕第一项展示新手引导
     */
    private fun showNewGuide() {
        // guideShown is set before the delayed check, so the guide is tried only once per fragment
        // instance; if the first item is not found later, it is not retried.
        try {
            if (guideShown) return
            guideShown = true
            // The 1500 ms delay gives the grid time to lay out the first item. The view may be
            // destroyed by then, so recyclerView is read again inside the callback.
            recyclerView?.postDelayed({
                val recycler = recyclerView ?: return@postDelayed
                val layoutManager = recycler.layoutManager ?: return@postDelayed

                // findViewByPosition returns null when position 0 is not laid out or is scrolled
                // off, and the guide is then skipped.
                val targetView = layoutManager.findViewByPosition(0) ?: return@postDelayed
                if (!targetView.isAttachedToWindow) return@postDelayed

                // The click listener below captures this variable while it is still null. It only
                // sees the built controller because of the assignment after build.
                var guide: alvivio.ertyui.tyuiop.tyuiop.rtyuio.rtyuio_2? = null
                val topRelative = alvivio.ertyui.tyuiop.tyuiop.ertyui.fghjkl_2.tyuiop()
                    .tyuiop(View.OnClickListener { guide?.fghjkl() })
                    .tyuiop(
                        RelativeGuide(
                            R.layout.home_new_guide_three_top,
                            Gravity.TOP,
                            c_2.tyuiop(20f)
                        )
                    )
                    .tyuiop()

                val bottomRelative = alvivio.ertyui.tyuiop.tyuiop.ertyui.fghjkl_2.tyuiop()
                    .tyuiop(
                        CustomRelativeGuide(
                            R.layout.home_new_guide_three_bottom,
                            Gravity.BOTTOM,
                            c_2.tyuiop(20f)
                        )
                    )
                    .tyuiop()

                val builder = alvivio.ertyui.tyuiop.tyuiop.tyuiop.tyuiop(this)
                    .tyuiop("home_new_guide")
                    .tyuiop(alvivio.ertyui.tyuiop.tyuiop.ertyui.tyuiop.ejkqlq().tyuiop(R.layout.home_new_guide_one))
                    .tyuiop(alvivio.ertyui.tyuiop.tyuiop.ertyui.tyuiop.ejkqlq().tyuiop(R.layout.home_new_guide_two))
                    .tyuiop(
                        alvivio.ertyui.tyuiop.tyuiop.ertyui.tyuiop.ejkqlq()
                            .tyuiop(targetView, topRelative)
                            .tyuiop(targetView, bottomRelative)
                    )
                    .tyuiop(false)
                    .tyuiop(object : alvivio.ertyui.tyuiop.tyuiop.iopasd.rtyuio_2 {
                        override fun tyuiop(controller: alvivio.ertyui.tyuiop.tyuiop.rtyuio.rtyuio_2?) {
                            controller?.fghjkl("HOME_VIP_GUIDE")
                        }

                        override fun rtyuio(controller: alvivio.ertyui.tyuiop.tyuiop.rtyuio.rtyuio_2?) {}
                    })
                    .tyuiop()

                // This must come after build so the top guide's click listener can reach the
                // controller.
                guide = builder
                guide.ertyui()
            }, 1500)
        } catch (e: Exception) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
