/*
 * Click listener that closes the given dialog with the dismiss that tolerates state loss.
 */
package ixdevia.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class DismissClickListener(private val dialog: BaseNiceDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
    }
}
