/*
 * Shows a sticker series as a two-column grid under a header card, with a blurred cover that grows
 * and a title bar that collapses as the list scrolls. Data comes either from a SerialCard passed
 * in the intent, which is shown at once, or from an id the presenter loads, and the load ends in
 * onSeriesDetail or onError. The scroll offset distanceY drives updateCoverLayout,
 * updateBgViewMargin and the title toggle. Those compare it with screen positions captured after
 * the header's first layout. The enter transition is postponed in onCreate and resumed once
 * content or an error is shown, while bus events and purchase results trigger silent reloads.
 */
package home.mvp.view.act

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.TransitionInflater
import android.transition.TransitionSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventTracker
import app.core.data.local.prefs.UserPrefs as UserDataManager
import app.core.data.local.prefs.VipStore as ConfigCache
import app.core.base.common.router.helper.RouterHelper as CandyShortageDialog
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBusHelper
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.base.common.image.loader.ImageLoader as AppImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder as ImageOptions
import com.app.base.core.recycler.decoration.GridDecorationBuilder
import app.core.module.library.share.ShareDialogFragment as RyShareDialog
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter as ErrorStateView
import com.app.base.common.utils.CocosDetailNavigator as StickerDetailHelper
import com.blankj.utilcode.util.ToastUtils as ToastHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valmevik.box.corelibrary.ShareDialog.ShareDialogBean
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.UnLockNotice
import com.valmevik.box.corelibrary.utils.getScreenHeight
import com.valmevik.box.corelibrary.utils.getScreenWidth
import com.valmevik.box.corelibrary.utils.getUnlockStatus
import com.valmevik.box.corelibrary.utils.pickShareMessage
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator
import com.valmevik.home.R
import com.dylanc.loadinghelper.ViewType as LayoutStatus
import com.dylanc.loadinghelper.LoadingHelper as StatusLayoutManager
import com.umeng.socialize.UMShareAPI

import homepage.adapter.SeriesDetailAdapter
import homepage.mvp.contract.SeriesContract
import home.mvp.presenter.SeriesPresenter as SeriesDetailPresenter

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.home_act_series_detail.*

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ClickUtils

/**
 * 系列详情页
 */
