/*
 * Plays a reward ad for the game-detail entry. After the ad reports success, it fetches data info
 * for the type and sticker id, stores the returned integral and tips count, and opens the benefit
 * dialog. The context is cast to Activity, FragmentActivity and Cocos2dxActivity, so it must be
 * all three. Loading is shown before the ad and hidden on success, on error, or once the video
 * loads.
 */
package ixdevia.dialog

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.bean.DataInfoBean
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.box.corelibrary.utils.hideLoading
import org.cocos2dx.lib.Cocos2dxActivity
import com.valmevik.box.corelibrary.toast.ToastUtil
import app.core.base.common.ad.reward.AdManager
import app.core.lib.base.network.CommonRequest as HttpApi
import app.core.lib.base.network.BaseObserver as ResponseObserver
import app.core.base.common.ad.AdCallback
import app.core.data.local.prefs.UserPrefs as UserData
class OpenGameDetailRunnable(
    private val context: Context,
    private val type: Int,
    private val stickerId: Int
) : Runnable {
    override fun run() {
        showLoading((context as Activity))
        // Reward video first; once watched, fetch the data and show the benefit dialog
        AdManager.showRewardAd((context as FragmentActivity), "YOUR_AD_PLACEMENT_ID", "游戏详情", object : AdCallback {
            override fun onSuccess() {
                hideLoading()
                HttpApi.fetchDataInfo(0, type, stickerId)
                    .subscribe(object : ResponseObserver<DataInfoBean>() {
                        override fun onResult(bean: DataInfoBean?) {
                            // The benefit dialog opens even when the body is null; only the stored
                            // counts are skipped.
                            bean?.let {
                                UserData.setIntegral(it.integral)
                                UserData.setTipsCount(it.tips_count)
                            }
                            // Type 10 maps to benefit mode 1 and every other type maps to 2, so
                            // type 3 gives 2.
                            val i = if (type == 10) 1 else 2
                            AdManager.showBenefitDialog(
                                (context as FragmentActivity),
                                (context as Cocos2dxActivity).supportFragmentManager,
                                i,
                                stickerId.toString()
                            )
                        }
                    })
            }

            override fun onError(message: String?) {
                hideLoading()
                message?.let {
                    ToastUtil.show(it)
                }
            }

            override fun onVideoLoadSuccess() {
                hideLoading()
            }
        }, true)
    }
}
