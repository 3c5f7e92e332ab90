/*
 * Click listener that only dismisses the given dialog, allowing state loss.
 */
package ixdevia.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

class RetryDismissClickListener(private val dialog: BaseNiceDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