@Route(path = "/home/series_detail")
class SeriesDetailActivity : BaseMvpFragmentActivity<SeriesContract.SeriesPresenter>(),
    SeriesContract.SeriesView, View.OnClickListener {

    //当前通过什么方式进入
    @Autowired
    @JvmField
    var mDetailType = 1

    /**
     * Id used for detail requests and unlock notices; taken from the card, or from the
     * KEY_SERIES_ID extra with 0 when absent.
     */
    private var seriesId = 0

    private var viewHalf: View? = null
    /**
     * Running sum of every dy from the scroll listener, in pixels; it is only ever added to, so 0
     * means no net scroll from the start.
     */
    private var distanceY = 0
    /**
     * Cover height in pixels: base height plus scroll, capped at the screen height.
     */
    private var mCoverHeight = 0
    /**
     * Screen y of the author text, captured once after the header lays out; while it is still 0
     * the range 1..distanceY is empty, so the collapsed title never shows.
     */
    private var mHeaderTop = 0
    /**
     * Resting top margin for bg_view: the author text's screen y minus qb_px_30, captured once
     * like mHeaderTop.
     */
    private var mStickyTop = 0
    /**
     * Series name inside the header, swapped with tv_title in the top bar as the list scrolls.
     */
    private var tvSeriesName: TextView? = null
    private var serialCard: SerialCard? = null
    private val adapter: SeriesDetailAdapter by lazy {
        SeriesDetailAdapter()
    }
    private val gridLayoutManager: GridLayoutManager by lazy {
        // Two columns; the spacing comes from the decoration added in setupRecyclerView.
        GridLayoutManager(this, 2)
    }
    /**
     * Switches the screen between loading, content and error views; its reload listener re-runs
     * initSeriesData.
     */
    private val statusManager: StatusLayoutManager by lazy {
        StatusLayoutManager(this)
    }
    /**
     * Keeps the cover at a 327:176 width-to-height ratio, e.g. a 1080 px wide screen gives 1080 *
     * 176 / 327 ≈ 581 px.
     */
    private val baseCoverHeight by lazy {
        getScreenWidth().toFloat() * 176 / 327 }

    override fun getLayoutId(): Int {
        return R.layout.home_act_series_detail
    }

    override fun initData() {
        super.initData()
        intent?.also {
            // The extra is cast straight to SerialCard, so a different Serializable under this key
            // throws ClassCastException.
            val serializableExtra = it.getSerializableExtra("KEY_SERIES_DATA")
            if (serializableExtra != null) {
                serialCard = serializableExtra as SerialCard
            }
        }
        initSeriesData()
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
        addFooter()
        setupItemClick()
        bindPresenterCallback()
        ClickUtils.applySingleDebouncing(iv_close_up, this)
        ClickUtils.applySingleDebouncing(iv_share_up, this)
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            GridDecorationBuilder(getActivity())
                .horizontalSpace(SizeUtils.dp2px(20f))
                .verticalSpace(SizeUtils.dp2px(15f))
                .includeEdge(true)
                .edgeSpace(SizeUtils.dp2px(17f), SizeUtils.dp2px(17f))
                .build()
        )
        // Runs on every scroll step, so cover size, background margin and title state always
        // follow the accumulated distanceY.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                distanceY += dy
                updateCoverLayout()
                updateBgViewMargin()
                LogUtils.d("SeriesDetail", "mDistanceY: $distanceY")
                // Collapsed once the scroll distance reaches the author's captured y, e.g.
                // mHeaderTop 400 with distanceY 450 collapses, while distanceY 300 restores the
                // header look.
                if (mHeaderTop in 1..distanceY) {//滑动的过程   title要慢慢的显示
                    group_top_up.setBackgroundResource(R.drawable.home_shape_r30_top_f7f7f7)
                    // The visibility checks make each swap and scale animation run only when the
                    // state flips, not on every scroll event.
                    if (tv_title.visibility != View.VISIBLE) {
                        tvSeriesName?.also {
                            //里面的title隐藏
                            if (it.visibility != View.INVISIBLE) {
                                it.visibility = View.INVISIBLE
                            }
                        }
                        tv_title.visibility = View.VISIBLE
                        ViewAnimator.animate(tv_title)
                            .scale(1f, .95f, 0.9f)
                            .duration(200)
                            .interpolator(AccelerateDecelerateInterpolator())
                            .start()
                    }
                } else {//显示之前的样子
                    group_top_up.setBackgroundResource(R.color.transparent)
                    if (tv_title.visibility != View.GONE) {
                        tv_title.visibility = View.GONE
                        tvSeriesName?.also {
                            if (it.visibility != View.VISIBLE) {
                                it.visibility = View.VISIBLE
                            }
                            ViewAnimator.animate(it)
                                .scale(0.9f, .95f, 1f)
                                .duration(200)
                                .interpolator(AccelerateDecelerateInterpolator())
                                .start()
                        }
                    }
                }
            }
        })
    }

    private fun setupTransition() {
        // On API 21+ the window slides in from the bottom over 500 ms, and shared elements animate
        // both bounds and image matrix; with the overlay off they are drawn inside the normal view
        // hierarchy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val w = window
            w.enterTransition = TransitionInflater.from(this).inflateTransition(R.transition.slide_from_bottom)
            w.enterTransition.duration = 500
            w.setSharedElementsUseOverlay(false)
            w.sharedElementEnterTransition = TransitionSet().addTransition(
                ChangeImageTransform()
            ).addTransition(
                ChangeBounds()
            )
        }
    }

    /**
     * 更新顶部显示
     */
    private fun updateCoverLayout() {
        // Cover grows one pixel per pixel scrolled, e.g. 581 + 200 = 781, and never exceeds the
        // screen height.
        mCoverHeight = (baseCoverHeight + distanceY).toInt()
        if (mCoverHeight >= getScreenHeight()) {
            mCoverHeight = getScreenHeight()
        }
        // The blurred mask shows only while scrolled away from the start.
        if (distanceY == 0) {
            iv_mask.alpha = 0f
        } else {
            iv_mask.alpha = 1f
        }
        // The top image's params are resized in place and the same instance is assigned to
        // iv_mask, so the mask always matches the cover's size.
        val layoutParams = iv_top_img.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = getScreenWidth()
        layoutParams.height = mCoverHeight
        iv_mask.layoutParams = layoutParams
    }

    private fun setupItemClick() {
        adapter.setOnItemClickListener(
            object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val sticker = this@SeriesDetailActivity.adapter.data[position]
                    // Opens the tapped sticker's detail, passing the page name as the source
                    // label.
                    StickerDetailHelper.openDetail(getActivity(), supportFragmentManager, sticker, "主题页面")
                }
            }
        )
    }

    /**
     * Does nothing without a card; old headers are removed first so reloads do not stack copies.
     */
    private fun addHeader() {
        if (serialCard == null) {
            return
        }
        val inflate = layoutInflater.inflate(R.layout.home_header_series_detail, null, false)
        adapter.removeAllHeaderView()
        adapter.addHeaderView(inflate)
        val viewTop = inflate.findViewById<ImageView>(R.id.iv_top)
        val ivAvatar: ImageView = inflate.findViewById(R.id.iv_avatar)
        val tvAuthor: TextView = inflate.findViewById(R.id.tv_author)
        tvSeriesName = inflate.findViewById(R.id.tv_series_name)
        viewHalf = inflate.findViewById(R.id.view_half)

        // The cover has rounded top corners (radius 20), and the mask loads the same image blurred
        // (radius 25) to sit on top of it.
        AppImageLoader.getInstance().load(
            Utils.getApp(),
            ImageOptions.builder()
                .imageView(iv_top_img)
                .url(serialCard?.complete_preview_webp)
                .transformation(
                    RoundedCornersTransformation(
                        20,
                        0,
                        RoundedCornersTransformation.CornerType.TOP
                    )
                )
                .animated(true)
                .build()
        )

        AppImageLoader.getInstance().load(
            Utils.getApp(),
            ImageOptions.builder()
                .imageView(iv_mask)
                .url(serialCard?.complete_preview_webp)
                .blur(25)
                .animated(true)
                .build()
        )
        val uploader = serialCard?.uploader
        uploader?.apply {
            AppImageLoader.getInstance().load(
                Utils.getApp(),
                ImageOptions.builder()
                    .imageView(ivAvatar)
                    .url(uploader.avatar)
                    .placeholder(R.mipmap.ic_core_avatar)
                    .error(R.mipmap.ic_core_avatar)
                    .circle(true)
                    .build()
            )
            tvAuthor.text = uploader.nickname
        }
        tvSeriesName?.text = this.serialCard?.name
        tv_title.text = this.serialCard?.name
        // Posted so the position is read after layout; the zero guard keeps only the first
        // measurement across reloads.
        tvAuthor.post {
            val location = IntArray(2)
            tvAuthor.getLocationOnScreen(location)
            if (mHeaderTop == 0) {
                mHeaderTop = location[1]
            }
        }
        // Also measures tvAuthor, not viewHalf, then applies the margin right away so bg_view
        // starts at its resting position.
        viewHalf?.post {
            val location = IntArray(2)
            tvAuthor.getLocationOnScreen(location)
            if (mStickyTop == 0) {
                mStickyTop = location[1] - resources.getDimensionPixelSize(R.dimen.qb_px_30)
            }
            updateBgViewMargin()
        }
        // These views belong to the activity layout, not the inflated header, so they are looked
        // up on the activity.
        val tvCandyUnlockTheme = findViewById<TextView>(R.id.tv_candy_unlock_theme)
        val view = findViewById<View>(R.id.bg_candy_unlock_theme)
        updateUnlockView(tvCandyUnlockTheme, view)
    }

    /**
     * Either shows the passed card right away and resumes the transition, or shows the loading
     * view and asks the presenter by id.
     */
    private fun initSeriesData() {
        if (serialCard == null) {
            seriesId = intent.getIntExtra("KEY_SERIES_ID", 0)
            requestSeriesData(true)
        } else {
            serialCard?.also {
                seriesId = it.id
                adapter.setList(it.stickers)
            }
            addHeader()
            // Posted to the decor view so the postponed transition resumes after the header and
            // list are laid out.
            window.decorView.post { startPostponedEnter() }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close_up -> onBackPressed()
            R.id.iv_share_up -> {
                // Share text comes from the cached share config; with no picked message, title and
                // content are empty strings.
                val share = ConfigCache.getShare()
                val message = share.list.pickShareMessage()
                RyShareDialog.show(
                    supportFragmentManager,
                    ShareDialogBean.Builder()
                        .setTaskId(4)
                        .setImgUrl(share.icon)
                        .setTitle(message?.title ?: "")
                        .setMessage(message?.content ?: "")
                        .setFrom("主题详情")
                        .setTargetUrl(share.url)
                        .build(1)
                )
            }
            /**
             * 解锁主题
             */
            R.id.bg_candy_unlock_theme -> {
                // Unlock only applies while can_use is not 1; it buys when local integral covers
                // total_price, otherwise shows the shortage dialog, and the tracking event is sent
                // in both cases.
                if (serialCard != null) {
                    val seriesId = serialCard!!.id
                    if (serialCard!!.can_use != 1) {
                        val integral = UserDataManager.getIntegral()
                        if (integral >= serialCard!!.total_price) {
                            getPresenter()?.buySeries(seriesId, 1)
                        } else {
                            CandyShortageDialog.showNotEnoughCoins(supportFragmentManager, "主题页面")
                        }
                        EventTracker.onEvent(
                            "theme_unlock", EventParams.of(
                                "type", "萝卜解锁",
                                "name", serialCard!!.name
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * The footer is added once in initView and is not cleared by header reloads.
     */
    private fun addFooter() {
        val view = layoutInflater.inflate(
            R.layout.home_item_series_detail_footer,
            recyclerView, false
        )
        adapter.addFooterView(view)
    }

    private fun bindPresenterCallback() {
        statusManager?.setOnReloadListener {
            initSeriesData()
        }
    }

    /**
     * bg_view's top margin follows mStickyTop - distanceY but never drops below 15 dp; e.g. 700 -
     * 300 = 400 px, while 700 - 690 = 10 px is raised to 15 dp. Side margins are 0 at rest and 15
     * dp with the rounded shape once scrolled.
     */
    fun updateBgViewMargin() {
        val paddingLeft = SizeUtils.dp2px(15f)
        val layoutParams = bg_view.layoutParams as ConstraintLayout.LayoutParams
        val marginTop = mStickyTop - distanceY
        val sideMargin: Int
        if (distanceY == 0) {
            bg_view.setBackgroundResource(R.color.home_color_f7f7f7)
            sideMargin = 0
        } else {
            bg_view.setBackgroundResource(R.drawable.home_shape_r30_top_f7f7f7)
            sideMargin = paddingLeft
        }
        layoutParams.setMargins(sideMargin, if (marginTop > paddingLeft) marginTop else paddingLeft, sideMargin, 0)
        bg_view.layoutParams = layoutParams
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to UMShareAPI so share flows started from the share dialog receive
        // their callbacks.
        UMShareAPI.get(Utils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Runs the shared-element return transition instead of finishing at once.
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so mDetailType already holds the intent value
        // during base setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // The enter transition is postponed until initSeriesData, onSeriesDetail or onError starts
        // it.
        postponeEnter()
        setupTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getPresenterClass(): Class<SeriesDetailPresenter> {
        return SeriesDetailPresenter::class.java
    }

    /**
     * Only a refresh shows the loading view, while event-driven reloads keep current content;
     * mDetailType 1 uses getSeriesDetail and any other value uses getOtherSeriesDetail.
     */
    private fun requestSeriesData(isRefresh: Boolean) {
        if (isRefresh) {
            statusManager.showLoadingView()
        }
        if (this.mDetailType == 1) {
            getPresenter()?.getSeriesDetail(seriesId)
        } else {
            getPresenter()?.getOtherSeriesDetail(seriesId)
        }

    }

    /**
     * Replaces the card and list, rebuilds the header, and resumes the postponed transition.
     */
    override fun onSeriesDetail(data: SerialCard) {
        statusManager.showContentView()
        this.serialCard = data
        adapter.setList(serialCard?.stickers)
        addHeader()
        startPostponedEnter()
    }

    /**
     * The unlock bar shows only when getUnlockStatus gives 1, with the price in 22 sp followed by
     * the label; a null can_use or is_own throws here.
     */
    private fun updateUnlockView(textView: TextView, viewBg: View) {
        if (serialCard != null) {
            val status = getUnlockStatus(serialCard?.can_use!!, serialCard?.is_own!!)
            if (status == 1) {
                viewBg.visibility = View.VISIBLE
                textView.visibility = View.VISIBLE
                textView.text = SpanUtils()
                    .append(serialCard?.total_price.toString())
                    .setFontSize(22, true)
                    .append(" ")
                    .append("解锁主题")
                    .create()

            } else {
                viewBg.visibility = View.GONE
                textView.visibility = View.GONE
            }
        }
        // Click handling is attached even when there is no card, and the onClick branch then does
        // nothing.
        ClickUtils.applySingleDebouncing(bg_candy_unlock_theme, this)
    }

    /**
     * Code 8 triggers a silent reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        if (eventMessage.code == 8) {
            requestSeriesData(false)
        }
    }

    /**
     * Code 11 with data 1 reloads and broadcasts a series unlock for seriesId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyResult(message: EventMessage<Int>) {
        if (message.code == 11) {
            message.data?.also {
                if (it == 1) {
                    requestSeriesData(false)
                    notifyUnlockResult(1, seriesId)
                }
            }
        }
    }

    /**
     * Code 12 with goodsType 2 shows a toast and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockSuc(message: EventMessage<UnLockNotice>) {
        if (message.code == 12) {
            message.data?.also {
                if (it.goodsType == 2) {
                    ToastHelper.showShort("贴图解锁成功")
                    requestSeriesData(false)
                }

            }
        }
    }


    /**
     * Stores the integral returned by the purchase, reloads, and shows the toast only for type 1
     * before broadcasting the result.
     */
    override fun onBuyResult(i: Int, data: BuyGoodsResult, type: Int) {
        UserDataManager.setIntegral(data.integral)
        requestSeriesData(false)
        if (type == 1) {
            ToastHelper.showShort("恭喜大大解锁成功~")
        }
        notifyUnlockResult(type, i)
    }

    /**
     * Type 1 posts every sticker id of the current card, or an empty list when there is no card or
     * no stickers; type 2 posts no list; other types post nothing.
     */
    private fun notifyUnlockResult(type: Int, itemId: Int) {
        when (type) {
            1 -> {
                val items = mutableListOf<Int>()
                serialCard?.also { card ->
                    card.stickers?.forEach {
                        items.add(it.id)
                    }
                }
                EventBusHelper.post(EventMessage(12, UnLockNotice(type, itemId, items)))
            }
            2 -> {
                EventBusHelper.post(EventMessage(12, UnLockNotice(type, itemId, null)))
            }
        }


    }

    /**
     * Shows the error view with the message and still resumes the transition, so a failed load
     * does not leave the screen waiting.
     */
    override fun onError(msg: String, i: Int) {
        statusManager?.apply {
            showErrorView()
            val errorView = getAdapter<ErrorStateView>(LayoutStatus.ERROR)
            errorView.setMessage(msg)
            errorView.show()
        }
        startPostponedEnter()
    }

    /**
     * Both transition helpers act only on API 21+, where postponed transitions exist.
     */
    private fun postponeEnter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition()
        }
    }

    private fun startPostponedEnter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition()
        }
    }

    companion object {
        var isShowing = false

        /**
         * JvmStatic exposes isSticky as a static method to Java callers; it returns isShowing.
         */
        @JvmStatic
        fun isSticky() = isShowing
    }
}
