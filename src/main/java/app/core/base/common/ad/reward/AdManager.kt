package app.core.base.common.ad.reward

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.base.common.ad.AdCallback
import app.core.base.common.router.helper.RouterHelper
import com.valmevik.box.corelibrary.listener.OnDismissListener
import task.dialog.TaskDialogManager

/**
 * What the app's screens ask of the ad module: a rewarded video (through the ad provider), the
 * reward-received dialog, and going on to the game once a sticker is unlocked.
 */
object AdManager {
    fun showRewardVideo(activity: FragmentActivity, adId: String, from: String, callback: AdCallback?, autoLoad: Boolean = true) =
        RouterHelper.openNtAd(activity, adId, from, callback, autoLoad)

    fun showRewardAd(activity: FragmentActivity, adId: String, from: String, callback: AdCallback?, autoLoad: Boolean = true) =
        showRewardVideo(activity, adId, from, callback, autoLoad)

    fun loadRewardAd(activity: FragmentActivity, adId: String, from: String, callback: AdCallback?, autoLoad: Boolean = true) =
        showRewardVideo(activity, adId, from, callback, autoLoad)

    fun loadVideo(activity: FragmentActivity, adId: String, from: String, callback: AdCallback?, autoLoad: Boolean = true) =
        showRewardVideo(activity, adId, from, callback, autoLoad)

    /** The sticker may be played now: the game page opens on it. */
    fun markUnlocked(stickerId: Int) = RouterHelper.openFindGame(stickerId)

    fun showRewardDialog(activity: FragmentActivity, fragmentManager: FragmentManager, type: Int, value: String, name: String, listener: OnDismissListener? = null) =
        TaskDialogManager.showRewardDialog(activity, fragmentManager, type, value, name, listener)

    fun showBenefitDialog(activity: FragmentActivity, fragmentManager: FragmentManager, type: Int, value: String) =
        showRewardDialog(activity, fragmentManager, type, value, "")

    fun openVip(fragmentManager: FragmentManager, from: String) = RouterHelper.openVipPage(fragmentManager, from)
}
