/*
 * Shows a purchase prompt for a prop in a Cocos game screen. The prompt is priced from the
 * activity's pay info and can also offer a rewarded video instead. run builds a NiceDialog whose
 * convert listener wires three debounced buttons to one shared click handler. The context must be
 * a PlayerActivity, and the code also casts it to Cocos2dxActivity, Activity and FragmentActivity,
 * so any other type throws ClassCastException. After a rewarded ad succeeds, a rewards request's
 * result is written to UserInfoStore, CocosDialogManager is asked to refresh, and the dialog
 * closes.
 */
package ixdevia.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.bean.DataInfoBean
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.io2main
import com.valmevik.box.corelibrary.utils.showAdView
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.cocos.R
import org.cocos2dx.lib.Cocos2dxActivity
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.toast.ToastUtil
import app.core.base.common.ad.reward.AdManager
import app.core.lib.base.network.CommonRequest as ApiService
import app.core.lib.base.network.BaseObserver as ResultObserver
import app.core.base.common.ad.AdCallback as ExchangeCallback
import app.core.data.local.prefs.UserPrefs as UserInfoStore
import com.blankj.utilcode.util.ClickUtils as ClickUtil
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.ScreenUtils as ScreenUtil
import ixdevia.PlayerActivity

/**
 * Nothing appears until a caller runs this; showAd only controls the watch-ad button, not the
 * banner ad view.
 */
class ExchangeBulbRunnable(
    private val context: Context,
    private val showAd: Boolean
) : Runnable {
    /**
     * Does nothing when payInfo is null. Otherwise it logs the popup event, then shows a
     * full-width, wrap-content dialog with a margin of 40 on the activity's support fragment
     * manager.
     */
    override fun run() {
        ((context as PlayerActivity).payInfo)?.let {
            EventReporter.report("reminder_alert_pop", EventParams.params())
            NiceDialog.init()
                .setLayoutId(R.layout.happy_dialog_buy_prop)
                .setConvertListener(object : ViewConvertListener() {
                    // Runs when the dialog's view is built and reads payInfo again with !!, so it
                    // throws if payInfo was cleared after run checked it.
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        ((context as PlayerActivity).payInfo)!!.let { payinfo ->
                            val tipPrice = payinfo.tip_price
                            // Quantity is fixed at 1 here; it scales the displayed price and is
                            // passed on to the exchange dialog.
                            var count = 1
                            val tvCandyNum = holder.getView<TextView>(R.id.tv_candy_num)
                            val closeImg: ImageView = holder.getView(R.id.iv_close)
                            val tvSeeAd: TextView = holder.getView(R.id.tv_see_ad)
                            val viewAd: FrameLayout = holder.getView(R.id.view_ad)
                            // One shared listener picks a branch by the clicked view's id, so each
                            // button registered below needs a matching branch.
                            val onClick = View.OnClickListener {
                                when (it.id) {
                                    R.id.tv_candy_num -> {
                                        EventReporter.report(
                                            "reminder_exchange",
                                            EventParams.params(
                                                "type",
                                                "萝卜兑换"
                                            )
                                        )
                                        // Hands this dialog and the quantity to
                                        // CocosDialogManager; this branch itself leaves the dialog
                                        // open.
                                        CocosDialogManager.showExchangeDialog(
                                            context as Cocos2dxActivity,
                                            dialog,
                                            count
                                        )
                                    }
                                    R.id.iv_close -> {
                                        dialog.dismissAllowingStateLoss();
                                    }
                                    // Shows a loading indicator that only onError or onSuccess
                                    // hide, because onVideoLoadSuccess does nothing.
                                    R.id.tv_see_ad -> {
                                        //看广告
                                        (context as Activity).showLoading()
                                        AdManager.loadRewardAd(
                                            context as FragmentActivity,
                                            "YOUR_AD_PLACEMENT_ID",
                                            "游戏详情",
                                            object : ExchangeCallback {
                                                override fun onVideoLoadSuccess() {
                                                }

                                                // A null error message skips the toast, but the
                                                // loading indicator is still hidden.
                                                override fun onError(error: String?) {
                                                    error?.let { err ->
                                                        ToastUtil.show(err)
                                                    }
                                                    hideLoading()
                                                }

                                                // Runs once the reward is earned. It hides loading
                                                // first, then requests rewards with the arguments 0,
                                                // 3, 1 as given, and receives the result through
                                                // io2main bound to this dialog.
                                                override fun onSuccess() {
                                                    hideLoading()
                                                    ApiService.api.fetchRewards(0, 3, 1)
                                                        .io2main(dialog)
                                                        .subscribe(object :
                                                            ResultObserver<DataInfoBean?>() {
                                                            // A null result skips the store updates and the
                                                            // refresh, but the dismissal below still happens.
                                                            override fun onResult(value: DataInfoBean?) {
                                                                value?.let { v ->
                                                                    UserInfoStore.setTipsCount(v.tips_count)
                                                                    UserInfoStore.setIntegral(v.integral)
                                                                    CocosDialogManager.refreshExchange(
                                                                        1
                                                                    )
                                                                }
                                                                dialog.dismissAllowingStateLoss()
                                                            }
                                                        })
                                                }
                                            }
                                        )
                                    }
                                }
                            }

                            // For example, a tip_price of 5 with count 1 gives "5萝卜币".
                            val priceStr = String.format("%d萝卜币", tipPrice * count)
                            tvCandyNum.text = priceStr

                            // Leaves 80dp of horizontal room; on a 1080px-wide screen at density
                            // 3, 1080 minus 240 gives an ad width of 840px.
                            val adWidth =
                                ScreenUtil.getScreenWidth() - DensityUtil.dp2px(80f)
                            // Only the watch-ad button depends on showAd; the banner ad view is
                            // requested afterwards in every case.
                            if (showAd) {
                                tvSeeAd.visibility = View.VISIBLE

                            } else {
                                tvSeeAd.visibility = View.GONE
                            }
                            (context as FragmentActivity).showAdView("放大镜兑换", adWidth, viewAd)

                            // Each button ignores repeat taps within 300 ms, so a double tap
                            // cannot open two exchanges or start two ad loads.
                            ClickUtil.applySingleDebouncing(tvCandyNum, 300L, onClick)
                            ClickUtil.applySingleDebouncing(closeImg, 300L, onClick)
                            ClickUtil.applySingleDebouncing(tvSeeAd, 300L, onClick)
                        }

                    }
                })
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargin(40)
                .show((context as PlayerActivity).getSupportFragmentManager())
        }
    }

}
