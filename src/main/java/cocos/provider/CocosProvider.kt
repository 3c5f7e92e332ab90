/*
 * Routes sticker and replay requests from the shared provider interface to two dialogs.
 * showStickerDialog hands the fragment manager, sticker and source string to StickerDetailDialog,
 * and showTieTuDialog hands the detail info to TieTuDetailDialog; init and showDialog do nothing.
 */
package cocos.provider

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.arouter.provider.ICocosProvider
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo

import raldedex.ertyui.ShareCardDialog as StickerDetailDialog
import game.replay.GameReplayDialog as TieTuDetailDialog

/**
 * The router finds this provider by this path.
 */
@Route(path = "/cocos/provider")
class CocosProvider : ICocosProvider {
    override fun init(context: Context?) {

    }

    override fun showDialog(fragmentManager: FragmentManager) {
    }

    override fun showStickerDialog(
        fragmentManager: FragmentManager,
        sticker: Sticker,
        from: String
    ) {
        StickerDetailDialog.show(fragmentManager, sticker, from)
    }

    override fun showTieTuDialog(fragmentManager: FragmentManager, info: TieTuDetailInfo) {
        TieTuDetailDialog.show(fragmentManager, info)
    }
}
