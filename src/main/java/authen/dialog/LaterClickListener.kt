/*
 * Dismisses its dialog on any click and does nothing else; the view is ignored.
 */
package authen.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class LaterClickListener(private val dialog: BaseNiceDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
    }
}
