/*
 * Handles a save-progress reply by showing the returned sticker in the PlayerActivity, so the
 * context must be that activity. Unless skipReward is set, a positive earned amount updates the
 * stored integral and shows a toast with text, a candy icon and the amount.
 */
package ixdevia.dialog

import android.content.Context
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.cocos.R
import com.valmevik.box.corelibrary.toast.ToastUtil
import app.core.lib.base.network.BaseObserver as ResponseObserver
import app.core.data.local.prefs.UserPrefs as UserData
import ixdevia.PlayerActivity
import cocos.bean.SaveProgressBean

class SaveProgressCallback(
    private val context: Context,
    private val skipReward: Boolean     //是否跳过领取糖果奖励
) : ResponseObserver<SaveProgressBean>() {
    override fun onResult(bean: SaveProgressBean?) {
        bean?.let {
            it.sticker_info.let { stickerInfo ->
                (context as PlayerActivity).showSticker(stickerInfo)
            }
            // Because let is inline, this return leaves onResult itself, so the sticker is already
            // shown before the reward step is skipped.
            if (skipReward) return
            val integral = it.get_integral
            if (integral > 0) {
                UserData.setIntegral(it.integral)
                val spanUtils = SpanUtils().append("很棒！")
                    .appendImage(R.mipmap.ic_core_candy)
                    .append("+$integral")
                    .create()
                ToastUtil.show(spanUtils)
            }
        }
    }

    override fun onRspError(code: Int, message: String?, flag: Boolean) {
        super.onRspError(code, message, true)
    }
}
