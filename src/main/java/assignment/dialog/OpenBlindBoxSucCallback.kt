/*
 * Receives the result of opening a blind box, stores the returned points and tips count, and then,
 * if at least two rewards came back, posts an event and shows a full-screen dialog with the first
 * two rewards side by side. The reward views are filled by TaskDialogManager.bindBlindBoxItem,
 * once per side, inside the dialog's view conversion. The from value is only used for the
 * analytics event. The activity hosts the ad load, and the manager shows the dialog.
 */
package assignment.dialog

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import app.core.lib.base.network.BaseObserver as ErrorHandleSubscriber
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBus
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import app.core.data.local.prefs.UserPrefs as UserInfoStore
import com.blankj.utilcode.util.ScreenUtils as ScreenUtil
import com.valmevik.box.corelibrary.bean.OpenBlindBoxBean
import com.valmevik.box.corelibrary.bean.OpenBlindBoxSucBean
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.loadAd
import com.valmevik.task.R
import task.dialog.TaskDialogManager

/**
 *@ClassName OpenBlindBoxSucCallback
 *@Description 打开一次奖励回调
 */
class OpenBlindBoxSucCallback(val from:Int,val activity:FragmentActivity,val manager:FragmentManager) : ErrorHandleSubscriber<OpenBlindBoxSucBean>() {
    /**
     * A null result does nothing; a non-null one always updates the stored values before the
     * reward list is checked.
     */
    override fun onResult(data: OpenBlindBoxSucBean?) {
        data?.let {
            UserInfoStore.setIntegral(it.integral)
            UserInfoStore.setTipsCount(it.tips_count)
            // With fewer than two rewards the stored values still change, but no event is posted
            // and no dialog appears. Entries past the second are ignored, so three rewards show
            // only the first two.
            if (it.list.size>=2){
                // The event carries the first reward's position and the fixed value 1; a first
                // reward at position 4 gives OpenBlindBoxBean(4, 1), which is posted before the
                // dialog is built.
                val openBlindBox = OpenBlindBoxBean(it.list[0].position, 1)
                EventBus.post(EventMessage(19, openBlindBox))
                // The dialog fills the screen and cannot be closed by touching outside it, which
                // leaves the receive button as its shown way out.
                NiceDialog.init()
                    .setLayoutId(R.layout.assignment_dialog_open_blind_box_suc)
                    .setConvertListener(object : ViewConvertListener() {
                        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                            // Reported from inside convertView, so the analytics event fires when
                            // the dialog's view is set up rather than when the result arrives.
                            EventReporter.report("blind_box_open", EventParams.of("from", from.toString()))
                            val iconLeft = holder.getView<ImageView>(R.id.iv_reward_Left)
                            val tvNameLeft = holder.getView<TextView>(R.id.tv_reward_left)
                            val ivLeftFlash = holder.getView<ImageView>(R.id.iv_left_light)
                            val ivLeftHideImage = holder.getView<ImageView>(R.id.iv_left_hide_image)
                            val iconRight = holder.getView<ImageView>(R.id.iv_reward_right)
                            val tvNameRight = holder.getView<TextView>(R.id.tv_reward_right)
                            val ivRightHideImage = holder.getView<ImageView>(R.id.iv_right_hide_image)
                            val ivLRightFlash = holder.getView<ImageView>(R.id.iv_right_light)
                            val tvReceive = holder.getView<TextView>(R.id.tv_quick_receive)
                            // dismissAllowingStateLoss lets the dialog close even after the
                            // activity has saved its state.
                            tvReceive.setOnClickListener { dialog.dismissAllowingStateLoss() }
                            val adView = holder.getView<FrameLayout>(R.id.ad_view)
                            // Loads an ad into the container at the full screen width, using the
                            // activity this callback was built with.
                            loadAd(activity,"盲盒打开成功", ScreenUtil.getScreenWidth(),adView)
                            // The first reward fills the left-hand views and the second the right;
                            // the dialog is passed along with each.
                            TaskDialogManager.bindBlindBoxItem(it.list[0],iconLeft,tvNameLeft,ivLeftFlash,ivLeftHideImage,dialog)
                            TaskDialogManager.bindBlindBoxItem(it.list[1],iconRight,tvNameRight,ivLRightFlash,ivRightHideImage,dialog)
                        }
                    })
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setCancelOutside(false)
                    .show(manager)
            }
        }
    }
}
