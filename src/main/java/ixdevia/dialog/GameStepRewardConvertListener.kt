/*
 * Fills in a reward dialog shown after a game step, and isDouble chooses between two modes.
 * convertView sets the button labels, the title image and an analytics event for the mode. It then
 * loads an ad into view_ad, attaches one click listener to both buttons, writes the amount and
 * starts an endless rotation of the ring light. The give-up button claims `amount` straight away,
 * but only in double mode, and then opens the sticker detail. The video button goes through
 * DialogHelper.showGameDetail, and only its onSuccess callback claims doubleAmount or
 * singleAmount. Each successful claim adds the returned integral to UserManager when the response
 * body is non-null.
 */
package ixdevia.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator as RotateAnimatorBuilder
import com.valmevik.box.corelibrary.bean.DataInfoBean
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import app.core.base.common.ad.AdCallback as GameDetailListener
import com.valmevik.box.corelibrary.listener.OnDismissListener
import app.core.lib.base.network.BaseObserver as ResponseObserver
import app.core.lib.base.network.CommonRequest as RewardRepository
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.toast.ToastUtil
import ixdevia.dialog.CocosDialogManager as DialogHelper
import ixdevia.dialog.GameStepDismissListener as AnimatorBinder
import app.core.data.local.prefs.UserPrefs as UserManager
import app.core.data.local.prefs.VipStore as FeatureSwitch
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.loadAd
import com.valmevik.box.corelibrary.utils.openGameCenter
import com.valmevik.cocos.R
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.ScreenUtils as ScreenUtil
import org.cocos2dx.lib.Cocos2dxActivity

/**
 * context is cast to FragmentActivity, Activity and Cocos2dxActivity below, so it must be all
 * three or the casts throw ClassCastException.
 */
