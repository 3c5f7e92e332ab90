/*
 * Fills in a single-reward dialog: it picks a header image, shows an icon and styled label for the
 * reward type, spins a light behind the reward, and loads an ad. The reward type chooses the
 * branch. For most types rewardCount is shown as the amount, but for type 3 it is loaded as an
 * image source instead. Dismissal goes through one listener that first calls the optional caller
 * callback and then stops the spin. The receive button only dismisses the dialog, so closing by
 * the button also runs that cleanup.
 */
package assignment.dialog

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator as RotateAnimatorBuilder
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBus
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder as ImageRequest
import com.valmevik.box.corelibrary.listener.OnDismissListener
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.blankj.utilcode.util.Utils as AppUtil
import com.blankj.utilcode.util.ClickUtils as ClickUtil
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.ScreenUtils as ScreenUtil
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.loadAd
import com.valmevik.task.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation as RoundedCorners

/**
 * rewardCount is text rather than a number because it is either formatted into a label or, for
 * type 3, loaded as an image; dismissCallback may be null.
 */
class ReceiveRewardConvertListener(private val rewardName: String, private val rewardType: Int,private val rewardCount:String,private val dismissCallback: OnDismissListener?,
    private val activity: FragmentActivity): ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val ivTop = holder.getView<ImageView>(R.id.iv_top)
        val adViewFl = holder.getView<FrameLayout>(R.id.view_ad)
        val iconLeft = holder.getView<ImageView>(R.id.iv_reward_Left) //奖励图标
        val tvNameLeft = holder.getView<TextView>(R.id.tv_reward_left) //奖励文字
        val ivLeftFlash = holder.getView<ImageView>(R.id.iv_left_light) //奖励背景光
        val ivLeftHideImage = holder.getView<ImageView>(R.id.iv_left_hide_image) //隐藏样式 用在隐藏图上
        val tvReceive = holder.getView<TextView>(R.id.tv_quick_receive) // 快速领取
        // The sign-in name takes priority over the type, so a sign-in reward of type 5 still gets
        // the sign-in header. Other names get the VIP header for type 5 and the remaining header
        // for any other type.
        if (rewardName == "签到") {
            ivTop.setImageResource(R.mipmap.ic_assignment_get_sign_top)
        } else {
            if (rewardType == 5){
                ivTop.setImageResource(R.mipmap.ic_assignment_get_vip_top)
            }else{
                ivTop.setImageResource(R.mipmap.ic_assignment_get_bind_top)
            }

        }
        // Types not listed here, such as 4, leave the icon, label and hidden image as the layout
        // defines them, while the header, spin, button and ad below still apply.
        when (rewardType) {
            // Each label joins a small white name with a larger colored amount; rewardCount "20"
            // renders the name followed by x20.
            1 -> {//金币
                iconLeft?.setImageResource(R.mipmap.ic_assignment_blind_box_carrot)
                // INVISIBLE keeps the hidden-image slot's space in the layout, unlike the GONE
                // used for the icon in type 3.
                ivLeftHideImage?.visibility = View.INVISIBLE
                tvNameLeft?.text = SpanUtils().append("萝卜币").setFontSize(12, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_white))
                    .append(String.format("x%s", rewardCount))
                    .setFontSize(18, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_F7807E))
                    .create()
            }
            2 -> {//magnifier 放大镜
                iconLeft?.setImageResource(R.mipmap.ic_assignment_blind_box_reward_magnifier)
                ivLeftHideImage?.visibility = View.INVISIBLE
                tvNameLeft?.text = SpanUtils().append("提示工具").setFontSize(12, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_white))
                    .append(String.format("x%s", rewardCount))
                    .setFontSize(18, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_F7807E))
                    .create()
            }
            3 -> { //稀有图
                // Posts an event with code 21 and payload 0 as soon as this branch runs, before
                // the image has loaded.
                EventBus.post(EventMessage(21, 0))
                // The icon is removed from the layout, and the hidden image view takes over to
                // show the picture.
                iconLeft?.visibility = View.GONE
                ivLeftHideImage?.visibility = View.VISIBLE
                // The count is fixed at x1 here, because rewardCount holds the image source in
                // this branch.
                tvNameLeft?.text = SpanUtils().append("稀有图").setFontSize(12, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_white))
                    .append(String.format("x%d", 1))
                    .setFontSize(18, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_F7807E))
                    .create()

                // Loads rewardCount into the hidden image view at 43 by 63 dp with rounded corners
                // on all sides, showing a placeholder until it arrives; the !! requires that view
                // to exist in the layout.
                ImageLoader.getInstance()
                    .load(
                        AppUtil.getApp(),
                        ImageRequest
                            .builder()
                            .load(rewardCount)
                            .into(ivLeftHideImage!!)
                            .override(
                                DensityUtil.dp2px(43f),
                                DensityUtil.dp2px(63f)
                            )
                            .transform(RoundedCorners(4, 1, RoundedCorners.CornerType.ALL))
                            .placeholder(R.mipmap.ic_core_placeholder)
                            .build()
                    )
            }
            // The VIP label appends a day suffix after the count, so "3" renders as x3天.
            5 -> {
                iconLeft?.setImageResource(R.mipmap.ic_assignment_blind_box_vip)
                ivLeftHideImage?.visibility = View.INVISIBLE
                tvNameLeft?.text = SpanUtils().append("VIP体验").setFontSize(12, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_white))
                    .append(String.format("x%s天", rewardCount))
                    .setFontSize(18, true)
                    .setForegroundColor(AppUtil.getApp().resources.getColor(R.color.core_color_F7807E))
                    .create()
            }
        }


        // The light turns a full 360 degrees at constant speed and restarts without end, so it
        // keeps running until the dismiss listener stops it.
        val animator = RotateAnimatorBuilder.with(ivLeftFlash)
            .repeatMode(ValueAnimator.RESTART)
            .repeatCount(ValueAnimator.INFINITE)
            .interpolator(LinearInterpolator())
            .degrees(360f)
            .start()
        // The caller's callback runs before the animator is stopped, and it is skipped when no
        // callback was given.
        dialog.setOnDismissListener {
            dismissCallback?.onDismiss()
            animator.stop()
        }
        // Debounced so that rapid taps dismiss only once; the dismissal then runs the listener
        // above.
        ClickUtil.applySingleDebouncing(tvReceive){
            dialog.dismissAllowingStateLoss()
        }
        // The ad loads last, after every reward view and listener is set, and spans the full
        // screen width.
        loadAd(activity,"奖励页面", ScreenUtil.getScreenWidth(),adViewFl)
    }
}
