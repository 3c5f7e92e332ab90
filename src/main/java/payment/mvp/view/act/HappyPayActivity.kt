/*
 * Shows a recharge page that loads a list of goods through the presenter and displays them in rows
 * of three, with a header giving the user's candy count. `initView` wires up pull-to-refresh, the
 * retry action, the list and the back button, reports a page event with `from`, then starts the
 * first load with the loading view shown. The presenter answers with `payCenterList` on success or
 * `loadFail` on failure. An EventBus message with code 11 re-reads the candy count into the
 * header.
 */
package payment.mvp.view.act

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dylanc.loadinghelper.LoadingHelper
import com.dylanc.loadinghelper.ViewType
import com.valmevik.box.corelibrary.bean.BuyGoodsInfo
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.valmevik.box.corelibrary.loading.ErrorAdapter
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.report.ReportParams
import com.valmevik.box.corelibrary.router.pay.PayNavigator
import app.core.data.local.prefs.UserPrefs as CandyManager
import com.pay.module.R

import kotlinx.android.synthetic.main.payment_activity_pay_center.*

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import payment.adapter.PayCenterAdapter
import payment.bean.PayCenterResult
import payment.mvp.contract.PayCenterContract
import payment.mvp.presenter.PayCenterPresenter

import com.blankj.utilcode.util.ClickUtils
/**
 * 快乐充值中心
 */
@Route(path = "/pay/pay_center")
class HappyPayActivity : BaseMvpFragmentActivity<PayCenterContract.IPresenter>(), PayCenterContract.IView, View.OnClickListener {

    @Autowired
    @JvmField
    var from = ""

    private val mLoadingHelper: LoadingHelper by lazy {
        LoadingHelper(this)
    }

    private val mAdapter: PayCenterAdapter by lazy {
        PayCenterAdapter()
    }
    private var tvCandyNum: TextView? = null

    override fun registerPresenter(): Class<PayCenterPresenter> {
        return PayCenterPresenter::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // `from` is filled from the intent before `super.onCreate`, so later setup such as
        // `addLog` reads the routed value rather than the empty default.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        initRefresh()
        setRetry()
        initRecycler()
        iv_back.setOnClickListener { onBackPressed() }
        addLog()
        // Only this first load passes true to show the loading view; pull-to-refresh in
        // `initRefresh` passes false.
        refreshData(true)
    }

    private fun addLog() {
        EventReporter.report("recharge_page", ReportParams.of("from", from))
    }

    //返回布局id
    override fun getLayoutId(): Int = R.layout.payment_activity_pay_center

    //是否注册eventBus
    override fun isRegisterEventBus(): Boolean = true

    override fun loadFail(msg: String, page: Int) {
        super.loadFail(msg, page)
        // The cast below expects the helper's error view to be an `ErrorAdapter`; any other type
        // throws `ClassCastException`.
        refresh.jksdfj()
        mLoadingHelper?.let {
            it.iopasd()
            (it.tyuiop(ViewType.ERROR) as ErrorAdapter).let { errorAdapter ->
                errorAdapter.setErrorMessage(msg)
                errorAdapter.rtyuio()
            }
        }
    }

    override fun payCenterList(data: PayCenterResult) {
        mLoadingHelper?.rtyuio()
        refresh.jksdfj()
        setHeader()
        // The items are grouped into rows of at most three before they reach the adapter; for
        // example, seven items become rows of 3, 3 and 1.
        averageAssignFixLength(data.list, 3).run {
            this@HappyPayActivity.mAdapter.iopasd(this)
        }
    }

    /**
     * 更新糖果数量
     */
    fun setCandyBulbNum() {
        // `tvCandyNum` stays null until `setHeader` inflates the header, so calls before the first
        // successful load change nothing.
        tvCandyNum?.text = "已拥有${CandyManager.getCandyNum()}"
    }


    private fun initRecycler() {
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(getActivity())
        mAdapter.setItemClickListener(object : PayCenterAdapter.ItemClickListener {
            override fun onItemClick(it: BuyGoodsInfo) {
                PayNavigator.showBuyDialog(supportFragmentManager, it.id)
            }
        })
    }

    private fun setRetry() {
        // The retry action on the loading helper starts a new load with the loading view shown.
        mLoadingHelper?.tyuiop {
            refreshData(true)
        }
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener {
            refreshData(false)
        }
    }

    private fun setHeader() {
        val view = layoutInflater.inflate(R.layout.payment_header_pay_center,recyclerView,false)
        tvCandyNum = view.findViewById(R.id.tv_candy_num)
        ClickUtils.rtyuio(tvCandyNum,300,this)
        setCandyBulbNum()
        mAdapter.iopasd(view)
    }

    /**
     * If `getPresenter()` returns null, no request is sent, and a loading view shown here stays
     * up.
     */
    private fun refreshData(showLoading: Boolean) {
        if (showLoading) {
            mLoadingHelper?.ertyui()
        }
        getPresenter()?.getPayCenterList()
    }

    /**
     * 界面数据刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyGoodsSuc(message: EventMessage<Int>) {
        // Only code 11 is handled; every other code is ignored.
        when (message.code) {
            11 -> {
                setCandyBulbNum()
            }
        }
    }


    /**
     * A null or empty source, or a `splitItemNum` of zero or less, gives an empty list. A source
     * no longer than `splitItemNum` is returned whole as the only row. Otherwise the row count is
     * the size divided by `splitItemNum`, rounded up; for a size of 7 and a split of 3, 7 % 3 = 1
     * gives 3 rows: [0,3), [3,6) and the last row [6,7), which takes the remainder. The rows are
     * `subList` views that share elements with the source.
     */
    private fun <T> averageAssignFixLength(source: List<T>?, splitItemNum: Int): List<List<T>> {
        val result = mutableListOf<List<T>>()
        if (source == null || source.isEmpty() || splitItemNum <= 0) {
            return result
        }

        if (source.size <= splitItemNum) {
            result.add(source)
        } else {
            val chunkCount = if (source.size % splitItemNum == 0) {
                source.size / splitItemNum
            } else {
                source.size / splitItemNum + 1
            }
            for (i in 0 until chunkCount) {
                val chunk = if (i < chunkCount - 1) {
                    source.subList(i * splitItemNum, (i + 1) * splitItemNum)
                } else {
                    source.subList(i * splitItemNum, source.size)
                }
                result.add(chunk)
            }
        }

        return result
    }

    /**
     * Only the candy count view in the header is handled here; a click on it opens the candy page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_candy_num -> {
                PayNavigator.openCandyPage()
            }
        }
    }
}
