/*
 * Lets the VIP offer's close icon dismiss the dialog, allowing state loss.
 */
package happy.main.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class VipCloseListener(val dialog: BaseNiceDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
