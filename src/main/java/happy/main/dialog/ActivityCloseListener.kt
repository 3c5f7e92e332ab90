/*
 * Gives the activity dialog's close icon a click handler that dismisses the dialog, allowing state
 * loss.
 */
package happy.main.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class ActivityCloseListener(val dialog: BaseNiceDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
