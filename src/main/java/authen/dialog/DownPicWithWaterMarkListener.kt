/*
 * Builds a picture-saving dialog with three actions: save with watermark, save without watermark
 * after a rewarded video, and close. One listener routes clicks by view id, and each
 * caller-supplied listener runs only on its own path. The no-watermark option is shown only when
 * FeatureSwitch.isNoWatermark() is true.
 */
package authen.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.utils.dismissLoading
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.login.R
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.toast.ToastUtil
import com.valmevik.box.corelibrary.ad.manager.AdManager
import com.valmevik.box.corelibrary.callback.RewardCallback
import app.core.data.local.prefs.VipStore as FeatureSwitch
import com.blankj.utilcode.util.ClickUtils
/**
 * @description 保存图片
 */
class DownPicWithWaterMarkListener(
    private val watermarkListener: View.OnClickListener?,
    private val activity: FragmentActivity,
    private val adSlot: String,
    private val adSuccessListener: View.OnClickListener?
) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        // Ids not matched below are ignored, so any other view given this listener does nothing.
        val clickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.tv_with_watermark -> {
                    // A null watermarkListener still closes the dialog.
                    watermarkListener?.onClick(v)
                    dialog.dismissAllowingStateLoss()
                }
                R.id.bg_no_watermark -> {
                    EventReporter.report("picture_save_AD", EventParams.create())
                    // The loading indicator stays up until one of the callbacks below clears it.
                    showLoading(activity)
                    // 看完激励视频后保存无水印图片
                    AdManager.showRewardVideo(activity, "AD_PLACEMENT_ID_PLACEHOLDER", adSlot, object : RewardCallback {
                        // On failure the dialog stays open and adSuccessListener is not called; a
                        // null message shows no toast.
                        override fun onError(msg: String?) {
                            dismissLoading()
                            msg?.let {
                                ToastUtil.show(it)
                            }
                        }

                        override fun onSuccess() {
                            dismissLoading()
                            // The clicked view v is passed on, so the caller's listener receives
                            // the no-watermark view.
                            adSuccessListener?.onClick(v)
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun onVideoLoadSuccess() {
                            dismissLoading()
                        }
                    }, true)
                }
                R.id.iv_close -> {
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
        ClickUtils.rtyuio(holder.getView<TextView>(R.id.tv_with_watermark), clickListener)

        // When the switch is off the option is GONE, so the listener attached below never receives
        // a tap.
        if (FeatureSwitch.isNoWatermark()) {
            holder.getView<View>(R.id.bg_no_watermark).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.bg_no_watermark).visibility = View.GONE
        }
        ClickUtils.rtyuio(holder.getView<View>(R.id.bg_no_watermark), clickListener)

        ClickUtils.rtyuio(holder.getView<ImageView>(R.id.iv_close), clickListener)
    }
}
