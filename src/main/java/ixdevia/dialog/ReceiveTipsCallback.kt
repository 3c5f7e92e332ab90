/*
 * Handles the receive-tips reply. It hides loading, saves the returned tip count and posts events
 * 1001 and 1002 to the game side; event 1002 carries the count as text.
 */
package ixdevia.dialog

import com.valmevik.box.corelibrary.utils.hideLoading
import com.ixdevia.jni.Channel
import app.core.lib.base.network.BaseObserver as ResponseObserver
import app.core.data.local.prefs.UserPrefs as UserData
import cocos.bean.ReceiveTipsBean

class ReceiveTipsCallback : ResponseObserver<ReceiveTipsBean>() {
    override fun onResult(bean: ReceiveTipsBean?) {
        hideLoading()
        bean?.let {
            val tips_count = it.tips_count
            UserData.setTipsCount(tips_count)
            // Notify the game side of the new user info and tip count
            Channel.postJniEvent(1001, "")
            Channel.postJniEvent(1002, tips_count.toString())
        }
    }

    override fun onRspError(code: Int, message: String?, flag: Boolean) {
        // Loading is hidden on errors as well as on success.
        super.onRspError(code, message, true)
        hideLoading()
    }
}
