/*
 * Ad callback for a sticker unlock. On success it hides loading and marks the sticker unlocked in
 * AdManager. On error it hides loading and shows any message as a toast, and a video load does
 * nothing.
 */
package ixdevia.dialog

import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.hideLoading
import app.core.base.common.ad.reward.AdManager
import app.core.base.common.ad.AdCallback
import com.valmevik.box.corelibrary.toast.ToastUtil

class UnlockAdCallback(
    private val sticker: Sticker,
    private val activity: FragmentActivity,
    private val source: String
) : AdCallback {
    override fun onSuccess() {
        hideLoading()
        AdManager.markUnlocked(sticker.id)
    }

    override fun onError(message: String?) {
        hideLoading()
        message?.let {
            ToastUtil.show(it)
        }
    }

    override fun onVideoLoadSuccess() {
    }
}
