/*
 * Dismisses the exit-app dialog when its cancel button is tapped, allowing state loss.
 */
package happy.main.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class CancelClickListener(val dialog: BaseNiceDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
