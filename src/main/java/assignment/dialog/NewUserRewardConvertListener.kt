/*
 * Shows the new-user reward dialog with the carrot-coin and magnifier counts read from
 * RewardManager at bind time, and lets either the receive button or the close icon close it. Each
 * count is one span: a 10 sp label followed by a bold 18 sp "x" and the count. For example, a
 * stored integral of 50 shows the label and then x50.
 */
package assignment.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ClickUtils as ClickUtil
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import app.core.data.local.prefs.UserPrefs as RewardManager
import com.valmevik.task.R

class NewUserRewardConvertListener : ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val tvCarrotNum = holder.getView<TextView>(R.id.tv_carrot_num)
        val tvMagnifierNum = holder.getView<TextView>(R.id.tv_magnifier_num)
        val tvQuickReceive = holder.getView<TextView>(R.id.tv_quick_receive)
        val closeImage = holder.getView<ImageView>(R.id.iv_close)
        //设置数字
        val tvCarrot = SpanUtils().append("萝卜币").setFontSize(10, true)
        val carrot = String.format("x%d", RewardManager.getIntegral())
        tvCarrotNum.text = tvCarrot.append(carrot).setFontSize(18, true).setBold().create()
        val tvMagnifier = SpanUtils().append("放大镜").setFontSize(10, true)
        val magnifier = String.format("x%d", RewardManager.getTipsCount())
        tvMagnifierNum.text = tvMagnifier.append(magnifier).setFontSize(18, true).setBold().create()

        // Both buttons only dismiss the dialog and grant nothing. Debouncing stops a quick double
        // tap from dismissing twice.
        ClickUtil.applySingleDebouncing(tvQuickReceive) {
            dialog.dismissAllowingStateLoss()
        }
        ClickUtil.applySingleDebouncing(closeImage) {
            dialog.dismissAllowingStateLoss()
        }

    }
}
