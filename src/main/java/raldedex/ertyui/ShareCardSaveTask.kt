/*
 * Once storage permission is granted, saves the sticker preview: a logged-in VIP user's copy is
 * saved with the false flag, and other users get save options whose first choice saves with true
 * and whose second saves with false.
 */
package raldedex.ertyui

import androidx.fragment.app.FragmentActivity
import com.app.base.common.utils.PermissionDeniedHandler
import ixdevia.dialog.CocosDialogManager as StickerHelper
import app.core.data.local.prefs.UserPrefs as UserManager
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.saveImage

class ShareCardSaveTask(private val sticker: Sticker, activity: FragmentActivity, private val dialog: ShareCardDialog) : PermissionDeniedHandler(activity) {
    override fun onGranted() {
        if (UserManager.isLoggedInVip()){
            saveImage(dialog.activity!!,sticker.preview,false)
        }else{
            StickerHelper.showSaveOptions(dialog.activity!!,dialog.childFragmentManager,dialog.from,{
                saveImage(dialog.activity!!,sticker.preview,true)
            },{
                saveImage(dialog.activity!!,sticker.preview,false)
            })
        }
    }
}
