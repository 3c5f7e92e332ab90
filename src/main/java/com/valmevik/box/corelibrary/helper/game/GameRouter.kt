package com.valmevik.box.corelibrary.helper.game

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.base.common.ad.AdCallback
import app.core.base.common.ad.reward.AdManager
import app.core.base.common.router.helper.RouterHelper
import ixdevia.PlayerActivity
import ixdevia.dialog.CocosDialogManager

/**
 * The game's navigation: open the game page, the unlock video, a finished step's reward dialog.
 */
object GameRouter {
    fun startGame(stickerId: Int) = RouterHelper.openFindGame(stickerId)

    fun showRewardAd(activity: FragmentActivity, adId: String, from: String, callback: AdCallback?) =
        AdManager.showRewardAd(activity, adId, from, callback)

    /** The reward dialog of a finished step of the game being played (the step and count come from the engine). */
    fun showStepDialog(activity: FragmentActivity, fragmentManager: FragmentManager, step: Int, num: Int, stickerId: Int) {
        val info = (activity as? PlayerActivity)?.detailInfo ?: return
        if (info.id == stickerId) CocosDialogManager.showGameStepRewardDialog(false, info)
    }
}
