/*
 * Click listener that closes its given dialog, whatever view was clicked.
 */
package ixdevia.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class QuiteDialogCloseListener(private val dialog: BaseNiceDialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
