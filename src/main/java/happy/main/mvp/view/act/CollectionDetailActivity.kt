/*
 * Shows one sticker series (theme) in a two-column grid with a header built from the series card,
 * lets the user unlock it with candy, and shares it. Data arrives either as a SerialCard in the
 * intent or from the presenter by id, and both paths end in setHeader and starAnimator. The enter
 * transition is postponed in onCreate and resumed only after data or an error is shown. Scrolling
 * adds up to mDistanceY, and that one value drives the cover image height, the grey backdrop
 * margin and the toolbar title swap. Unlock results go out and come back over EventBus with codes
 * 11, 12 and 8.
 */
package happy.main.mvp.view.act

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
import com.blankj.utilcode.util.SpanUtils
import com.dylanc.loadinghelper.LoadingHelper
import com.dylanc.loadinghelper.ViewType
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.animation.RotateAnimatorBuilder
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.UnLockNotice
import com.valmevik.box.corelibrary.dialog.candy.CandyLackTipDialog
import com.valmevik.box.corelibrary.eventbus.EventBusUtils
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.valmevik.box.corelibrary.helper.StickerDetailHelper
import com.valmevik.box.corelibrary.helper.ToastUtil
import com.valmevik.box.corelibrary.image.ImageLoader
import com.valmevik.box.corelibrary.image.options.ImageLoaderOptions
import com.valmevik.box.corelibrary.loading.ErrorAdapter
import app.core.data.local.prefs.VipStore as FeatureSwitch
import app.core.data.local.prefs.UserPrefs as UserManager
import com.valmevik.box.corelibrary.share.ShareDialog
import com.valmevik.box.corelibrary.share.ShareParams
import com.valmevik.box.corelibrary.utils.getScreenHeight
import com.valmevik.box.corelibrary.utils.getScreenWidth
import com.valmevik.box.corelibrary.utils.getUnlockType
import com.valmevik.box.corelibrary.utils.pickShareMessage
import com.valmevik.box.corelibrary.widget.decoration.ItemDecorationBuilder
import com.valmevik.home.R
import com.umeng.socialize.UMShareAPI

import happy.main.adapter.SeriesDetailAdapter
import happy.main.mvp.contract.SeriesDetailContract
import happy.main.mvp.presenter.SeriesDetailPresenter

import jkfpqk.tyuiop.tyuiop.tyuiop.ejkqlq_2

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils as t
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.Utils as x0
@Route(path = "/home/series_detail")
class CollectionDetailActivity : BaseMvpFragmentActivity<SeriesDetailContract.IPresenter>(), SeriesDetailContract.IView, View.OnClickListener {

    /**
     * Process-wide flag kept in the companion, so every instance of this screen reads and writes
     * the same value.
     */
    companion object {
        private var sUnlocked: Boolean = false

        fun isUnlocked(): Boolean {
            return sUnlocked
        }

        fun setUnlocked(unlocked: Boolean) {
            sUnlocked = unlocked
        }
    }

    /**
     * The series being shown. It is set from the intent extra or from each getSeriesData result,
     * and it is read by the header, lock state, unlock click and unlock broadcast.
     */
    private var mSerialCard: SerialCard? = null
    /**
     * Id used for every fetch and for the code 11 unlock broadcast. It is set in refreshData,
     * either from the card or from the KEY_SERIES_ID extra.
     */
    private var mSerialId: Int = 0

    private var viewHalf: View? = null
    /**
     * Running total of vertical scroll in pixels, built from each onScrolled dy. It starts at 0,
     * and 0 is read as "at the top" by setBgView and setChangeImgTopHeight.
     */
    private var mDistanceY = 0
    private var mHeight: Int = 0

    /**
     * Screen y of the author text, measured once after layout. While it is still 0, the scroll
     * listener never switches the toolbar title.
     */
    private var mBgViewTop: Int = 0
    /**
     * Screen y of the author text minus the qb_px_30 dimension, measured once. It is the base from
     * which setBgView subtracts scroll.
     */
    private var mAuthorHeight: Int = 0


    private var tvSeriesName: TextView? = null

    @Autowired
    @JvmField
    var mDetailType = 1//默认主题页

    private val mAdapter by lazy { SeriesDetailAdapter() }
    private val mLayoutManager by lazy { GridLayoutManager(this, 2) }

