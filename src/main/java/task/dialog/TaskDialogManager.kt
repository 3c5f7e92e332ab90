/*
 * Builds the task module's dialogs with the NiceDialog builder: a reward notice, the binding for
 * one slot of an opened blind box, and a sign-in success dialog. Each show method sets the layout,
 * view binding and margin, then shows the dialog through the given FragmentManager. The sign-in
 * dialog forwards a button click to the caller and then closes itself. bindBlindBoxItem fills one
 * slot's views and starts an endless rotation on the light view, which stops only when that view
 * detaches.
 */
package task.dialog

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.bean.OpenBlindBoxSucBean
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator
import androidx.fragment.app.FragmentActivity
import assignment.dialog.ReceiveRewardConvertListener
import com.valmevik.box.corelibrary.listener.OnDismissListener
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.task.R
import com.valmevik.box.corelibrary.nicedialog.NiceDialog as DialogBuilder
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import app.core.data.local.prefs.VipStore as AppPrefs
/**
 * 任务模块弹窗管理器
 * 处理签到成功等业务逻辑弹窗
 */
object TaskDialogManager {

    /**
     * The reward-received dialog: type 1 carrots, 2 magnifiers, 3 a hidden image (value = its url), 5 VIP days.
     */
    fun showRewardDialog(activity: FragmentActivity, fragmentManager: FragmentManager, type: Int, value: String, name: String, listener: OnDismissListener? = null) {
        // The reward content is filled by ReceiveRewardConvertListener, and setOutCancel(false)
        // keeps taps outside the dialog from closing it.
        DialogBuilder.init()
            .setLayoutId(R.layout.assignment_dialog_receive_reward)
            .setConvertListener(ReceiveRewardConvertListener(name, type, value, listener, activity))
            .setMargin(40)
            .setOutCancel(false)
            .show(fragmentManager)
    }

    /**
     * One reward of an opened blind box in its slot: icon and text by gift_type (1 carrots, 2 magnifiers,
     * 3 the hidden image from gift_cover, 5 VIP days) and a rotating light that stops when the slot leaves
     * the window, that is when [dialog] is gone.
     */
    fun bindBlindBoxItem(item: OpenBlindBoxSucBean.BlindBoxItem, icon: ImageView, name: TextView, light: ImageView, hideImage: ImageView, dialog: NiceDialog) {
        // Type 3 shows hideImage and removes icon from layout; other types keep hideImage's space
        // by making it INVISIBLE.
        hideImage.visibility = if (item.gift_type == 3) View.VISIBLE else View.INVISIBLE
        icon.visibility = if (item.gift_type == 3) View.GONE else View.VISIBLE
        // An unknown gift_type sets no image, so icon keeps whatever it showed before.
        when (item.gift_type) {
            1 -> icon.setImageResource(R.mipmap.ic_assignment_blind_box_carrot)
            2 -> icon.setImageResource(R.mipmap.ic_assignment_blind_box_reward_magnifier)
            // The image is loaded with the application context, not the activity.
            3 -> ImageLoader.getInstance().loadImage(Utils.getApp(), ImageRequestBuilder.builder().url(item.gift_cover)
                .imageView(hideImage).placeholder(R.mipmap.ic_core_placeholder).build())
            5 -> icon.setImageResource(R.mipmap.ic_assignment_blind_box_vip)
        }
        // Type 1 and any unknown type get the carrot text; for example, gift_type 5 with gift_val
        // 7 reads VIP体验x7天.
        name.text = when (item.gift_type) {
            2 -> "提示工具x${item.gift_val}"
            3 -> "稀有图x1"
            5 -> "VIP体验x${item.gift_val}天"
            else -> "萝卜币x${item.gift_val}"
        }
        // Spins the light one full turn per cycle, without end, at constant speed because of the
        // linear interpolator.
        val animator = ViewAnimator.with(light).repeatCount(ValueAnimator.INFINITE)
            .interpolator(LinearInterpolator()).rotation(360f).start()
        // The animator stops on detach from the window; re-attaching does not restart it.
        light.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = animator.stop()
        })
    }

    /**
     * 显示签到成功弹窗
     * @param fragmentManager FragmentManager
     * @param candyNum 获得糖果数量
     * @param happyClick 开心收下点击事件
     * @param doubleClick 双倍签到点击事件
     */
    fun showSignSucDialog(
        fragmentManager: FragmentManager,
        candyNum: Int,
        happyClick: View.OnClickListener,
        doubleClick: View.OnClickListener
    ) {
        DialogBuilder.newInstance()
            .setLayoutId(R.layout.task_dialog_sign)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {

                    val tvCandyNum = holder.getView<TextView>(R.id.tv_candy_num)
                    // For example, candyNum 20 shows x20.
                    tvCandyNum.text = "x${candyNum}"

                    val tvHappyReceive = holder.getView<TextView>(R.id.tv_happy_receive)
                    tvHappyReceive.setOnClickListener {
                        happyClick.onClick(it)
                        // The caller's click runs first, then the dialog closes;
                        // dismissAllowingStateLoss allows this even after the state is saved.
                        dialog.dismissAllowingStateLoss()
                    }
                    val viewDoubleSign = holder.getView<View>(R.id.view_double_sign)

                    // The double button is hidden when double sign-in is off, but its click
                    // listener is still set below.
                    if (!AppPrefs.isDoubleEnabled()) {
                        viewDoubleSign.visibility = View.GONE
                    }

                    viewDoubleSign.setOnClickListener {
                        doubleClick.onClick(it)
                        dialog.dismissAllowingStateLoss()
                    }
                }
            })
            .setMargin(50)
            .show(fragmentManager)
    }
}
