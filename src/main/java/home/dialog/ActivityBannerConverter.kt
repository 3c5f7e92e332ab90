/*
 * Fills in the activity promotion dialog. The banner image is loaded from the bean's img URL.
 * Tapping the banner opens the bean's url as a web page, logs a turncard_join event and dismisses
 * the dialog. The close icon only dismisses it. HomeDialogManager.showActivityDialog builds the
 * dialog with this converter.
 */
package home.dialog

import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogViewHolder
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import app.core.base.common.router.helper.RouterHelper as LoginNavigator
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.bean.ActivityBean
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.home.R

internal class ActivityBannerConverter(
    private val activityInfo: ActivityBean,
    private val supportFragmentManager: FragmentManager
) : ViewConvertListener() {
    override fun convertView(
        holder: DialogViewHolder,
        dialog: BaseDialog
    ) {
        holder.getView<ImageView>(R.id.iv_bg).let {
            ImageLoader.getInstance().load(
                Utils.getApp(),
                ImageRequestBuilder.builder()
                    .imageView(it).url(activityInfo.img).build()
            )
            // The banner click opens the URL with the same FragmentManager that hosts this dialog,
            // logs the event, and only then dismisses the dialog.
            it.setOnClickListener {
                LoginNavigator.openWebUrl(
                    activityInfo.url,
                    supportFragmentManager,
                    "网页"
                )
                Analytics.onEvent(
                    "turncard_join",
                    EventParams.build()
                )
                dialog.dismissAllowingStateLoss()
            }
        }

        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
    }
}
