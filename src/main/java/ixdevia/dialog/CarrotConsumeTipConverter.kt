/*
 * Binds the three controls of the consume-tip dialog: the close icon dismisses it, and the VIP
 * text opens the VIP dialog for this sticker. The unlock background compares the stored candy
 * count with price. With enough candy it unlocks through CocosDialogManager and hands over the
 * dialog, which stays open here. Otherwise it opens the receive-benefit dialog with the source and
 * dismisses this one.
 */
package ixdevia.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.cocos.R
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import app.core.data.local.prefs.UserPrefs as UserData
class CarrotConsumeTipConverter(
    private val sticker: Sticker,
    private val manager: FragmentManager,
    private val price: Long,
    private val activity: FragmentActivity,
    private val source: String
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener(
            DismissClickListener(dialog)
        )
        holder.getView<TextView>(R.id.tv_open_vip).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                CocosDialogManager.showVipDialog(sticker.id, manager)
                dialog.dismissAllowingStateLoss()
            }
        })
        holder.getView<View>(R.id.bg_candy_unlock).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                var candy = UserData.getCandy()
                // Equality counts as enough: with a price of 50, a candy count of 50 unlocks,
                // while 49 goes to the benefit dialog.
                if (candy >= price){
                    CocosDialogManager.unlockSticker(sticker, false, dialog)
                }else{
                    CocosDialogManager.showReceiveBenefit(sticker,activity, manager,source)
                    dialog.dismissAllowingStateLoss()
                }
            }
        })
    }
}