    /**
     * Resting cover height, keeping a 327:176 ratio to the screen width. For example, a width of
     * 1080 gives 1080 * 176 / 327 ≈ 581.3.
     */
    private val mDefaultHeight: Float = getScreenWidth().toFloat() * 176 / 327


    private val mLoadingHelper by lazy { LoadingHelper(this) }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_series_detail
    }

    /**
     * The extra is cast to SerialCard only when present. When it is absent, refreshData falls back
     * to fetching by id.
     */
    override fun initData() {
        super.initData()
        val intent = this.intent
        if (intent != null) {
            val obj = intent.getSerializableExtra("KEY_SERIES_DATA")
            if (obj != null) {
                mSerialCard = obj as SerialCard
            }
        }
        refreshData()
    }

    override fun initView() {
        super.initView()
        setRecyclerView()
        setFooter()
        setClickListener()
        setRetry()
        // The two toolbar buttons route to onClick through this activity as listener. The candy
        // unlock button is wired later, in setLockStatus.
        ClickUtils.rtyuio(findViewById<View>(R.id.iv_close_up), this@CollectionDetailActivity)
        ClickUtils.rtyuio(findViewById<View>(R.id.iv_share_up), this@CollectionDetailActivity)
    }

    /**
     * Moves the grey backdrop up as the list scrolls. Its top margin is mAuthorHeight - mDistanceY
     * but never below the SizeUtils.tyuiop(15f) value. For example, with mAuthorHeight 600 and
     * scroll 100 the margin is 500. Once scrolling passes about 600, the floor value holds
     * instead. At scroll 0 the backdrop is flat and full width, and otherwise it uses the rounded
     * shape with side insets.
     */
    fun setBgView() {
        val bgViewTopMargin = SizeUtils.tyuiop(15f)
        val bgView = findViewById<View>(R.id.bg_view)
        val marginLayoutParams = bgView.layoutParams as ConstraintLayout.LayoutParams
        val height: Int = mAuthorHeight - mDistanceY

        val leftMargin: Int
        val rightMargin: Int

        if (mDistanceY == 0) {
            findViewById<View>(R.id.bg_view).setBackgroundResource(R.color.main_color_f7f7f7)
            leftMargin = 0
            rightMargin = 0
        } else {
            findViewById<View>(R.id.bg_view).setBackgroundResource(R.drawable.main_shape_r30_top_f7f7f7)
            leftMargin = bgViewTopMargin
            rightMargin = bgViewTopMargin
        }

        val bottomMargin: Int = if (height > bgViewTopMargin) height else bgViewTopMargin
        // The clamped value is passed as the second argument of setMargins, which is the top
        // margin.
        marginLayoutParams.setMargins(leftMargin, bottomMargin, rightMargin, 0)
        findViewById<View>(R.id.bg_view).layoutParams = marginLayoutParams

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to UMShareAPI so a share started from ShareDialog can complete.
        UMShareAPI.get(x0.tyuiop()).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Finishing this way plays the shared-element return transition set up in
        // setupWindowAnimations.
        supportFinishAfterTransition()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_close_up -> {
                onBackPressed()
            }
            R.id.iv_share_up -> {
                // Share content comes from FeatureSwitch.getShare(), and pickShareMessage chooses
                // the title and content from its list.
                FeatureSwitch.getShare().apply {
                    val title = pickShareMessage(list)
                    ShareDialog.show(
                        supportFragmentManager,
                        ShareParams.Builder()
                            .setTaskId(4)
                            .setImgUrl(icon)
                            .setTitle(title.title)
                            .setMessage(title.content)
                            .setFrom("主题详情")
                            .setTargetUrl(url)
                            .build(1)
                    )
                }
            }

            R.id.bg_candy_unlock_theme -> {
                mSerialCard?.let {
                    val serialId = it.id
                    // Nothing happens for a series whose can_use is 1. The event is reported for
                    // every locked tap, whether or not the purchase can go ahead.
                    if (it.can_use != 1) {//没解锁
                        // A balance equal to total_price is enough. The purchase uses goodsType 1,
                        // which is the branch in useCandyBuyResult that shows the toast and
                        // broadcasts sticker ids.
                        if (UserManager.getIntegral() >= it.total_price) {//糖果足够购买
                            getPresenter()?.useCandyBuy(serialId, 1)
                        } else {
                            CandyLackTipDialog.show(supportFragmentManager, "主题页面")
                        }
                        EventReporter.report(
                            "theme_unlock",
                            EventParams.of("type", "萝卜解锁", "name", it.name)
                        )
                    }
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so mDetailType already holds the routed value when
        // the base class setup runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // The enter transition stays postponed until starAnimator runs. That happens in
        // getSeriesData, in loadFail, or on the intent-card path of refreshData.
        delayAnimator()
        setupWindowAnimations()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun registerPresenter(): Class<SeriesDetailPresenter> {
        return SeriesDetailPresenter::class.java
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyResult(message: EventMessage<Int>) {
        when (message.code) {
            11 -> {
                val data = message.data
                if(data!=null && data == 1){
                    loadDataOnline(false)
                    noticeUnlockSuc(1, mSerialId)
                }

            }
        }
    }

    /**
     * 游戏退出后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameOut(eventMessage: EventMessage<GameUpdate>) {
        when (eventMessage.code) {
            8 -> {
                loadDataOnline(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unLockSuc(message: EventMessage<UnLockNotice>) {
        when (message.code) {
            12 -> {
                val notice = message.data
                if (notice != null) {
                    if (notice.goodsType == 2) {
                        loadDataOnline(false)
                    }
                }
            }
        }
    }

    /**
     * When hasLoading is true, mLoadingHelper.ertyui() runs before the request. Event-driven
     * reloads pass false, so they skip that call.
     */
    private fun loadDataOnline(hasLoading: Boolean) {
        if (hasLoading) {
            mLoadingHelper.ertyui()
        }
        if (mDetailType == 1) {
            getPresenter()?.getSeriesDetail(mSerialId)//获取主题详情数据
        } else {
            getPresenter()?.getIndexSeriesDetail(mSerialId)//获取索引主题详情数据
        }

    }

    /**
     * Replaces the card and the grid items, rebuilds the header, then releases the postponed
     * transition.
     */
    override fun getSeriesData(data: SerialCard) {
        mLoadingHelper.rtyuio()
        mSerialCard = data
        mAdapter.iopasd(data.stickers)
        setHeader()
        starAnimator()
    }

    override fun useCandyBuyResult(id: Int, data: BuyGoodsResult, goodsType: Int) {
        // The balance returned by the purchase is stored locally before the reload, so later candy
        // checks in onClick use it.
        UserManager.setIntegral(data.integral)
        loadDataOnline(false)
        if (goodsType == 1) {
            ToastUtil.show("恭喜大大解锁成功~")
        }

        noticeUnlockSuc(goodsType, id)
    }

    /**
     * 通过事件告知其他页面解锁状态
     */
    private fun noticeUnlockSuc(goodsType: Int, id: Int) {
        when (goodsType) {
            1 -> {
                val stickers: MutableList<Int> = mutableListOf()
                mSerialCard?.let {
                    it.stickers?.let { stickerList ->
                        stickerList.forEach { sticker ->
                            stickers.add(sticker.id)
                        }
                    }
                }
                val unLockNotice = UnLockNotice(goodsType, id, stickers)
                EventBusUtils.sendEvent(EventMessage(12, unLockNotice))
            }
            2 -> {
                val unLockNotice = UnLockNotice(goodsType, id, null)
                EventBusUtils.sendEvent(EventMessage(12, unLockNotice))
            }
        }
    }

    /**
     * Shows the error view with the presenter message. It still calls starAnimator so the
     * postponed transition is not left waiting on a failed load.
     */
    override fun loadFail(msg: String, page: Int) {
        mLoadingHelper?.let {
            it.iopasd()
            val errorAdapter = it.tyuiop<ErrorAdapter>(ViewType.ERROR)
            errorAdapter.setErrorText(msg)
            errorAdapter.refresh()
        }
        starAnimator()
    }

    /**
     * 设置解锁状态
     */
    private fun setLockStatus(tvLock: TextView, bgView: View) {
        mSerialCard?.let {

            when (getUnlockType(it.can_use, it.is_own)) {
                1 -> {//糖果解锁
                    bgView.visibility = View.VISIBLE
                    tvLock.visibility = View.VISIBLE
                    tvLock.text = SpanUtils()
                        .tyuiop(it.total_price.toString())
                        .tyuiop(22, true)
                        .tyuiop(" ")
                        .tyuiop("解锁主题")
                        .rtyuio()
                }

                else -> {
                    bgView.visibility = View.GONE
                    tvLock.visibility = View.GONE
                }
            }
        }
        ClickUtils.rtyuio(findViewById<View>(R.id.bg_candy_unlock_theme), this)
    }

    private fun setHeader() {
        mSerialCard?.let {

            val headerView = layoutInflater.inflate(R.layout.main_header_series_detail, null, false)
            // Old headers are removed first, so each reload or retry leaves exactly one header
            // above the grid.
            mAdapter.removeAllHeaderView()
            mAdapter.iopasd(headerView)

            val ivTopImage = headerView.findViewById<ImageView>(R.id.iv_top)
            val ivAvatar = headerView.findViewById<ImageView>(R.id.iv_avatar)
            val tvAuthor = headerView.findViewById<TextView>(R.id.tv_author)
            tvSeriesName = headerView.findViewById(R.id.tv_series_name)
            viewHalf=headerView.findViewById(R.id.view_half)

            // The cover and its blurred copy load the same preview image. iv_mask starts hidden
            // and is made visible once scrolling begins, in setChangeImgTopHeight.
            ImageLoader.getInstance().load(
                x0.tyuiop(), ImageLoaderOptions.builder().imageView(findViewById<View>(R.id.iv_top_img) as ImageView)
                    .url(it.complete_preview_webp).transformation(
                        ejkqlq_2(
                            20, 0,
                            ejkqlq_2.rtyuio_2.TOP
                        )
                    )
                    .crossFade(true).build()
            )
            ImageLoader.getInstance().load(
                x0.tyuiop(), ImageLoaderOptions.builder().imageView(findViewById<View>(R.id.iv_mask) as ImageView)
                    .url(it.complete_preview_webp)
                    .blur(25)
                    .crossFade(true).build()
            )

            it.uploader?.let {
                ImageLoader.getInstance().load(
                    x0.tyuiop(), ImageLoaderOptions.builder().imageView(ivAvatar)
                        .url(it.avatar)
                        .circle(true).build()
                )
                tvAuthor.text = it.nickname
            }
            tvSeriesName?.text = it.name
            findViewById<TextView>(R.id.iv_title).text = it.name

            // Posting defers the read until the header has been laid out, so the on-screen
            // position is real. The 0 check keeps only the first measurement across header
            // rebuilds.
            tvAuthor.post {
                val location = IntArray(2)
                tvAuthor.getLocationOnScreen(location)
                if (mBgViewTop == 0) {
                    mBgViewTop = location[1]
                }

            }

            // This is measured against tvAuthor but posted on viewHalf. setBgView runs here so the
            // backdrop is placed right away, before any scroll.
            viewHalf?.post {
                val location = IntArray(2)
                tvAuthor.getLocationOnScreen(location)
                if (this.mAuthorHeight == 0) {
                    this.mAuthorHeight = location[1] - this.resources.getDimensionPixelSize(R.dimen.qb_px_30)
                }
                setBgView()
            }

            val tvLock = findViewById<TextView>(R.id.tv_candy_unlock_theme)
            val bgView = findViewById<View>(R.id.bg_candy_unlock_theme)
            setLockStatus(tvLock, bgView)

        }
    }

    private fun setFooter() {
        // The footer is inflated against the RecyclerView for its layout params but not attached
        // to it. The adapter owns it through mAdapter.fghjkl.
        val footerView = layoutInflater.inflate(R.layout.main_item_series_detail_footer, findViewById<RecyclerView>(R.id.recyclerView), false)
        mAdapter.fghjkl(footerView)
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            ItemDecorationBuilder(getActivity())
                .setHorizontalSpacing(SizeUtils.tyuiop(20f))
                .setVerticalSpacing(SizeUtils.tyuiop(15f))
                .setIncludeEdge(true)
                .setEdgeSpacing(SizeUtils.tyuiop(17f), SizeUtils.tyuiop(17f))
                .build()

        )
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is summed rather than read from the list, so the value depends on receiving
                // every scroll callback from the start.
                mDistanceY += dy

                setChangeImgTopHeight()
                setBgView()

                t.fghjkl("dev", "mDistanceY: $mDistanceY")

                //更新toolbar的背景
                // top_up布局 切换时平滑过渡
                val bgStatusHeight = mBgViewTop
                // The swap needs both a measured mBgViewTop, which is at least 1, and a scroll
                // that has reached it. For example, with mBgViewTop 700 the toolbar turns solid
                // once 700 px have been scrolled.
                if (1 <= bgStatusHeight && mDistanceY >= bgStatusHeight) {
                    findViewById<ConstraintLayout>(R.id.group_top_up).setBackgroundResource(R.drawable.main_shape_r30_top_f7f7f7)

                    //系列名的显隐
                    if (findViewById<TextView>(R.id.iv_title).visibility != View.VISIBLE) {
                        tvSeriesName?.let {
                            if (it.visibility != View.INVISIBLE) {
                                it.visibility = View.INVISIBLE
                            }
                        }
                        findViewById<TextView>(R.id.iv_title).visibility = View.VISIBLE
                        RotateAnimatorBuilder.of(findViewById<TextView>(R.id.iv_title))
                            .setValues(1f, 0.95f, 0.9f)
                            .setDuration(200)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                    }

                } else {
                    findViewById<ConstraintLayout>(R.id.group_top_up).setBackgroundResource(R.color.transparent)

                    //系列名的显隐
                    if (findViewById<TextView>(R.id.iv_title).visibility != View.GONE) {
                        findViewById<TextView>(R.id.iv_title).visibility = View.GONE
                        tvSeriesName?.let {
                            if (it.visibility != View.VISIBLE) {
                                it.visibility = View.VISIBLE
                            }
                            RotateAnimatorBuilder.of(it)
                                .setValues(0.9f, 0.95f, 1f)
                                .setDuration(200)
                                .setInterpolator(AccelerateDecelerateInterpolator())
                                .start()
                        }
                    }


                }
            }
        })
    }

    /**
     * The cover grows one pixel for each pixel scrolled and is capped at screen height. For
     * example, 581.3 + 200 gives 781. The params read from iv_top_img are then applied to iv_mask.
     */
    private fun setChangeImgTopHeight() {
        mHeight = (mDefaultHeight + mDistanceY).toInt()
        if (mHeight >= getScreenHeight()) {
            mHeight = getScreenHeight()
        }
        if (mDistanceY == 0) {
            findViewById<ImageView>(R.id.iv_mask).alpha = 0f
        } else {
            findViewById<ImageView>(R.id.iv_mask).alpha = 1f
        }
        /** 顶部图片放大 */
        val topImg = findViewById<ImageView>(R.id.iv_top_img)

        val params = topImg.layoutParams as ConstraintLayout.LayoutParams
        params.width = getScreenWidth()
        params.height = mHeight
        findViewById<ImageView>(R.id.iv_mask).layoutParams = params
    }

    /** 设置界面过度入场动画 */
    private fun setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val slide = TransitionInflater.from(this)
                .inflateTransition(R.transition.slide_from_bottom)
            val window = window


            window.enterTransition = slide
            val enterTransition = window.enterTransition
            enterTransition.duration = 500
            window.setSharedElementsUseOverlay(false)
            val transitionSet = TransitionSet()
            transitionSet.addTransition(ChangeImageTransform())
                .addTransition(ChangeBounds())
            window.sharedElementEnterTransition = transitionSet
        }
    }

    private fun delayAnimator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This is paired with starAnimator so the transition waits until content exists to
            // animate.
            postponeEnterTransition()
        }
    }

    private fun starAnimator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition()
        }
    }

    /**
     * A card from the intent is shown at once without a request, and the transition starts after
     * the next layout pass. Otherwise the series is fetched by KEY_SERIES_ID, which defaults to 0,
     * with the loading view shown.
     */
    private fun refreshData() {
        if (mSerialCard == null) {
            mSerialId = intent.getIntExtra("KEY_SERIES_ID", 0)
            loadDataOnline(true)
        } else {
            mSerialId = mSerialCard!!.id
            mAdapter.iopasd(mSerialCard!!.stickers)
            setHeader()
            window.decorView.post { starAnimator() }
        }
    }

    /** 贴纸点击 */
    private fun setClickListener() {
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun tyuiop(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item at the clicked position is read from the adapter list and cast to
                // Sticker before the detail is opened.
                val sticker = mAdapter.dfghjk()[position] as Sticker
                StickerDetailHelper.show(
                    getActivity(),
                    this@CollectionDetailActivity.supportFragmentManager,
                    sticker,
                    "主题页面"
                )
            }
        })
    }

    private fun setRetry() {
        // Retry goes back through refreshData. A null mSerialCard means the fetch is repeated with
        // the loading view, and a card that is present is redrawn without a request.
        mLoadingHelper?.tyuiop {
            refreshData()
        }
    }
}
