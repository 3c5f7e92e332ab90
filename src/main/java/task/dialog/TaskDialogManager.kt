package task.dialog

import android.view.View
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
        DialogBuilder.init()
            .setLayoutId(R.layout.assignment_dialog_receive_reward)
            .setConvertListener(ReceiveRewardConvertListener(name, type, value, listener, activity))
            .setMargin(40)
            .setOutCancel(false)
            .show(fragmentManager)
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
        // Each button runs the caller's listener first and only then dismisses, so the listener
        // still sees the dialog's view.
        DialogBuilder.newInstance()
            .setLayoutId(R.layout.task_dialog_sign)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: NiceDialog) {

                    val tvCandyNum = holder.getView<TextView>(R.id.tv_candy_num)
                    // Shown with an "x" prefix, so a count of 5 reads "x5".
                    tvCandyNum.text = "x${candyNum}"

                    val tvHappyReceive = holder.getView<TextView>(R.id.tv_happy_receive)
                    tvHappyReceive.setOnClickListener {
                        happyClick.onClick(it)
                        // Allowing state loss keeps a late click from throwing if the host's state
                        // is already saved.
                        dialog.dismissAllowingStateLoss()
                    }
                    val viewDoubleSign = holder.getView<View>(R.id.view_double_sign)

                    // When doubling is off the view is gone, so its listener below can never fire.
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
