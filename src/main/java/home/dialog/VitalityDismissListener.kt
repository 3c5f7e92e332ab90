/*
 * HomeDialogManager sets this listener on the vitality dialog; cancelling here stops the
 * TimerHelper tick its converter may have started.
 */
package home.dialog

import android.content.DialogInterface
import com.app.base.common.utils.TimerHelper

/**
 * 元气值弹窗不足消失的监听：防止在弹窗关闭时任然还有定时器
 */
internal object VitalityDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        TimerHelper.cancel()
    }
}
