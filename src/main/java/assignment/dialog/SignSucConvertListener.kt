/*
 * Binds a sign-in success dialog: it shows the candy count and wires two buttons, each of which
 * runs its caller's click handler and then closes the dialog.
 */
package assignment.dialog

import android.view.View
import android.widget.TextView
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import app.core.data.local.prefs.VipStore as FeatureSwitch
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.task.R

class SignSucConvertListener(
        private val candyNum:Int,
        private val onReceiveClick:View.OnClickListener,
        private val onDoubleClick:View.OnClickListener):ViewConvertListener(){
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val tvCandyNum = holder.getView<TextView>(R.id.tv_candy_num) //萝卜币数量
        // A count of 5 displays as x5.
        tvCandyNum.text = "x$candyNum"
        val tvReceive = holder.getView<TextView>(R.id.tv_happy_receive) //开心收下
        // The caller's handler runs before dismissal, while the dialog is still open.
        tvReceive.setOnClickListener { v: View ->
            onReceiveClick.onClick(v)
            dialog.dismissAllowingStateLoss()
        }
        val doubleSign = holder.getView<View>(R.id.view_double_sign)//双倍领取
        // When the switch is off, the double button is hidden, but its click handler is still
        // attached below.
        if(!FeatureSwitch.isEnabled()){
            doubleSign.visibility=View.GONE
        }
        doubleSign.setOnClickListener { v: View ->
            onDoubleClick.onClick(v)
            dialog.dismissAllowingStateLoss()
        }
    }
}
