/*
 * A bottom dialog that lets the user buy 萝卜 (sugar) goods. It shows the current balance and a
 * three-column grid of goods. show() reads the cached goods list to pick the dialog height, and
 * convertView fills the grid from that cache. convertView also starts a network fetch that
 * rewrites the cache, and that fetch fills the grid only when nothing was cached. Tapping a goods
 * item opens PayDialogFragment. An EventBus purchase event refreshes the balance. The dialog
 * registers with EventBus in onCreate, then unregisters and disposes its subscriptions in
 * onDestroy.
 */
package miretro.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.data.local.prefs.BuyCandyCache
import app.core.data.local.prefs.UserPrefs as UserAccount
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogViewHolder
import com.valmevik.box.corelibrary.event.EventBusUtil
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.lib.base.network.BaseObserver
import payment.dialog.PayDialogFragment
import com.app.base.core.recycler.decoration.GridDecorationBuilder
import com.valmevik.box.corelibrary.utils.getScreenHeight
import com.pay.module.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pay.bean.PayCenterResult
import data.remote.PayRepository
import miretro.adapter.BuyGoodsAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

class BuyCandyDialog : BaseDialog() {

    companion object {
        const val KEY_FROM = "KEY_FROM"

        fun show(fm: FragmentManager, from: String) {
            val goodsInfo = BuyCandyCache.loadBuyCandyList()
            // taller dialog when more than three goods are cached
            var height = SizeUtils.px2dp(getScreenHeight() * 0.4f)
            if (goodsInfo != null && goodsInfo.size > 3) {
                height = SizeUtils.px2dp(getScreenHeight() * 0.67f)
            }
            newInstance(from).setWidth(-1).setHeight(height).setShowBottom(true).show(fm)
        }

        /**
         * The source string travels in the arguments Bundle, which the FragmentManager restores
         * when the fragment is recreated.
         */
        private fun newInstance(from: String): BuyCandyDialog {
            val dialog = BuyCandyDialog()
            val bundle = Bundle()
            bundle.putString(KEY_FROM, from)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Both are created on first access, and each dialog instance gets its own.
     */
    private val gridLayoutManager by lazy { GridLayoutManager(Utils.getApp(), 3) }
    private val goodsAdapter by lazy { BuyGoodsAdapter() }
    private var candyCountView: TextView? = null

    private var from: String = ""
    /**
     * Collects the fetch subscriptions so that onDestroy can cancel a request still in flight.
     */
    private var disposable: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    private fun setupItemClick() {
        // The goods id is passed to PayDialogFragment through childFragmentManager, so the payment
        // dialog is nested under this dialog.
        goodsAdapter.setOnItemClickListener { adapter, view, i ->
            val goodsList = goodsAdapter.data
            val goods = goodsList[i]
            PayDialogFragment.show(goods.id, childFragmentManager)
        }
    }

    private fun updateCandyCount() {
        // candyCountView is assigned in convertView, so calls made before then change nothing.
        candyCountView?.text = UserAccount.getIntegral().toString()
    }

    private fun loadPayCenter(refresh: Boolean) {
        // A null result is ignored. Any non-null list overwrites the cache, but it replaces the
        // shown goods only when refresh is true.
        PayRepository.sugarGoods().subscribe(object : BaseObserver<PayCenterResult>() {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                super.onSubscribe(d)
                disposable.add(d)
            }

            override fun onResult(result: PayCenterResult?) {
                if (result != null) {
                    BuyCandyCache.saveBuyCandyList(result.list)
                    if (refresh) {
                        goodsAdapter.setList(result.list)
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // from stays "" when no argument was passed.
        arguments?.let {
            from = it.getString(KEY_FROM, "")
        }
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // CompositeDisposable.dispose cancels every subscription added so far, and it also
        // disposes any subscription added after it.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyCandySuc(event: EventMessage<Int>) {
        // purchase-success event: refresh the shown balance
        if (event.code == 11) {
            // Only data 10 refreshes the balance, the same type value that BuyGoodsAdapter labels
            // with 萝卜. Other codes and types are ignored.
            val sucType = event.data
            if (sucType != null && sucType == 10) {
                updateCandyCount()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_dialog_buy_candy
    }

    override fun convertView(holder: DialogViewHolder, dialog: BaseDialog) {
        val closeView = holder.getView<ImageView>(R.id.iv_close)
        candyCountView = holder.getView<TextView>(R.id.tv_current_candy)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = goodsAdapter
        // Uses the same spacing as the PayCenterAdapter grids: 20 + 20 + 8 + 8 = 56dp, the value
        // BuyGoodsAdapter subtracts per row.
        recyclerView.addItemDecoration(
            GridDecorationBuilder(Utils.getApp())
                .horizontalSpace(SizeUtils.dp2px(8f)).verticalSpace(SizeUtils.dp2px(8f))
                .color(R.color.white_color)
                .edgeSpace(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
                .build()
        )
        tvTitle.text = "当前萝卜不足，请充值"
        // The prompt is hidden, keeping its space, only when from equals "任务中心".
        if (from == "任务中心") {
            tvTitle.setVisibility(View.INVISIBLE)
        } else {
            tvTitle.setVisibility(View.VISIBLE)
        }
        updateCandyCount()

        // Cache first. With a cached list the grid shows it at once and the fetch only refreshes
        // the cache for the next open. With no cache, the fetched list fills the grid.
        val goodsList = BuyCandyCache.loadBuyCandyList()
        if (goodsList == null) {
            loadPayCenter(true)
        } else {
            loadPayCenter(false)
            goodsAdapter.setList(goodsList)
        }

        closeView.setOnClickListener {
            // dismissAllowingStateLoss also dismisses after the host's state is saved, where a
            // plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        // The click handler reads goodsAdapter.data at tap time, so it sees whichever list was set
        // last.
        setupItemClick()
    }


}
