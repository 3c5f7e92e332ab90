/*
 * Renders a profile page as a RecyclerView whose adapter shows a header with account info and
 * shortcut buttons, plus either one horizontal sticker row, an empty view or a login prompt.
 * onViewReady sets up the list, registers a retry action and calls reloadData. reloadData either
 * asks the presenter to refresh when a user is logged in, or builds the logged-out view locally.
 * showMineData and showError draw the result, and EventBus subscribers call reloadData again when
 * a matching event code arrives. Every path that adds a header first removes the existing ones, so
 * only one header is shown at a time.
 */
package feature.mvp.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import base.common.mvp.fragment.BaseLazyFragment as BaseFragment
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.joinQqGroup
import com.valmevik.gallery.R
import com.umeng.socialize.UMShareAPI
import mine.adapter.HorizontalStickerAdapter
import mine.mvp.contract.MineContract
import app.mine.presenter.MinePresenter
import gallery.bean.MineData
import gallery.bean.MineHorizontalData
import kotlinx.android.synthetic.main.gallery_fragment_mine.*
import app.core.data.local.prefs.VipStore as AppConfig
import app.core.data.local.prefs.UserPrefs as UserSession
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.app.base.common.utils.Logger
import com.app.base.common.utils.CocosDetailNavigator as StickerRouter
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import app.core.base.common.router.helper.RouterHelper as LoginNavigator
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import com.dylanc.loadinghelper.ViewType as StateType
import com.blankj.utilcode.util.Utils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的视图
 */
class MineFragment : BaseFragment<MineContract.Presenter>(), MineContract.MineView, View.OnClickListener {

    /**
     * The header views are nullable because they exist only after addHeaderView inflates a header,
     * and each rebuild replaces them with the new header's views.
     */
    private var avatarView: ImageView? = null

    private var nameView: TextView? = null

    private var candyNumView: TextView? = null

    private var bulbNumView: TextView? = null

    /**
     * Created on first access, then reused by every reload for the fragment's lifetime.
     */
    private val adapter by lazy { HorizontalStickerAdapter() }


    /**
     * Set from buy_count of each MineData passed to showMineData, and 0 until then.
     */
    var buyCount = 0


    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getPresenterClass(): Class<MinePresenter> {
        return MinePresenter::class.java
    }

    /**
     * Supplies the fragment's layout resource id to the base class.
     */
    override fun createPresenter() = R.layout.gallery_fragment_mine

    /**
     * The list must be wired before reloadData runs, because both reload branches add a header and
     * an empty view or data to the adapter.
     */
    override fun onViewReady(view: View) {
        super.onViewReady(view)
        initRecyclerView()
        loadMineData()
        reloadData(true)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // The header stays above the empty and login views.
        adapter.headerWithEmptyEnable = true
        adapter.setOnStickerClickListener(object : HorizontalStickerAdapter.OnStickerClickListener {
            override fun onStickerClick(sticker: Sticker) {
                // Navigation happens only while the fragment is attached to an activity.
                activity?.let {
                    StickerRouter.openDetail(it, childFragmentManager, sticker, "首页")
                }
            }
        })
    }

    /**
     * Drops the old header and data, then shows the empty-gallery view, and callers add a fresh
     * header afterwards.
     */
    private fun showEmptyView() {
        adapter.removeAllHeaderView()
        val emptyView = layoutInflater.inflate(R.layout.gallery_layout_mine_empty_view, null, false)

        val contentTv = emptyView.findViewById<TextView>(R.id.tv_tips)
        contentTv.text = "画廊空空如也..赶紧开动起来吧~"

        // Clearing the list lets the adapter show the empty view instead of old sticker rows.
        adapter.setNewData(arrayListOf())
        adapter.setEmptyView(emptyView)
    }

