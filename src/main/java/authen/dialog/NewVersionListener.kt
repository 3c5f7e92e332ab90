/*
 * Fills an update dialog with the new version's change log and label, and handles its skip, update
 * and close controls. Whenever LoginDialogManager.isVersionTooLow(version) is true, skip and close
 * only show a toast, so the dialog cannot be left through them; otherwise skipping stores
 * ver.version as ignored through FeatureSwitch.
 */
package authen.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.box.corelibrary.bean.NewVer
import com.valmevik.box.corelibrary.bean.Version
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.utils.openAppMarket
import com.valmevik.login.R
import update.adapter.UpdateLogAdapter
import com.valmevik.box.corelibrary.toast.ToastUtil
import app.core.data.local.prefs.VipStore as FeatureSwitch
import com.blankj.utilcode.util.Utils

class NewVersionListener(
    private val context: Context,
    private val ver: NewVer,
    private val version: Version
) : ViewConvertListener() {

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val recyclerview = holder.getView<RecyclerView>(R.id.recyclerview)
        recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = UpdateLogAdapter()
        recyclerview.adapter = adapter
        adapter.iopasd(ver.content)
        // Prefixes a lowercase v, so a version of 2.1.0 shows as v2.1.0.
        holder.getView<TextView>(R.id.tv_version).text = "v${ver.version}"

        holder.getView<TextView>(R.id.tv_next_say).setOnClickListener {
            if (LoginDialogManager.isVersionTooLow(version)) {
                ToastUtil.show("当前版本过低，请升级到最新版本")
            } else {
                FeatureSwitch.setIgnoredVersion(ver.version)
                dialog.dismissAllowingStateLoss()
            }
        }
        // The market is opened with the application context rather than the held context, and the
        // dialog is left open in both cases.
        holder.getView<TextView>(R.id.tv_go).setOnClickListener {
            openAppMarket(Utils.getApp(), Utils.getApp().packageName)
            //如果版本过低，再次弹出
            if (!LoginDialogManager.isVersionTooLow(version)) {
                FeatureSwitch.setIgnoredVersion(ver.version)
            }
        }

        // Same gate as tv_next_say, but closing never marks the version as ignored.
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            if (LoginDialogManager.isVersionTooLow(version)) {
                ToastUtil.show("当前版本过低，请升级到最新版本")
            } else {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
