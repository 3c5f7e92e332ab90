/*
 * Shows a horizontal list of VIP plans fetched remotely, lets the user pick one, and hands the
 * chosen plan's id to a payment dialog. convertView wires the close and buy buttons first and then
 * calls loadVipList. On a non-null result, loadVipList binds the adapter and records each tapped
 * position in selectedIndex, which the buy button reads. Request subscriptions go into
 * disposables, which onDestroy disposes. Closing posts Channel event 1010, and finishing payment
 * as a logged-in VIP posts event 1009.
 */
package raldedex.ertyui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cocos.bean.BuyVipBean
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import app.core.lib.base.network.BaseObserver as SubscriberBase
import payment.dialog.PayDialogFragment as PayDialog
import app.core.data.local.prefs.UserPrefs as UserHelper
import com.app.base.common.utils.Logger
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.cocos.R
import com.ixdevia.jni.Channel
import sticker.adapter.VipAdapter as ChooseBuyVipListViewModel
import sticker.api.TipsRepository as RetrofitFactory
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import org.cocos2dx.lib.Cocos2dxActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
class VipUnlockDialog : BaseDialog() {

    /**
     * Collects each request subscription so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * -1 means no plan has been picked yet. Otherwise it holds the adapter position last tapped.
     */
    private var selectedIndex = -1
    /**
     * Created on first access and reused as the list's adapter and data source.
     */
    private val viewModel by lazy { ChooseBuyVipListViewModel() }

    companion object {
        private fun newInstance(): VipUnlockDialog {
            return VipUnlockDialog()
        }

        fun show(fragmentManager: FragmentManager) {
            newInstance()
                .setFullWidth(true)
                .setOutCancel(false)
                .show(fragmentManager)
        }

        /**
         * Forwards to the single-argument show, so both overloads open the same dialog.
         */
        fun show(stickerId: Int, fragmentManager: FragmentManager) = show(fragmentManager)
    }

    override fun intLayoutId(): Int {
        return R.layout.cocos_dialog_cocos_vip_unlock
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!disposables.isDisposed) {
            // Disposing cancels a pending list request, so onResult cannot touch views after the
            // dialog is destroyed.
            disposables.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        val context = Cocos2dxActivity.getContext()
        // On each resume, the Cocos engine of the hosting activity is resumed. This is skipped
        // when no context is available.
        if (context != null) {
            (context as Cocos2dxActivity).resumeCocos()
        }
    }

    private fun loadVipList(recyclerView: RecyclerView) {
        RetrofitFactory.getBuyVipList()
            .subscribe(object : SubscriberBase<BaseListBean<BuyVipBean>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the disposable here ties the request's lifetime to this dialog.
                    disposables.add(d)
                }

                override fun onResult(data: BaseListBean<BuyVipBean>?) {
                    // A null response leaves the RecyclerView without an adapter, so nothing is
                    // listed.
                    data?.let {
                        recyclerView.adapter = viewModel
                        recyclerView.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        viewModel.setList(it.list)
                        viewModel.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                selectedIndex = position
                                // Keeps a single selection by rewriting every item's flag. For
                                // example, tapping position 2 in a four-item list gives false,
                                // false, true, false. notifyDataSetChanged then redraws all rows.
                                for ((index, item) in viewModel.data.withIndex()) {
                                    if (index == position) {
                                        item.select = true
                                    } else {
                                        item.select = false
                                    }
                                }
                                viewModel.notifyDataSetChanged()
                            }
                        })
                    }
                }
            })
    }

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        val recyclerView: RecyclerView = holder.getView(R.id.recyclerview)
        val tvOpenVip = holder.getView<TextView>(R.id.tv_open_vip)
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            // The native side is notified before the dialog closes.
            Channel.postJniEvent(1010, "")
            dialog.dismissAllowingStateLoss()
        }
        tvOpenVip.setOnClickListener {
            // With nothing picked, the tap only writes a log line and no payment starts.
            if (selectedIndex == -1) {
                Logger.log("请选择")
            } else {
                // Guards against a stored position that lies beyond the current data.
                if (viewModel.data.size > selectedIndex) {
                    val bean = viewModel.data[selectedIndex]
                    PayDialog.show(
                        bean.id,
                        childFragmentManager,
                        object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface) {
                                // When the payment dialog closes, this dialog also closes only if
                                // the user is now a logged-in VIP. Otherwise it stays open so
                                // another plan can be tried.
                                if (UserHelper.isLoggedInVip()) {
                                    Channel.postJniEvent(1009, "")
                                    // The qualified this is required because the nearer name
                                    // dialog here is the DialogInterface parameter.
                                    this@VipUnlockDialog.dismissAllowingStateLoss()
                                }
                            }
                        })
                }

            }
        }
        // The list is requested after the listeners are wired, and rows appear only when the
        // request returns.
        loadVipList(recyclerView)
    }
}
