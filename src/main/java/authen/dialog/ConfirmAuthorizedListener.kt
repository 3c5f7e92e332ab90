/*
 * Binds the two buttons of an authorization dialog: agreeing only closes it, while declining first
 * asks LoginDialogManager to show an exit dialog on the held FragmentManager and then closes this
 * one.
 */
package authen.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.login.R

class ConfirmAuthorizedListener(private val manager: FragmentManager) :
    ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        // Agreeing records nothing here; AgreeClickListener just dismisses the dialog.
        holder.getView<TextView>(R.id.tv_agree)
            .setOnClickListener(AgreeClickListener(dialog))

        holder.getView<TextView>(R.id.tv_no_agree).setOnClickListener {
            LoginDialogManager.showExitDialog(manager)
            dialog.dismissAllowingStateLoss()
        }
    }
}
