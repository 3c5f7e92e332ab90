/*
 * Handles the daily big gift response. On error it either shows a toast or calls the dismiss
 * callback. On success it builds a NiceDialog from the returned lottery: step progress, a tip
 * counting down to the guaranteed hidden picture, the gift icon and amount, and a spinning light.
 * Tapping receive plays a reward video, and only after it succeeds is the gift claimed through
 * TaskApi, saved locally, posted on the event bus and shown in a reward dialog whose dismissal
 * also closes this one. The claim's Disposable and the rotation animator are shared with the
 * dismiss listener, which cancels both.
 */
package assignment.dialog

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import assignment.bean.DailyBigGiftResult
import assignment.bean.ReceiveDailyGiftBean
import assignment.widget.DailyGiftProgress
import com.blankj.utilcode.util.Utils as AppUtil
import com.blankj.utilcode.util.ClickUtils as ClickUtil
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.LogUtils as LogUtil
import app.core.base.common.ad.reward.AdManager as AdLoader
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator as RotateAnimatorBuilder
import app.core.lib.base.network.BaseObserver as ErrorHandleSubscriber
import com.valmevik.box.corelibrary.event.EventBusUtil
import com.valmevik.box.corelibrary.eventbus.EventMessage as MessageEvent
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder as ImageLoadOptions
import com.valmevik.box.corelibrary.listener.OnDismissListener
import app.core.base.common.ad.AdCallback as RewardAdListener
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import app.core.data.local.prefs.UserPrefs as RewardManager
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.toast.ToastUtil
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.task.R
import io.reactivex.disposables.Disposable
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import task.net.api.TaskApi
import task.dialog.TaskDialogManager

/**
 * Takes an optional dismiss callback, the activity used for the loading indicator, ads and reward
 * dialogs, and the FragmentManager both this dialog and the reward dialogs are shown on.
 */
class DailyBigGiftSubscriber(private val callback: OnDismissListener?, private val activity: FragmentActivity, private val manager: FragmentManager)  : ErrorHandleSubscriber<DailyBigGiftResult>() {

    /**
     * Passes false for showToast to the base handler. The message is toasted here only when there
     * is no callback, and a null message shows nothing. With a callback, the caller gets onDismiss
     * instead and no toast is shown.
     */
    override fun onRspError(code: Int, msg: String?, showToast: Boolean) {
        super.onRspError(code, msg, false)
        if (callback == null) {
            msg?.let { ToastUtil.show(msg) }
        } else {
            callback.onDismiss()
        }

    }

