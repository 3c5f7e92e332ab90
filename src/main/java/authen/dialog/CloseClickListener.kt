/*
 * Closes its dialog on any click; the clicked view is ignored and nothing else happens.
 */
package authen.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class CloseClickListener(private val dialog: BaseNiceDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
    }
}
