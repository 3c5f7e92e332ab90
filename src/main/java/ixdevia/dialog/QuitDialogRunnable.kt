/*
 * Shows the quit-game confirmation dialog with a native ad placed in its view_ad container. Cancel
 * closes the dialog through QuiteDialogCloseListener. Confirm dismisses it, shows loading over the
 * activity and posts JNI event 1003 with an empty payload. The context is cast to Activity,
 * FragmentActivity and PlayerActivity, so it must be a PlayerActivity or those casts throw
 * ClassCastException.
 */
package ixdevia.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.ScreenUtils as ScreenUtil
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.box.corelibrary.utils.showNativeAd
import com.valmevik.cocos.R
import com.ixdevia.jni.Channel
import ixdevia.PlayerActivity

class QuitDialogRunnable(private val context: Context) : Runnable {
    override fun run() {
        NiceDialog.init()
            .setLayoutId(R.layout.happy_dialog_quit_game)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(viewHolder: ViewHolder, dialog: BaseNiceDialog) {
                    val viewAd = viewHolder.getView<FrameLayout>(R.id.view_ad)
                    viewHolder.getView<TextView>(R.id.tv_cancel).setOnClickListener(QuiteDialogCloseListener(dialog))
                    viewHolder.getView<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The dialog is dismissed before loading is shown, so the indicator is
                            // not left under it.
                            dialog.dismissAllowingStateLoss()
                            showLoading(context as Activity)
                            Channel.postJniEvent(1003, "")
                        }
                    })
                    // Ad container width: screen width minus 80dp
                    val adWidth = ScreenUtil.getScreenWidth() - DensityUtil.dp2px(80f)
                    // On a 1080px-wide screen at density 3, 80dp is 240px, giving an ad width of
                    // 840px.
                    showNativeAd(context as FragmentActivity, "退出游戏详情", adWidth, viewAd)
                }
            })
            .setWidth(-1)
            .setHeight(-2)
            .setMargin(40)
            .show((context as PlayerActivity).supportFragmentManager)
    }

}