    /**
     * A null result shows no dialog and does not call the callback, so the caller hears nothing in
     * that case.
     */
    override fun onResult(data: DailyBigGiftResult?) {
        data?.let { result ->
            val lottery = result.lottery
            // Holds the claim request's subscription so the dismiss listener set up below can
            // dispose it. It stays null until the reward video succeeds and the claim is
            // subscribed.
            var disposable:Disposable? = null
            NiceDialog.init()
                    .setLayoutId(R.layout.assignment_dialog_daily_big_gift)
                    .setConvertListener(object : ViewConvertListener() {
                        // Runs when the dialog view is built. It reports the show event, binds the
                        // lottery data, and wires up closing, the animation, dismiss cleanup and
                        // the receive flow.
                        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                            //显示的时候上报一下
                            EventReporter.report("daily_gift_alert", EventParams.build())

                            val dailyProgress = holder.getView<DailyGiftProgress>(R.id.daily_progress)
                            val ivHideImg = holder.getView<ImageView>(R.id.iv_hide_img)
                            val ivGiftCover = holder.getView<ImageView>(R.id.iv_gift_preview)
                            val tvGiftValue = holder.getView<TextView>(R.id.tv_gift_value)
                            val tvQuickReceive = holder.getView<TextView>(R.id.tv_quick_receive)
                            val ivLight = holder.getView<ImageView>(R.id.iv_light)
                            val tvTip = holder.getView<TextView>(R.id.tv_tip)
                            val closeImage = holder.getView<ImageView>(R.id.iv_close)
                            // The close icon only dismisses; the cleanup happens in the dismiss
                            // listener below.
                            closeImage.setOnClickListener {
                                dialog.dismissAllowingStateLoss()
                            }
                            // The progress widget takes the raw lottery index as its current step.
                            dailyProgress.setProgressStep(lottery.index)
                            // Index 5 with any gift type other than 3 shows the fixed "all rare
                            // pictures owned" text. Otherwise the tip counts the rewards left as 6
                            // minus the index, so index 2 shows 4.
                            if (lottery.index == 5 && lottery.gift_type != 3) {
                                tvTip.text = "你已拥有所有稀有图，看视频拿等价糖果"
                            } else {
                                val format = String.format("看视频领取，%d次奖励后必得的隐藏图", 6 - lottery.index)
                                tvTip.text = format
                            }

                            // Types 1 and 2 show a local icon and the server's gift_value as "x"
                            // plus the value, so a gift_value of 30 reads x30. Type 3 always shows
                            // x1 and a fixed bubble background. Any other type leaves the layout's
                            // default icon and text.
                            when (lottery.gift_type) {
                                1 -> {
                                    ivGiftCover.setImageResource(R.mipmap.ic_assignment_reward_carrot)
                                    val format = String.format("x%d", lottery.gift_value)
                                    tvGiftValue.text = format
                                }
                                2 -> {
                                    val format = String.format("x%d", lottery.gift_value)
                                    tvGiftValue.text = format
                                    ivGiftCover.setImageResource(R.mipmap.ic_assignment_reward_manifier)
                                }
                                3 -> {
                                    val format = String.format("x%d", 1)
                                    tvGiftValue.text = format
                                    ivGiftCover.setImageResource(R.mipmap.bg_assignment_bubble_with_light)
                                    // Loads gift_cover into the hidden-image view at 34 by 50 dp,
                                    // with corners rounded at radius 4 and margin 1 and a
                                    // placeholder while loading. It goes through the application
                                    // context rather than the activity.
                                    ImageLoader.getInstance().loadImage(AppUtil.getApp(),
                                            ImageLoadOptions.builder().url(lottery.gift_cover)
                                                    .imageView(ivHideImg!!)
                                                    .size(DensityUtil.dp2px(34f), DensityUtil.dp2px(50f))
                                                    .transformation(RoundedCornersTransformation(4, 1, RoundedCornersTransformation.CornerType.ALL))
                                                    .placeholder(R.mipmap.ic_core_placeholder)
                                                    .build()
                                    )
                                }
                            }

                            // Rotates the light image a full turn at constant speed, repeating
                            // forever with restart mode 1. The animator is kept so the dismiss
                            // listener can cancel it; otherwise it would keep running after the
                            // dialog closes.
                            val jsonAnimator = RotateAnimatorBuilder
                                    .with(ivLight)
                                    .setRepeatMode(1)
                                    .setRepeatCount(ValueAnimator.INFINITE)
                                    .setInterpolator(LinearInterpolator()).rotation(360f).start()
                            // Both the close icon and the reward dialogs' dismiss callbacks end
                            // here. This notifies the caller, stops the endless rotation and
                            // disposes any claim request still in flight, so a late response no
                            // longer opens a reward dialog for a closed dialog.
                            dialog.setOnDismissListener { dialog ->
                                //关闭时停止动画并取消未完成的请求
                                callback?.onDismiss()
                                jsonAnimator.cancel()
                                disposable?.let {
                                    if (!it.isDisposed)it.dispose()
                                }
                            }
                            // Debounced so fast repeated taps do not start several ad requests.
                            // Each accepted tap reports the get event and shows the loading
                            // indicator before asking the ad loader for a reward video.
                            ClickUtil.applySingleDebouncing(tvQuickReceive) {
                                EventReporter.report("daily_gift_get", EventParams.build())
                                activity.showLoading()
                                AdLoader.showRewardVideo(activity, "your_placement_id", "每日大礼包", object : RewardAdListener {
                                    // The loading indicator stays up through this callback; it is
                                    // cleared only in onError or onSuccess.
                                    override fun onVideoLoadSuccess() {
                                    }

                                    // On an ad error the indicator is hidden and the error text,
                                    // if any, is toasted. No claim is made, and the dialog stays
                                    // open for another try.
                                    override fun onError(error: String?) {
                                        hideLoading()
                                        error?.let { ToastUtil.show(it) }
                                    }

                                    // Hides the indicator first, then claims the gift by
                                    // lottery.id, so the claim is never sent unless the video
                                    // finished with success.
                                    override fun onSuccess() {
                                        hideLoading()
                                        TaskApi.receiveDailyGift(lottery.id)
                                                .subscribe(object : ErrorHandleSubscriber<ReceiveDailyGiftBean>() {
                                                    // Calls the base onSubscribe and then stores the
                                                    // subscription in the shared variable, so closing
                                                    // the dialog while the request runs disposes it.
                                                    override fun onSubscribe(d: Disposable) {
                                                        super.onSubscribe(d)
                                                        disposable = d
                                                    }
                                                    // A null response does nothing: no event, no local
                                                    // update and no reward dialog, and this dialog stays
                                                    // open.
                                                    override fun onResult(bean: ReceiveDailyGiftBean?) {
                                                        bean?.let { resultBean ->
                                                            LogUtil.d("dev", "当前完成的步骤：" + lottery.index)
                                                            // Posts the finished step index on the event bus
                                                            // before any reward dialog opens, so listeners can
                                                            // update their state right away.
                                                            EventBusUtil.post(MessageEvent(18, lottery.index))
                                                            // Chooses the branch by the claim response's
                                                            // gift_type. The reward dialog itself is filled from
                                                            // the lottery: types 1 and 2 pass gift_value as
                                                            // text, type 3 passes gift_cover. An unmatched type
                                                            // shows no reward dialog and leaves this one open.
                                                            when (resultBean.gift_type) {
                                                                1 -> {
                                                                    // Type 1 opens the reward dialog and then adds the
                                                                    // response's integral to the stored total.
                                                                    // Dismissing the reward dialog dismisses this one
                                                                    // too.
                                                                    TaskDialogManager.showRewardDialog(activity,
                                                                            manager,
                                                                            lottery.gift_type,
                                                                            lottery.gift_value.toString(),
                                                                            "",
                                                                            object : OnDismissListener {
                                                                                override fun onDismiss() {
                                                                                    dialog.dismissAllowingStateLoss()
                                                                                }
                                                                            }
                                                                    )

                                                                    //增加胡萝卜
                                                                    RewardManager.addIntegral(resultBean.integral)
                                                                }
                                                                2 -> {
                                                                    // Type 2 adds the returned tips_count to the stored
                                                                    // count before showing the reward dialog.
                                                                    RewardManager.addTipsCount(resultBean.tips_count)

                                                                    TaskDialogManager.showRewardDialog(activity,
                                                                            manager,
                                                                            lottery.gift_type,
                                                                            lottery.gift_value.toString(),
                                                                            "",
                                                                            object : OnDismissListener {
                                                                                override fun onDismiss() {
                                                                                    dialog.dismissAllowingStateLoss()
                                                                                }
                                                                            }
                                                                    )
                                                                }
                                                                3 -> {
                                                                    // Type 3 saves nothing locally and only shows the
                                                                    // reward dialog with the cover image.
                                                                    TaskDialogManager.showRewardDialog(activity,
                                                                            manager,
                                                                            lottery.gift_type,
                                                                            lottery.gift_cover,
                                                                            "",
                                                                            object : OnDismissListener {
                                                                                override fun onDismiss() {
                                                                                    dialog.dismissAllowingStateLoss()
                                                                                }
                                                                            })
                                                                }
                                                            }
                                                        }
                                                    }
                                                })
                                    }
                                })
                            }
                        }
                    })
                    .setMargin(50)
                    .show(manager)

        }
    }
}
