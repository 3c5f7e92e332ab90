/*
 * Handles the server's reply to a sticker purchase. It shows a toast with either the relief-fund
 * message or the deducted single price, then reports a picture_unlock event. When a result body is
 * present, it stores the new integral balance, posts an unlock notice and marks the sticker
 * unlocked in AdManager. Last, it closes the optional dialog.
 */
package ixdevia.dialog

import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.UnLockNotice
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.toast.ToastUtil
import app.core.base.common.ad.reward.AdManager
import app.core.lib.base.network.BaseObserver as ResponseObserver
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBus
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.UserPrefs as UserData
class BuyStickerCallback(
    private val isReliefFund: Boolean,
    private val sticker: Sticker,
    private val dialog: BaseNiceDialog?
) : ResponseObserver<BuyGoodsResult>() {
    override fun onResult(result: BuyGoodsResult?) {
        if (isReliefFund) {
            ToastUtil.show("救济金到账，解锁成功")
        } else {
            // The price is shown as a negative amount, so a single_price of 30 gives a toast that
            // starts with -30.
            val format = String.format("-%d萝卜币,解锁成功", sticker.single_price)
            ToastUtil.show(format)
        }
        EventReporter.report("picture_unlock", EventParams.build())
        // A null result still shows the toast and closes the dialog; only the balance update, the
        // notice and the unlock mark are skipped.
        result?.let {
            UserData.setIntegral(it.integral)
            val notice = UnLockNotice(2, sticker.id, null)
            EventBus.post(EventMessage(12, notice))
            AdManager.markUnlocked(sticker.id)
        }
        dialog?.dismissAllowingStateLoss()
    }
}
