/*
 * Runs a three-tab bottom bar and swaps the child fragment shown in one content container.
 * initView fills the fragment list, opens the stored tab, sends debounced taps on the three tab
 * backgrounds to onClick, shows the home dialog and logs the page entry. onClick stores the tapped
 * index in selectedTab and calls selectTab, which calls showFragment. showFragment finds the tab
 * fragments by tag in childFragmentManager, hides the other tabs, and adds the chosen fragment on
 * its first visit or shows it again later. It also restyles the tab labels and icons and logs the
 * tab click, so each tab's fragment instance is added once and then reused.
 */
package homepage.mvp.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import base.common.mvp.fragment.BaseLazyFragment as BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.valmevik.home.R
import home.dialog.HomeDialogManager
import home.mvp.ui.fragment.HomeFragment
import homepage.mvp.contract.ColumnContract
import home.mvp.presenter.ColumnPresenter
import app.core.base.common.router.helper.RouterHelper
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as Params
import com.blankj.utilcode.util.ClickUtils
import ui.widget.tab.bar.select.switcher.TabSwitcher

class HomeTabFragment : BaseFragment<ColumnContract.Presenter>(), ColumnContract.ColumnView, View.OnClickListener {
    /**
     * Holds the tab fragments by position 0, 1 and 2. showFragment reads an entry only when its
     * tag is not yet in the child manager, so this list must be filled before the first selectTab
     * call.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()
    private val tabSwitcher: TabSwitcher = TabSwitcher()
    /**
     * Holds the index of the active tab. It starts at 0, so the first selectTab in initView opens
     * the home tab.
     */
    private var selectedTab: Int = 0
    override fun getPresenterClass(): Class<ColumnPresenter> = ColumnPresenter::class.java
    override fun getLayoutId(): Int = R.layout.home_fragment_home_tab

    /**
     * Does not change selectedTab itself, so onClick sets that field before calling this.
     */
    private fun selectTab(position: Int) {
        tabSwitcher.switchTo(position)
        showFragment(position)
    }

    /**
     * Matches the tapped view against each tab background in the root view. A tap on the tab that
     * is already active returns early, so no transaction, animation or analytics event runs twice.
     * For example, with selectedTab at 0, a tap on bg_welfare sets it to 1 and calls selectTab(1).
     */
    override fun onClick(v: View) {
        if (v == requireView().findViewById<View>(R.id.bg_home)) {
            if (selectedTab == 0) {
                return
            }
            selectedTab = 0
            selectTab(0)
        } else if (v == requireView().findViewById<View>(R.id.bg_welfare)) {
            if (selectedTab == 1) {
                return
            }
            selectedTab = 1
            selectTab(1)
        } else if (v == requireView().findViewById<View>(R.id.bg_mine)) {
            if (selectedTab == 2) {
                return
            }
            selectedTab = 2
            selectTab(2)
        }
    }

