/*
 * Shows a two-tab screen where a MagicIndicator title strip and a ViewPager switch between two
 * GalleryListFragment instances. initView fills the parallel titles and fragments lists, then
 * setupNavigator builds the strip from titles and setupViewPager hands the fragments to a lazily
 * created pager adapter. The strip and pager stay in step through title clicks and
 * ViewPagerHelper.bind, and activity results are also forwarded to the Umeng share SDK.
 */
package gallery.mvp.view.act

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.CustomerPagerIndicator
import net.lucode.hackware.magicindicator.effect.BigSmallBoldTranstionPagerTitleView
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.Fragment
import app.core.common.base.adapter.BasePagerAdapter as TabPagerAdapter
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.gallery.R
import com.umeng.socialize.UMShareAPI
import mine.mvp.contract.MineViewContracts as MineContract
import app.mine.presenter.MineViewPresenter as GalleryDetailPresenter
import gallery.mvp.ui.hand.GalleryHandFragment as GalleryListFragment
import kotlinx.android.synthetic.main.gallery_act_gallery_detail.*
import mvp.ljb.kt.act.BaseMvpFragmentActivity

/**
 * Registered with ARouter under this path, so the screen can be opened by path rather than by
 * class.
 */
@Route(path = "/gallery/gallery_detail")
class GalleryDetailActivity :
    BaseMvpFragmentActivity<MineContract.StickerViewContract>(),
    MineContract.MineViewContract {
    override fun getLayoutId(): Int {
        return R.layout.gallery_act_gallery_detail
    }

    /**
     * Tab titles: the entry at index i must match the fragment at index i in fragments, because
     * the strip and the pager are built from separate lists.
     */
    private val titles: MutableList<String> = mutableListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun initView() {
        super.initView()
        titles.add("进行中")
        titles.add("已完成")
        // Each tab gets its own fragment instance, built with a distinct argument: 1 for the first
        // tab and 2 for the second.
        fragments.add(GalleryListFragment.newInstance(1))
        fragments.add(GalleryListFragment.newInstance(2))
        // Both lists must be filled before these calls, since the navigator's count and the
        // pager's pages are read from them.
        setupNavigator()
        setupViewPager()

        iv_back.setOnClickListener {
            onBackPressed()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the Umeng share API, which needs them to complete share flows
        // started from this screen.
        UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    override fun getPresenterClass(): Class<GalleryDetailPresenter> {
        return GalleryDetailPresenter::class.java
    }

    private fun setupNavigator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles across the full strip width instead of letting them
        // scroll.
        commonNavigator.adjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                val simplePagerTitleView = BigSmallBoldTranstionPagerTitleView(context)
                simplePagerTitleView.bigTextSize = 18
                simplePagerTitleView.textSize = 16
                simplePagerTitleView.normalColor = Color.parseColor("#3B3B3F")
                // The normal and selected colors are the same, so the selected tab is marked only
                // by the 16 to 18 text-size change and the indicator.
                simplePagerTitleView.selectedColor = Color.parseColor("#3B3B3F")
                simplePagerTitleView.text = titles[index]
                // Tapping a title moves the pager. The other direction, where a swipe updates the
                // strip, comes from ViewPagerHelper.bind below.
                simplePagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = CustomerPagerIndicator(this@GalleryDetailActivity)
                indicator.drawableWidth = DensityUtil.dp2px(20f)
                indicator.drawableHeight = DensityUtil.dp2px(11f)
                indicator.mode = 2
                indicator.indicatorDrawable =
                    resources.getDrawable(R.mipmap.ic_core_indicator)
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * Created on first access in setupViewPager and bound to supportFragmentManager.
     */
    private val pagerAdapter: TabPagerAdapter by lazy {
        TabPagerAdapter(
            supportFragmentManager
        )
    }

    private fun setupViewPager() {
        viewPager.adapter = pagerAdapter
        pagerAdapter.setFragments(fragments)
    }
}
