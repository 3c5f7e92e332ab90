/*
 * On click, starts ad preloading through AdManager and then dismisses its dialog, ignoring the
 * clicked view.
 */
package authen.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.ad.manager.AdManager

class ConfirmClickListener(private val dialog: BaseNiceDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        AdManager.preloadAd()
        dialog.dismissAllowingStateLoss()
    }
}
