/*
 * Handles a save-progress reply. It hides loading, copies the category's music list onto the
 * returned sticker info and removes the cached zip named after the sticker file. It then marks the
 * sticker unlocked and dismisses the dialog.
 */
package ixdevia.dialog

import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import app.core.base.common.ad.reward.AdManager
import app.core.lib.base.network.BaseObserver as ResponseObserver
import app.core.data.local.prefs.CocosPrefs as GameCache
import com.blankj.utilcode.util.FileUtils as PathUtil
import cocos.bean.SaveProgressBean

class SaveProgressDismissCallback(
    private val stickerId: Int,
    private val dialog: BaseNiceDialog
) : ResponseObserver<SaveProgressBean>() {
    override fun onResult(bean: SaveProgressBean?) {
        hideLoading()
        // With a null body only loading is hidden, and the dialog stays open.
        bean?.let {
            val stickerInfo = it.sticker_info.apply {
                musics = it.cate_info.musics
            }
            // The package name is the file name without its extension, so a file_path of
            // a/b/pack.zip gives pack.
            var pkgName = PathUtil.getFileNameNoExtension(stickerInfo.file_path)
            GameCache.removeZip(pkgName)
            AdManager.markUnlocked(stickerId)
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onRspError(code: Int, message: String?, flag: Boolean) {
        super.onRspError(code, message, flag)
        hideLoading()
    }
}
