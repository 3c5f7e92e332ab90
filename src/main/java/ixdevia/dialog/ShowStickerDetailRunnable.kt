/*
 * When run, calls CocosDialogManager.showStickerDetail with false and the held detail info.
 */
package ixdevia.dialog

import com.valmevik.box.corelibrary.bean.TieTuDetailInfo

class ShowStickerDetailRunnable(private val info: TieTuDetailInfo) : Runnable {
    override fun run() {
        CocosDialogManager.showStickerDetail(false, info)
    }
}