    /**
     * Builds a new header, stores its views in the fields above and routes its clicks to onClick.
     */
    private fun addHeaderView() {
        val headerView = layoutInflater.inflate(R.layout.gallery_header_mine, recyclerView, false)
        avatarView = headerView.findViewById(R.id.iv_avatar)
        nameView = headerView.findViewById<TextView>(R.id.tv_name)
        candyNumView = headerView.findViewById(R.id.tv_candy_num)
        bulbNumView = headerView.findViewById(R.id.tv_bulb_num)
        val settingView = headerView.findViewById<ImageView>(R.id.iv_setting)
        settingView.setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tv_one).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tv_two).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tv_three).setOnClickListener(this)


        // Must run after the fields are assigned, because the logged-in branch dereferences
        // avatarView with !! and would throw if no header existed.
        refreshUserInfo()
        candyNumView?.setOnClickListener(this)
        bulbNumView?.setOnClickListener(this)

        adapter.addHeaderView(headerView)
    }

    /**
     * Reads the user session each time it is called, so header values always match the latest
     * session data rather than cached fragment state.
     */
    private fun refreshUserInfo() {
        avatarView?.setOnClickListener(this)
        if (UserSession.isLoggedIn()) {
            nameView?.text = UserSession.nickname
            ImageLoader.getInstance().load(Utils.getApp(), ImageRequestBuilder.create()
                .url(UserSession.avatar)
                .imageView(avatarView!!)
                .build()
            )

            // The count and its label form two lines. An integral of 120 shows "120" at 24sp on
            // top and the label at 11sp below, each in its own colour.
            candyNumView?.text = SpanUtils().append(UserSession.integral.toString())
                .setFontSize(24, true)
                .setForegroundColor(Utils.getApp().resources.getColor(R.color.core_color_3B3B3F))
                .appendLine()
                .append("萝卜币")
                .setFontSize(11, true)
                .setForegroundColor(Utils.getApp().resources.getColor(R.color.core_color_929299))
                .create()

            bulbNumView?.text = SpanUtils().append(UserSession.tipsCount.toString())
                .setFontSize(24, true)
                .setForegroundColor(Utils.getApp().resources.getColor(R.color.core_color_3B3B3F))
                .appendLine()
                .append("放大镜")
                .setFontSize(11, true)
                .setForegroundColor(Utils.getApp().resources.getColor(R.color.core_color_929299))
                .create()


        } else {
            // The placeholder name is set only while an activity is attached.
            activity?.run {
                nameView?.text = "开心贴贴"
            }

            // When logged out, the avatar, name and both counters are reset to fixed placeholders,
            // so no previous user's values stay visible.
            avatarView?.setImageResource(R.mipmap.ic_gallery_no_login_avatar)
            candyNumView?.text = "0"
            bulbNumView?.text = "0"

        }
    }

    /**
     * Replaces the content with a login prompt whose button opens the login flow.
     */
    private fun showNoLoginView() {
        adapter.removeAllHeaderView()

        val loginView = layoutInflater.inflate(R.layout.gallery_layout_mine_no_login, recyclerView, false)
        loginView.findViewById<TextView>(R.id.tv_login).setOnClickListener {
            LoginNavigator.showLogin(
                childFragmentManager,
                "画廊"
            )
        }

        adapter.setNewData(arrayListOf())
        adapter.setEmptyView(loginView)
    }

    private fun loadMineData() {
        // The retry action always reloads with the loading state shown.
        viewHolder?.apply {
            setRetryAction { reloadData(true) }
        }

    }

    /**
     * When enableLoading is false, the current content stays on screen during the refresh. When
     * logged out, no request is made and the page is built locally.
     */
    private fun reloadData(enableLoading: Boolean) {
        if (UserSession.isLoggedIn()) {
            if (enableLoading) {
                viewHolder?.showLoading()
            }
            presenter?.onRefresh()
        } else {
            viewHolder?.showContent()
            showNoLoginView()
            addHeaderView()
        }
    }

    /**
     * Rebuilds the header on each delivery, so the counters reflect the session data at that
     * moment.
     */
    override fun showMineData(data: MineData) {
        viewHolder?.showContent()

        val stickers = data.list
        buyCount = data.buy_count

        // An empty list shows the empty view. Otherwise the old headers are removed first so that
        // headers do not stack.
        if (stickers.size == 0) {
            showEmptyView()
            addHeaderView()
        } else {
            adapter.removeAllHeaderView()
            addHeaderView()


            // All stickers go into a single item, so the adapter holds one row. For example, 5
            // stickers become one MineHorizontalData holding all 5.
            val result: MutableList<MineHorizontalData> = arrayListOf()
            val item = MineHorizontalData(horizontalData = stickers)
            result.add(item)

            adapter.setNewData(result)

        }
    }

    /**
     * After the base handling, the loading helper switches to its error state and shows msg there.
     */
    override fun showError(msg: String, errorCode: Int) {
        super<BaseFragment>.showError(msg, errorCode)
        viewHolder?.apply {
            showErrorView()
            // The cast throws a ClassCastException if the ERROR state is registered with another
            // adapter type.
            val errorState = getState(StateType.ERROR) as ErrorStateAdapter
            errorState.setMessage(msg)
            errorState.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to UMShareAPI so that share and login callbacks started from
        // this screen can complete.
        UMShareAPI.get(Utils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every branch acts only while an activity is attached. The avatar and settings icons open the
     * same screen, and so do both counters.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_avatar -> activity?.run {
                LoginNavigator.openLoginSettings(this, childFragmentManager, "画廊")
            }

            // An empty group value only logs a warning, and nothing opens.
            R.id.tv_two -> AppConfig.instance.qqGroup.let {
                if (!TextUtils.isEmpty(it)) {

                    activity?.run {
                        this.joinQqGroup(it)
                    }
                } else {
                    Logger.log.warn("当前跳转QQ的key不存在")
                }
            }


            R.id.tv_one -> activity?.run {
                LoginNavigator.openContribution(
                    this,
                    childFragmentManager,
                    "画廊"
                )
            }

            R.id.tv_three -> activity?.run {
                LoginNavigator.openAboutUs()
            }

            R.id.iv_setting -> activity?.run {
                LoginNavigator.openLoginSettings(this, childFragmentManager, "画廊")
            }

            R.id.tv_candy_num, R.id.tv_bulb_num -> activity?.run {
                LoginNavigator.openPayCenter(this, childFragmentManager, "画廊")
            }

            R.id.tv_all -> activity?.run {
                LoginNavigator.openAllWorks(
                    this,
                    childFragmentManager,
                    "画廊"
                )
            }

        }
    }


    /**
     * EventBus matches subscribers by the erased EventMessage class, so every handler below
     * receives every EventMessage and filters by code. Only codes 3 and 4 reload with the loading
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuc(message: EventMessage<LoginInfo>) {
        when (message.code) {
            3 -> reloadData(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(message: EventMessage<Int>) {
        when (message.code) {
            4 -> reloadData(true)
        }
    }


    /**
     * Codes 10 and 15 reload without the loading view, so the current content stays visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCandyOrBulb(message: EventMessage<Int>) {
        when (message.code) {
            10,
            15 -> reloadData(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyGoodsSuc(message: EventMessage<Int>) {
        // Code 11 triggers a silent reload.
        when (message.code) {
            11 -> reloadData(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(message: EventMessage<GameUpdate>) {
        // Code 8 triggers a silent reload.
        when (message.code) {
            8 -> reloadData(false)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateVipInfo(message: EventMessage<Int>) {
        // Code 17 triggers a silent reload.
        when (message.code) {
            17 -> {
                reloadData(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfo(message: EventMessage<Int>) {
        // Code 9 triggers a silent reload, which rebuilds the header from the current session.
        when (message.code) {
            9 -> {
                reloadData(false)
            }
        }
    }


}
