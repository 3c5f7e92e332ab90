/*
 * Wires an info prompt dialog: the later and close controls only dismiss it, while the go control
 * also starts ad preloading through ConfirmClickListener before dismissing. All three listeners
 * hold the same dialog.
 */
package authen.dialog

import android.widget.ImageView
import android.widget.TextView
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.login.R

class InputInfoListener : ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {

        holder.getView<TextView>(R.id.tv_later)
            .setOnClickListener(LaterClickListener(dialog))

        holder.getView<ImageView>(R.id.iv_close)
            .setOnClickListener(CloseClickListener(dialog))

        holder.getView<TextView>(R.id.tv_go)
            .setOnClickListener(ConfirmClickListener(dialog))
    }
}
