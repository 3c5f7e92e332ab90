/*
 * Wires the retry dialog's views: cancel closes it through DismissOnClickListener, confirm passes
 * activity, step and dialog to CocosDialogManager.retryGame, and an ad loads into the ad
 * container.
 */
package ixdevia.dialog

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.loadAd
import com.valmevik.cocos.R
import com.blankj.utilcode.util.SizeUtils as DimensionConverter
import com.blankj.utilcode.util.ScreenUtils as ScreenMetrics

class RetryDialogListener(
    private val activity: FragmentActivity,
    private val step: Int
) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val rlAd = holder.getView(R.id.view_ad) as FrameLayout
        (holder.getView(R.id.tv_cancel) as TextView)
            .setOnClickListener(DismissOnClickListener(dialog))
        (holder.getView(R.id.tv_sure) as TextView)
            .setOnClickListener { CocosDialogManager.retryGame(activity, step, dialog) }
        // Ad width is screen width minus 90dp, e.g. 1080px at density 3 gives 1080 − 270 = 810px.
        val adWidth = ScreenMetrics.getScreenWidth() - DimensionConverter.dp2px(90f)
        loadAd(activity, "游戏重置", adWidth, rlAd)
    }
}
