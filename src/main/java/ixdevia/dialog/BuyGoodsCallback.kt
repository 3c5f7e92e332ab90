/*
 * Handles the reply to an exchange request made from a dialog over a Cocos activity. On success it
 * hides loading, reports an event, sends the new tips count to native code and the user store,
 * saves the integral, tells CocosDialogManager the step and closes the dialog. On error code 20100
 * it opens the not-enough-coins screen and closes the dialog; other errors only hide loading.
 */
package ixdevia.dialog

import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import app.core.lib.base.network.BaseObserver as ApiCallback
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import app.core.base.common.router.helper.RouterHelper
import app.core.data.local.prefs.UserPrefs as UserStore
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.utils.dismissLoading
import com.ixdevia.jni.Channel
import org.cocos2dx.lib.Cocos2dxActivity

class BuyGoodsCallback(
    private val step: Int,
    private val dialog: BaseNiceDialog,
    private val activity: Cocos2dxActivity
) : ApiCallback<BuyGoodsResult>() {

    /**
     * 兑换失败
     */
    override fun onRspError(code: Int, msg: String?, flag: Boolean) {
        // The received flag is not passed on; the base handler always gets false.
        super.onRspError(code, msg, false)
        dismissLoading()
        // 20100 时弹出道具弹窗并关闭当前弹窗
        if (code == 20100) {
            RouterHelper.showNotEnoughCoins(activity.supportFragmentManager, "贴图详情")
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * 兑换成功
     */
    override fun onResult(result: BuyGoodsResult?) {
        // A null result returns before dismissLoading, so loading and the dialog stay as they are.
        result ?: return
        dismissLoading()
        EventReporter.reportEvent("reminder_exchange_success", EventParams.create())
        val tipsCount = result.tips_count
        Channel.postJniEvent(1002, tipsCount.toString())
        UserStore.setTipsCount(tipsCount)
        UserStore.setIntegral(result.integral)
        // The store is updated before this call.
        CocosDialogManager.onExchangeSuccess(step)
        dialog.dismissAllowingStateLoss()
    }
}
