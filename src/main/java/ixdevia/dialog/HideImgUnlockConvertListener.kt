/*
 * Fills in the unlock dialog for one hidden sticker, which has a candy-price button, a VIP button,
 * a close icon and a fixed tip text. The candy button checks UserManager's balance against
 * sticker.single_price. It then either unlocks through CocosDialogManager or shows the lock tip
 * through manager, and the VIP button calls unlockStickerById and closes.
 */
package ixdevia.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.box.corelibrary.bean.Sticker
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import ixdevia.dialog.CocosDialogManager
import ixdevia.dialog.CocosDialogManager as DialogHelper
import app.core.data.local.prefs.UserPrefs as UserManager
import com.valmevik.cocos.R
import com.blankj.utilcode.util.ClickUtils as ClickUtil

class HideImgUnlockConvertListener(
    private val sticker: Sticker,
    private val manager: FragmentManager,
    private val tip: String
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        // The same price feeds both the label and the balance check, so the two always agree.
        val price = sticker.single_price
        val tvCandyUnlock = holder.getView<TextView>(R.id.tv_candy_unlock)
        val tvOpenVip = holder.getView<TextView>(R.id.tv_open_vip)
        val bgUnlock = holder.getView<View>(R.id.bg_candy_unlock)
        val tvTip = holder.getView<TextView>(R.id.tv_tip)
        // A price of 30 puts the number 30 in front of the fixed unlock suffix.
        tvCandyUnlock.text = String.format("%d萝卜币解锁", price)
        tvTip.text = SpanUtils().append("稀有图获取方式").appendLine()
            .append("1.连续7天签到 2.每日大礼包 3.开通大会员 4.萝卜币解锁")
            .create()
        holder.getView<ImageView>(R.id.iv_close)
            .setOnClickListener(HideImgUnlockCloseListener(dialog))
        // Single debouncing ignores further clicks for 300ms, so a quick double tap cannot start
        // two unlocks.
        ClickUtil.applySingleDebouncing(bgUnlock, 300L, object : View.OnClickListener {
            override fun onClick(v: View) {
                // A balance equal to the price is enough, as on the other unlock paths.
                if (UserManager.getCandyCount() - price >= 0) {
                ///执行解锁逻辑
                CocosDialogManager.unlockSticker(sticker, false, dialog)
                EventReporter.report("hidden_unlock", EventParams.params())
            } else {
                // With too little balance the lock tip opens through manager, and this dialog
                // stays open.
                DialogHelper.showLockTip(manager, tip)
            }
            }

        })
        ClickUtil.applySingleDebouncing(tvOpenVip, 300L,object : View.OnClickListener{
            override fun onClick(v: View) {
                CocosDialogManager.unlockStickerById(sticker.id, manager)
                // The dialog closes right after the call, without waiting for any result.
                dialog.dismissAllowingStateLoss()
            }

        })


    }
}
