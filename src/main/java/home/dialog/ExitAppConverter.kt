package home.dialog

import android.os.Process
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.home.R

/**
 * Binds the exit dialog: confirming ends the process, cancelling only dismisses. Both ignore
 * repeat clicks within 300 ms.
 */
internal class ExitAppConverter : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val tvOk = holder.getView<TextView>(R.id.tv_ok)
        val tvCancel = holder.getView<TextView>(R.id.tv_cancel)
        ClickUtils.applySingleDebouncing(tvOk, 300, ExitAppClickListener)
        ClickUtils.applySingleDebouncing(tvCancel, 300) { dialog.dismissAllowingStateLoss() }
    }
}

internal object ExitAppClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // Must run before killProcess, because nothing executes once the process ends.
        MobclickAgent.onKillProcess(Utils.getApp())
        Process.killProcess(Process.myPid())
    }
}
