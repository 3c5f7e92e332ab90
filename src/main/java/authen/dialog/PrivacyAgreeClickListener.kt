/*
 * On agree, records consent with FeatureSwitch.setAgreed(true), posts an event message built with
 * (5, 5) to the event bus, reports "agreement_yes" to analytics, then dismisses the dialog.
 */
package authen.dialog

import android.view.View
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBus
import com.valmevik.box.corelibrary.eventbus.EventMessage as MessageEvent
import app.core.data.local.prefs.VipStore as FeatureSwitch
class PrivacyAgreeClickListener(private val dialog: BaseNiceDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        // The flag is stored first, so it is already set when the event below goes out.
        FeatureSwitch.setAgreed(true)
        EventBus.post(MessageEvent(5, 5))
        EventReporter.report("agreement_yes", EventParams.create())
        dialog.dismissAllowingStateLoss()
    }
}