    // Shows the fragment of the given tab, hides the others and updates the tab bar.
    fun showFragment(position: Int) {
        // A null result means that tab has not been opened yet in this child manager.
        val homeFragment = childFragmentManager.findFragmentByTag(homeTag)
        val fuliFragment = childFragmentManager.findFragmentByTag(welfareTag)
        val mineFragment = childFragmentManager.findFragmentByTag(galleryTag)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        when (position) {
            0 -> {
                if (fuliFragment != null) {
                    fragmentTransaction.hide(fuliFragment)
                }
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment)
                }
                // On the first visit this adds fragments[0] under homeTag, so later calls find it
                // by tag and only show or hide it.
                if (homeFragment == null) {
                    fragmentTransaction.add(R.id.fl_content, fragments[0], homeTag)
                } else {
                    fragmentTransaction.show(homeFragment)
                }
                // The chosen tab's label is marked selected and its icon plays a gray-to-red
                // Lottie animation from assets, while the other two get static gray images.
                requireView().findViewById<TextView>(R.id.tv_home).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_welfare).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_mine).setSelected(false)
                requireView().findViewById<LottieAnimationView>(R.id.iv_home).setAnimation("json/anim_home_gray_to_red.json")
                requireView().findViewById<LottieAnimationView>(R.id.iv_home).playAnimation()
                requireView().findViewById<LottieAnimationView>(R.id.iv_welfare).setImageResource(R.mipmap.ic_home_welfare_gray)
                requireView().findViewById<LottieAnimationView>(R.id.iv_mine).setImageResource(R.mipmap.ic_home_mine_gray)
                Analytics.track("tab_click", Params.create("title", "首页"))
            }
            1 -> {
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment)
                }
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment)
                }
                if (fuliFragment == null) {
                    fragmentTransaction.add(R.id.fl_content, fragments[1], welfareTag)
                } else {
                    fragmentTransaction.show(fuliFragment)
                }
                requireView().findViewById<TextView>(R.id.tv_home).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_welfare).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_mine).setSelected(false)
                requireView().findViewById<LottieAnimationView>(R.id.iv_home).setImageResource(R.mipmap.ic_home_home_gray)
                requireView().findViewById<LottieAnimationView>(R.id.iv_welfare).setAnimation("json/anim_welfare_gray_to_red.json")
                requireView().findViewById<LottieAnimationView>(R.id.iv_welfare).playAnimation()
                requireView().findViewById<LottieAnimationView>(R.id.iv_mine).setImageResource(R.mipmap.ic_home_mine_gray)
                Analytics.track("tab_click", Params.create("title", "福利社"))
            }
            2 -> {
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment)
                }
                if (fuliFragment != null) {
                    fragmentTransaction.hide(fuliFragment)
                }
                if (mineFragment == null) {
                    fragmentTransaction.add(R.id.fl_content, fragments[2], galleryTag)
                } else {
                    fragmentTransaction.show(mineFragment)
                }
                requireView().findViewById<TextView>(R.id.tv_home).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_welfare).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_mine).setSelected(true)
                requireView().findViewById<LottieAnimationView>(R.id.iv_home).setImageResource(R.mipmap.ic_home_home_gray)
                requireView().findViewById<LottieAnimationView>(R.id.iv_welfare).setImageResource(R.mipmap.ic_home_welfare_gray)
                requireView().findViewById<LottieAnimationView>(R.id.iv_mine).setAnimation("json/anim_mine_gray_to_red.json")
                requireView().findViewById<LottieAnimationView>(R.id.iv_mine).playAnimation()
                Analytics.track("tab_click", Params.create("title", "我的"))
            }
        }
        // The commit still goes through after the host's state has been saved, but this change can
        // then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Each tag is tied to one position: homeTag to 0, welfareTag to 1 and galleryTag to 2.
     */
    companion object {
        const val homeTag = "HOME_FRAGMENT_TAG"
        const val galleryTag = "GALLERY_FRAGMENT_TAG"
        const val welfareTag = "WELFARE_FRAGMENT_TAG"
        fun newInstance(): HomeTabFragment {
            return HomeTabFragment()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        titles.add("首页")
        titles.add("福利社")
        titles.add("我的画廊")
        // The order here must match the positions and tags that showFragment uses.
        fragments.add(HomeFragment.newInstance())
        fragments.add(RouterHelper.taskFragment)
        fragments.add(RouterHelper.galleryFragment)
        // Runs before the click listeners are attached, so the first tab is already shown when
        // taps start to arrive.
        selectTab(selectedTab)
        // ClickUtils ignores a second tap on the same view within 300 ms, which also prevents
        // back-to-back transactions from double taps.
        ClickUtils.applySingleDebouncing(requireView().findViewById<View>(R.id.bg_home), 300L, this)
        ClickUtils.applySingleDebouncing(requireView().findViewById<View>(R.id.bg_welfare), 300L, this)
        ClickUtils.applySingleDebouncing(requireView().findViewById<View>(R.id.bg_mine), 300L, this)
        showHomeDialog()
        tryLoad()
    }

    /**
     * Only logs the page-entry event, with no parameters.
     */
    private fun tryLoad() {
        Analytics.track("home_page_enter", Params.create())
    }

    private fun showHomeDialog() {
        val fragmentManager = childFragmentManager
        // Passes the child fragment manager, so the dialog is attached to this fragment rather
        // than to the activity.
        HomeDialogManager.showDialog(fragmentManager, "首页")
    }

    override fun useEventBus(): Boolean {
        return false
    }

    /**
     * Left empty, because all setup happens in initView.
     */
    override fun lazyLoad() {
    }
}
