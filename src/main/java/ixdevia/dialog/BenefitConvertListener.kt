/*
 * Binds the benefit dialog's views: the candy balance, today's gift counter against its daily
 * limit, and a reward-video button whose payout is the amount held in bulbCount. Every tappable
 * view gets a 300 ms debounced listener. The VIP and sticker actions dismiss the dialog after
 * acting. The reward button instead leaves the dialog open while the video plays. On a non-null
 * server result it bumps the daily counter, credits the returned integral as candy and asks
 * CocosDialogManager to refresh the benefit dialog. bulbCount.element is read once when the dialog
 * is bound and again after the video, so a shared IntRef can change the amount between the two
 * reads.
 */
package ixdevia.dialog

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils as AppUtil
import com.blankj.utilcode.util.ClickUtils as ClickUtil
import app.core.base.common.ad.reward.AdManager
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.bean.DataInfoBean
import com.valmevik.box.corelibrary.bean.Sticker
import app.core.data.local.prefs.UserPrefs as CandyManager
import app.core.data.local.prefs.VipStore as FeatureSwitch
import app.core.base.common.ad.AdCallback as OnVideoAdListener
import app.core.lib.base.network.CommonRequest as BenefitApi
import app.core.lib.base.network.BaseObserver as RspSubscriber
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.toast.ToastUtil
import com.valmevik.box.corelibrary.utils.bindLifecycle
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.cocos.R
import kotlin.jvm.internal.Ref

/**
 * manager serves both the VIP screen and the sticker exchange, source tags both the VIP and
 * reward-video calls, and activity hosts the loading indicator and the ad.
 */
class BenefitConvertListener(private val bulbCount: Ref.IntRef, private val manager: FragmentManager, private val source: String, private val sticker: Sticker, private val activity: FragmentActivity) : ViewConvertListener() {

    /**
     * Wraps a plain count in a fresh IntRef, so no other holder shares or updates it.
     */
    constructor(bulbCount: Int, manager: FragmentManager, source: String, sticker: Sticker, activity: FragmentActivity) :
        this(Ref.IntRef().also { it.element = bulbCount }, manager, source, sticker, activity)

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val tvCarrot = holder.getView<TextView>(R.id.tv_current_carrot)
        val tvRemainder = holder.getView<TextView>(R.id.tv_remainder_count)
        val tvCandyUnlock = holder.getView<TextView>(R.id.tv_candy_unlock)
        val bgCandyUnlock = holder.getView<View>(R.id.bg_candy_unlock)
        val tvOpenVip = holder.getView<TextView>(R.id.tv_open_vip)
        // When ads are off, the reward button's background is GONE, so its click listener below
        // can never fire.
        if (FeatureSwitch.isAdEnabled()) {
            bgCandyUnlock.visibility = View.VISIBLE
            tvCandyUnlock.visibility = View.VISIBLE
        } else {
            bgCandyUnlock.visibility = View.GONE
            tvCandyUnlock.visibility = View.GONE
        }
        val bean = FeatureSwitch.getAdConfig()
        // Falls back to 5 when there is no ad config or no daily_times value; for example, a
        // missing config with 2 gifts used shows "(2/5)".
        val candyLimit = bean?.daily_times ?: 5
        // SpanUtils styles the most recently appended segment, so only the " 去充值>" part takes the
        // highlight colour.
        tvCarrot.text = SpanUtils().append(String.format("当前糖果 %d", CandyManager.getCandy())).append(" 去充值>").setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_FFDE33)).create()
        tvRemainder.setText(String.format("今日赠送次数(%d/%d)次", CocosDialogManager.getDailyCount(), candyLimit))
        // Two segments: the title at 16sp, then the payout at 10sp in translucent white; a
        // bulbCount of 20 reads "看视频领取救济金· 20萝卜币".
        tvCandyUnlock.text = SpanUtils().append("看视频领取救济金").setFontSize(16, true).append(String.format("· %d萝卜币", bulbCount.element)).setFontSize(10, true).setForegroundColor(Color.parseColor("#66ffffff")).create()
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismissAllowingStateLoss()
            }
        })
        // Tapping the balance line opens the VIP flow, not a recharge screen, and then closes this
        // dialog.
        ClickUtil.applySingleDebouncing(tvCarrot, 300L, object : View.OnClickListener {
            override fun onClick(view: View?) {
                AdManager.openVip(manager, source)
                dialog.dismissAllowingStateLoss()
            }
        })
        // Despite its id, this view exchanges the current sticker by its id.
        ClickUtil.applySingleDebouncing(tvOpenVip, 300L, object : View.OnClickListener {
            override fun onClick(view: View?) {
                CocosDialogManager.exchangeSticker(sticker.id, manager)
                dialog.dismissAllowingStateLoss()
            }
        })
        ClickUtil.applySingleDebouncing(bgCandyUnlock, 300L, object : View.OnClickListener {
            override fun onClick(view: View?) {
                EventReporter.report("benifits_AD", EventParams.empty())
                // Loading is shown before the ad and hidden in both onSuccess and onError.
                showLoading(activity)
                // Reward video placement id
                AdManager.showRewardVideo(activity, "YOUR_REWARD_PLACEMENT_ID", source, object : OnVideoAdListener {
                    override fun onSuccess() {
                        hideLoading()
                        // The request takes the current bulbCount.element, not the value rendered
                        // at bind time.
                        bindLifecycle(BenefitApi.fetchRecords(0, 10, bulbCount.element), dialog)
                            .subscribe(object : RspSubscriber<DataInfoBean?>() {
                                override fun onResult(t: DataInfoBean?) {
                                    // A null result credits nothing and leaves the daily counter
                                    // unchanged.
                                    if (null != t) {
                                        CocosDialogManager.setDailyCount(CocosDialogManager.getDailyCount() + 1)
                                        CandyManager.addCandy(t.integral)
                                        CocosDialogManager.refreshBenefit(sticker, true, dialog)
                                    }
                                }
                            })
                    }

                    override fun onError(error: String?) {
                        hideLoading()
                        // A null error shows no toast, but loading has already been hidden.
                        if (null != error) {
                            ToastUtil.toast.show(error)
                        }
                    }

                    // Load completion is ignored, so the loading indicator stays until success or
                    // error.
                    override fun onVideoLoadSuccess() {}
                })
            }
        })
    }

}
