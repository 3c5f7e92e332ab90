package pay.provider

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.arouter.provider.IPayProvider
import miretro.dialog.BuyCandyDialog
import payment.dialog.PayDialogFragment

/**
 * The pay module's service: the not-enough-carrots sheet by tag, the payment sheet by goods id.
 */
@Route(path = "/pay/provider")
class PayProvider : IPayProvider {

    override fun init(context: Context?) {
    }

    override fun showPayDialog(fragmentManager: FragmentManager, tag: String) {
        BuyCandyDialog.show(fragmentManager, tag)
    }

    override fun showPayDialog(fragmentManager: FragmentManager, type: Int, listener: DialogInterface.OnDismissListener?) {
        PayDialogFragment.show(type, fragmentManager, listener)
    }
}