class GameStepRewardConvertListener(
    private val isDouble: Boolean,
    private val context: Context,
    private val amount: Int,
    private val info: TieTuDetailInfo,
    private val doubleAmount: Int,
    private val singleAmount: Int
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val viewAd = holder.getView<FrameLayout>(R.id.view_ad)
        val ivRingLight = holder.getView<ImageView>(R.id.iv_ring_light)
        val tvCandyNum = holder.getView<TextView>(R.id.tv_candy_num)
        val tvGiveUp = holder.getView<TextView>(R.id.tv_give_up)
        val ivTop = holder.getView<ImageView>(R.id.iv_top)
        val tvSeeAd = holder.getView<TextView>(R.id.tv_double_sign)
        val ivTitle = holder.getView<ImageView>(R.id.iv_title)
        if (isDouble){
            // setFontSize applies to the span appended just before it, so only the suffix is drawn
            // at 10sp; the same holds in the other branch.
            tvSeeAd.text = SpanUtils().append("双倍领取").append("·需看视频").setFontSize(10, true).create()
            ivTitle.setImageResource(R.mipmap.happy_ic_storm_pass_suc)
            EventReporter.report("map_page_exit_alert",EventParams.params())
            // The label differs by mode because in single mode this button only closes the dialog
            // and claims nothing.
            tvGiveUp.text = "直接领取"
        }else{
            tvSeeAd.text = SpanUtils().append("直接领取").append("·需看视频").setFontSize(10, true).create()
            ivTitle.setImageResource(R.mipmap.happy_ic_make_great_effort)
            EventReporter.report("first_stage_reward_alert",EventParams.params())
            tvGiveUp.text = "关闭"
        }
        // Ad width is the screen width less 80dp; on a 1080px screen at density 3 that is 1080 -
        // 240 = 840px.
        val width = ScreenUtil.getScreenWidth() - DensityUtil.dp2px(80f)
        // When FeatureSwitch is off the video button is GONE, which leaves the give-up button as
        // the only way out.
        if (FeatureSwitch.isEnabled()){
            tvSeeAd.visibility = View.VISIBLE
        }else{
            tvSeeAd.visibility = View.GONE
        }

        (context as FragmentActivity).loadAd("完成步骤奖励", width, viewAd)
        // Both buttons share this listener and it dispatches on view id; any other id falls
        // through and does nothing.
        val click = View.OnClickListener {
            when (it.id) {
                R.id.tv_give_up -> {
                    // In single mode no request is made, and the click only reaches the dismiss
                    // below.
                    if (isDouble){
                        RewardRepository
                            .receiveReward(0, 10, amount)
                            .subscribe(object : ResponseObserver<DataInfoBean>() {
                                // On an error response the sticker detail still opens, after the
                                // error toast; no reward is announced.
                                override fun onRspError(
                                    code: Int,
                                    message: String?,
                                    isToast: Boolean
                                ) {
                                    super.onRspError(code, message, isToast)
                                    DialogHelper.showTieTuDetail((context as Cocos2dxActivity).supportFragmentManager,info)
                                }

                                // The toast and the sticker detail appear even when t is null;
                                // only the integral update needs a body.
                                override fun onResult(t: DataInfoBean?) {
                                    ToastUtil.showToast("奖励获取成功")
                                    if (t != null) {
                                        UserManager.addIntegral(t.integral)
                                    }
                                    DialogHelper.showTieTuDetail((context as Cocos2dxActivity).supportFragmentManager,info)
                                    dialog.dismissAllowingStateLoss()
                                }
                            })
                    }


                    // This runs as soon as subscribe returns, without waiting for the response, so
                    // the observer above still works with dialog and info after the dialog has
                    // closed.
                    dialog.dismissAllowingStateLoss()
                }
                R.id.tv_double_sign -> {
                    (context as Activity).openGameCenter()
                    if (isDouble){
                        EventReporter.report("finish_double", EventParams.params())
                    }else{
                        EventReporter.report("first_stage_reward", EventParams.params())
                    }
                    DialogHelper.showGameDetail(
                        context as FragmentActivity,"AD_PLACEMENT_ID","游戏详情",
                        object : GameDetailListener {
                            // hideLoading is called in each of the three callbacks, so every
                            // outcome clears the loading state.
                            override fun onSuccess() {
                                hideLoading()
                                // The claim uses doubleAmount or singleAmount, not `amount`; with
                                // isDouble true and doubleAmount 100, 100 is requested and shown.
                                var   rewardAmount = if (isDouble) doubleAmount else  singleAmount
                                RewardRepository
                                    .receiveReward(0, 10, rewardAmount)
                                    .subscribe(object : ResponseObserver<DataInfoBean>() {
                                        override fun onResult(t: DataInfoBean?) {
                                            // The candy dialog shows the requested rewardAmount,
                                            // not a server value; only in double mode does its
                                            // dismissal lead to the sticker detail.
                                            DialogHelper.showCandyReward(context as FragmentActivity,(context as Cocos2dxActivity).supportFragmentManager,1,rewardAmount.toString(),"",object : OnDismissListener{
                                                override fun onDismiss() {
                                                    if (isDouble){
                                                        DialogHelper.showTieTuDetail((context as Cocos2dxActivity).supportFragmentManager, info)
                                                    }
                                                }

                                            })
                                            if (t != null) {
                                                UserManager.addIntegral(t.integral)
                                            }
                                            dialog.dismissAllowingStateLoss()
                                        }

                                    })
                            }

                            override fun onVideoLoadSuccess() {
                                hideLoading()
                            }

                            // A failed video shows the message only when it is non-null; no reward
                            // is claimed and the dialog stays open.
                            override fun onError(msg: String?) {
                                hideLoading()
                                if (msg != null) {
                                    ToastUtil.showToast(msg)
                                }
                            }

                        }
                    )
                }
            }
        }
        tvGiveUp.setOnClickListener(click)
        tvSeeAd.setOnClickListener(click)

        // Double mode displays `amount`, not doubleAmount; with amount 50 and singleAmount 20 the
        // label reads x50 in double mode and x20 otherwise.
        val rewardAmount: Int = if (isDouble) amount else singleAmount
        // The prefix is 12sp and the number 18sp in bold; %d is formatted in the default locale.
        tvCandyNum.text = SpanUtils().append("萝卜币 ").setFontSize(12, true)
            .append(String.format("x%d", rewardAmount)).setFontSize(18, true).setBold()
            .create()
        // One full turn every 10 seconds at constant speed, repeated forever. The animator never
        // ends by itself, so it is handed to the dialog through bindAnimator.
        RotateAnimatorBuilder
            .of(ivRingLight)
            .repeatMode(ValueAnimator.RESTART)
            .repeatCount(ValueAnimator.INFINITE)
            .interpolator(LinearInterpolator())
            .duration(10 * 1000L)
            .rotation(360f).start()
            .let { dialog.bindAnimator(AnimatorBinder(it)) }
    }


}
