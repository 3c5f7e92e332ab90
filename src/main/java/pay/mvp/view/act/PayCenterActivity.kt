/*
 * Shows a recharge screen that lists purchasable goods and tips beneath a header with the user's
 * locally stored balances. onCreate first injects the "from" route parameter. initView then wires
 * pull-to-refresh, the retry action and the list, records an analytics event with "from", and
 * starts the first load. loadData asks the presenter for data, which answers through showPayCenter
 * or showError; both stop the refresh indicator and change the loading overlay. An EventBus
 * message with code 11 re-reads the balances without reloading the list.
 */
package pay.mvp.view.act

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.valmevik.box.corelibrary.bean.BuyGoodsInfo
import com.pay.module.R
import kotlinx.android.synthetic.main.pay_act_pay_center.*
import miretro.adapter.PayCenterAdapter
import payment.mvp.contract.PayCenterContract
import payment.mvp.presenter.PayCenterPresenter
import mvp.ljb.kt.act.BaseMvpFragmentActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pay.bean.PayCenterBean
import pay.bean.PayCenterResult
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import app.core.base.common.router.helper.RouterHelper
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.UserPrefs as UserInfo
import app.loading.state.LoadingController
import com.dylanc.loadinghelper.ViewType as LoadingState

/**
 * ARouter resolves this path to the activity; the generated injector fills the autowired field.
 */
@Route(path = "/pay/pay_center")
class PayCenterActivity : BaseMvpFragmentActivity<PayCenterContract.Presenter>(), PayCenterContract.PayCenterView {

    /**
     * Created lazily on first use; it holds the loading and error overlays and the retry action
     * registered in requestData.
     */
    private val loadingController by lazy {
        LoadingController(this)
    }

    private val adapter by lazy {
        PayCenterAdapter()
    }

    /**
     * Both stay null until the first successful load builds the header, so the safe calls in
     * refreshBalances do nothing before then.
     */
    private var candyNumView: TextView? = null
    private var bulbNumView: TextView? = null

    @JvmField
    @Autowired
    var from: String = ""

    private fun trackRechargePage() {
        Analytics.tracker.trackEvent("recharge_page", EventParams.of("from", from))
    }

    private fun initRecyclerView() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        adapter.setItemClickListener(object : PayCenterAdapter.ItemClickListener {
            override fun onItemClick(data: BuyGoodsInfo) {
                // Tapping an item hands only the goods id to the pay flow, shown through this
                // activity's fragment manager.
                RouterHelper.openPay(supportFragmentManager, data.id)
            }

        })
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener {
            // Pull-to-refresh skips the full overlay because the refresh control already shows
            // progress.
            loadData(autoShowLoading = false)
        }
    }

    private fun addHeader() {
        // The recyclerView is passed as parent only to resolve layout params; attachToRoot is
        // false because the adapter attaches the header itself.
        val headerView = layoutInflater.inflate(R.layout.pay_header_pay_center, recyclerView, false)
        candyNumView = headerView.findViewById(R.id.tv_candy_num)
        bulbNumView = headerView.findViewById(R.id.tv_bulb_num)
        // The 300 ms debounce stops a quick double tap from opening the record screen twice.
        ClickUtils.applySingleDebouncing(candyNumView, 300) { ARouter.getInstance().build("/pay/carrot_record").navigation() }
        refreshBalances()
        adapter.addHeaderView(headerView)
    }

    private fun requestData() {
        // Only the retry action is registered here; retrying reloads with the overlay visible.
        loadingController.setRetryAction {
            loadData(true)
        }
    }

    override fun getLayoutId(): Int = R.layout.pay_act_pay_center

    override fun isRegisterEventBus(): Boolean = true

    override fun initView() {
        // The listeners and the retry action are set up before loadData, so they exist when the
        // first response or error arrives.
        super.initView()
        initRefresh()
        requestData()
        initRecyclerView()
        iv_back.setOnClickListener {
            onBackPressed()
        }
        // 上报事件
        trackRechargePage()
        loadData(true)
    }

    fun refreshBalances() {
        // Values come from local preferences, not from the PayCenterResult, so they are only as
        // fresh as the stored user data.
        candyNumView?.text = UserInfo.getIntegral().toString()
        bulbNumView?.text = UserInfo.getTipsCount().toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so "from" is set before any setup the base
        // class runs there.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun isImmersive(): Boolean = true

    /**
     * Delivered on the main thread because the handler updates TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyGoodsSuc(message: EventMessage<Int>) {
        // Messages with any other code are ignored.
        if (message.code == 11) {
            refreshBalances()
        }
    }

    override fun getPresenterClass(): Class<PayCenterPresenter> = PayCenterPresenter::class.java

    private fun loadData(autoShowLoading: Boolean) {
        if (autoShowLoading) {
            loadingController.show()
        }
        // If the presenter is null, nothing is requested and the overlay shown above stays
        // visible.
        getPresenter()?.loadPayCenter()
    }

    override fun showPayCenter(data: PayCenterResult) {
        loadingController.hide()
        refresh.finishRefresh()
        // The header is created once; later loads only update its balances
        if (candyNumView == null) addHeader() else refreshBalances()
        // The list has exactly two sections: type 1 holds the goods and type 2 holds the tips.
        // setNewData replaces everything from the previous load.
        val list = arrayListOf<PayCenterBean>()
        list.add(PayCenterBean(1, data.list))
        list.add(PayCenterBean(2, data.tips))
        adapter.setNewData(list)
    }


    override fun showError(msg: String, code: Int) {
        super<BaseMvpFragmentActivity>.showError(msg, code)
        // hideAll clears other overlays before the error overlay is shown. The cast assumes the
        // registered error state is an ErrorStateAdapter and throws otherwise.
        loadingController.hideAll()
        refresh.finishRefresh()
        (loadingController.getState(LoadingState.ERROR) as ErrorStateAdapter).apply {
            setMessage(msg)
            show()
        }
    }
}
