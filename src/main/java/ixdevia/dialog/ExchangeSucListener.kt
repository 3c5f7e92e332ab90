/*
 * Binds the exchange-success dialog layout during NiceDialog's convert step, so that tapping the
 * tv_exchange view closes the dialog through DismissOnClickListener.
 */
package ixdevia.dialog

import android.widget.TextView
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.cocos.R

class ExchangeSucListener : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val countTv = holder.getView<TextView>(R.id.tv_count)
        val iKnowTv = holder.getView<TextView>(R.id.tv_exchange)
        iKnowTv.setOnClickListener(DismissOnClickListener(dialog))
    }
}
