package com.valmevik.box.corelibrary.arouter.provider

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo

/**
 * The game module's service ("/cocos/provider"): sticker and game detail dialogs.
 */
interface ICocosProvider : IProvider {
    fun showDialog(fragmentManager: FragmentManager)

    fun showStickerDialog(fragmentManager: FragmentManager, sticker: Sticker, from: String)

    fun showTieTuDialog(fragmentManager: FragmentManager, info: TieTuDetailInfo)

    fun showCocosDetail(fragmentManager: FragmentManager, sticker: Sticker, from: String) =
        showStickerDialog(fragmentManager, sticker, from)

    fun showTieTuDetail(fragmentManager: FragmentManager, info: TieTuDetailInfo) =
        showTieTuDialog(fragmentManager, info)
}
