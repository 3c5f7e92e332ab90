package ixdevia

import com.valmevik.box.corelibrary.bean.DetailPayInfo
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import org.cocos2dx.lib.Cocos2dxActivity

/**
 * The game page as the engine bridge and the game dialogs see it; cocos.FindGameActivity is the page.
 */
abstract class PlayerActivity : Cocos2dxActivity() {
    @JvmField
    var stickerId: Int = 0

    abstract var detailInfo: TieTuDetailInfo?

    abstract var payInfo: DetailPayInfo?

    fun getTieTuDetailInfo(): TieTuDetailInfo? = detailInfo

    abstract fun showSticker(info: TieTuDetailInfo)

    abstract fun refreshState()
}
