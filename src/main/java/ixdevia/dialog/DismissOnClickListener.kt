/*
 * Click listener that dismisses the given dialog through dismissAllowingStateLoss, whichever view
 * was clicked.
 */
package ixdevia.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class DismissOnClickListener(val dialog: BaseNiceDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissAllowingStateLoss()
    }
}
