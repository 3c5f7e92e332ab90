package adsdk.helper.core

import androidx.fragment.app.FragmentActivity
import app.core.base.common.ad.AdCallback
import app.core.data.local.prefs.VipStore
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog

/**
 * Shows the ad network's rewarded video for an ad id and reports it: loaded, then rewarded
 * (onSuccess) when the video was watched to its reward, or onError.
 */
object AdHelper {
    fun showAd(activity: FragmentActivity, ntAdId: String, comeFrom: String, callback: AdCallback?, autoLoad: Boolean) {
        val slot = AdSlot.Builder().setCodeId(ntAdId).setRewardName(comeFrom).setRewardAmount(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                callback?.onError(message)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                callback?.onVideoLoadSuccess()
                var rewarded = false
                var videoFailed = false
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {}
                    override fun onAdVideoBarClick() {}
                    override fun onVideoComplete() {}
                    override fun onVideoError() {
                        videoFailed = true
                        callback?.onError("视频播放失败")
                    }

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                        rewarded = rewardVerify
                    }

                    override fun onSkippedVideo() {}
                    override fun onAdClose() {
                        if (rewarded) callback?.onSuccess() else if (!videoFailed) callback?.onError("看完视频才能领取奖励哦")
                    }
                })
                if (autoLoad && !activity.isFinishing) ad.showRewardVideoAd(activity)
            }

            override fun onRewardVideoCached() {}
        })
    }

    /**
     * A free unlock by video: once rewarded, the ad id's free window starts (VipStore ad expiry) and
     * the dialog that offered it closes.
     */
    fun showAdWithDialog(activity: FragmentActivity, adId: String, from: String, type: Int, style: Int, dialog: BaseNiceDialog) {
        showAd(activity, adId, from, object : AdCallback {
            override fun onSuccess() {
                VipStore.setAdExpiry(adId)
                dialog.dismissAllowingStateLoss()
            }

            override fun onError(message: String?) {}
            override fun onVideoLoadSuccess() {}
        }, true)
    }
}
