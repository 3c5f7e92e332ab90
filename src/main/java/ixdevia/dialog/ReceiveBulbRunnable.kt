/*
 * Requests the tips reward with a loading indicator showing. On a non-null result it stores the
 * returned tips count, refreshes tips and posts JNI event 1002 with that count as text. It then
 * opens a dialog showing the amount gained, with close and exchange actions. Error responses also
 * clear the loading indicator, and status 90000 additionally refreshes tips. The context is cast
 * to Activity and Cocos2dxActivity, so it must be a Cocos2dxActivity.
 */
package ixdevia.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.data.local.prefs.UserPrefs as CandyManager
import app.core.lib.base.network.BaseObserver as RspSubscriber
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.cocos.R
import com.ixdevia.jni.Channel
import sticker.api.TipsRepository as ReceiveTipsApi
import java.util.Locale
import org.cocos2dx.lib.Cocos2dxActivity
import cocos.bean.ReceiveTipsBean

class ReceiveBulbRunnable(private val context: Context) : Runnable {
    override fun run() {
        showLoading(context as Activity)
        ReceiveTipsApi.receiveTips().subscribe(object : RspSubscriber<ReceiveTipsBean?>() {
            public override fun onRspError(
                status: Int,
                message: String?,
                isSubscribe: Boolean
            ) {
                super.onRspError(status, message, true)
                if (status == 90000) {
                    CandyManager.refreshTips()
                }
                // Runs after the status check on every error, so loading is never left showing on
                // a failed request.
                hideLoading()
            }

            public override fun onResult(t: ReceiveTipsBean?) {
                // Hidden before the null check, so an empty result still clears the indicator.
                hideLoading()
                if (null != t) {
                    CandyManager.setTipsCount(t.tips_count)
                    CandyManager.refreshTips()
                    Channel.postJniEvent(1002, t.tips_count.toString())
                }
                // The dialog is shown only when a result is present
                if (null == t) return
                NiceDialog.init()
                    .setLayoutId(R.layout.happy_dialog_receive_bulb)
                    .setConvertListener(object : ViewConvertListener() {
                        override fun convertView(viewHolder: ViewHolder, dialog: BaseNiceDialog) {
                            viewHolder.getView<TextView>(R.id.tv_receive_add).text =
                                String.format(Locale.CHINA, " +%d", t?.get_count)
                            viewHolder.getView<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    dialog.dismissAllowingStateLoss()
                                }
                            })
                            viewHolder.getView<TextView>(R.id.tv_exchange).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    // Starting the exchange leaves this dialog open; only the
                                    // close icon dismisses it.
                                    CocosDialogManager.exchangeBulb(context as Cocos2dxActivity)
                                }
                            })
                        }
                    })
                    .setWidth(-1)
                    .setHeight(-2)
                    .setMargin(40)
                    .show((context as Cocos2dxActivity).supportFragmentManager)
            }
        })
    }

}
