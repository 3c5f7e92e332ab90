/*
 * Opens the dialogs of a Cocos2d-x game screen and decides whether a sticker game starts at once,
 * needs an ad, or must be unlocked. Most engine-facing entry points get the running context from
 * Cocos2dxActivity.getContext() and return silently unless it is the required activity type. They
 * then either post a Runnable to the UI thread or build a NiceDialog from a layout plus a convert
 * listener that holds the dialog's logic. Network calls such as saving progress, purchases and
 * using tips hand their outcome to a callback object. The one-line functions at the end are extra
 * names that forward to these members or to ad and router helpers.
 */
package ixdevia.dialog

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import sticker.api.TipsRepository as GameApi
import raldedex.ertyui.NextStepDialog as GameStepAnimDialog
import raldedex.ertyui.VipUnlockDialog

import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.helper.game.GameRouter
import app.core.data.local.prefs.UserPrefs as UserManager
import app.core.data.local.prefs.VipStore as FeatureSwitch
import app.core.lib.base.network.CommonRequest as CoreApi
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.utils.applySchedulers
import com.valmevik.box.corelibrary.utils.randomBetween
import com.valmevik.box.corelibrary.utils.removeEmptyItems
import com.valmevik.box.corelibrary.utils.setTextDrawable
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.cocos.R
import com.ixdevia.jni.Channel

import java.util.Random

import org.cocos2dx.lib.Cocos2dxActivity

import ixdevia.PlayerActivity
import app.core.base.common.ad.AdCallback
import app.core.base.common.ad.reward.AdManager
import app.core.base.common.router.helper.RouterHelper
import com.valmevik.box.corelibrary.listener.OnDismissListener
import game.replay.GameReplayDialog
import ixdevia.dialog.QuitDialogRunnable as QuiteDialogRunnable
import ixdevia.dialog.ReceiveBulbRunnable as ReceiveBulbSucRunnable
import ixdevia.dialog.ExchangeSucListener as ExchangeSucCallback
import ixdevia.dialog.BenefitConvertListener as ReceiveBenefitCallback
import ixdevia.dialog.RetryDialogListener as RetryDialogCallback
import ixdevia.dialog.GameStepRewardConvertListener as GameStepRewardCallback
import ixdevia.dialog.BuyGoodsCallback as BuyTipsCallback
import ixdevia.dialog.BuyStickerCallback as CarrotUnlockCallback
import ixdevia.dialog.HideImgUnlockConvertListener as HideImgUnlockCallback
import ixdevia.dialog.ShowStickerDetailRunnable as NextStepRunnable
import ixdevia.dialog.PostJniEventRunnable as DelayedStepRunnable

/**
 * A singleton, so mReceiveBenefitCount below is one process-wide value shared by every caller.
 */
object CocosDialogManager {


    /**
     * Read and written through getDailyCount and setDailyCount, but the var is public, so callers
     * can also change it directly; it starts at 0 in each process and nothing here stores it.
     */
    var mReceiveBenefitCount = 0


    //每次领遗爱资金的起始的胡萝卜数量
    private const val GIVE_MIN_CARROT = 50
    /**
     * Upper bound passed to randomBetween for the bonus that showReceiveBenefit adds on top of the
     * carrot shortfall.
     */
    private const val GIVE_RAND_NUM_MAX = 30

    private fun playGameStep() {
        Channel.postJniEvent(1004, "")
    }

    /**
     * Requires PlayerActivity, which is narrower than the Cocos2dxActivity check other entry
     * points use; runOnUiThread builds the dialog on the main thread whichever thread the call
     * arrives on.
     */
    fun showQuiteDialog() {
        //游戏内退出弹窗
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is PlayerActivity) {
            ctx.runOnUiThread(QuiteDialogRunnable(ctx))
        }
    }


    /**
     * Calls VipUnlockDialog.show directly with sticker id 0, without the runOnUiThread hop the
     * neighbouring entry points use.
     */
    fun showGameVipUnlockInGame() {
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is Cocos2dxActivity) {
            VipUnlockDialog.show(0, ctx.supportFragmentManager)
        }
    }


    fun showExchangeBulb() {
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is PlayerActivity) {
            // The switch is read on the calling thread before posting, so the runnable receives
            // the value as it was at call time.
            val showFreeExchangeBulb = FeatureSwitch.isSwitchOn()
            ctx.runOnUiThread(ExchangeBulbRunnable(ctx, showFreeExchangeBulb))
        }

    }


    /**
     * Picks one of two ranges at random. Half the time the minute is randomBetween(20, 50) and the
     * second is 10; otherwise the minute is randomBetween(1, 3) and the second is 3.
     */
    fun showGameCountDownDialog() {
        val minute: Int
        val second: Int
        if (Random().nextBoolean()) {
            minute = randomBetween(20, 50)
            second = 10
        } else {
            minute = randomBetween(1, 3)
            second = 3
        }
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is Cocos2dxActivity) {
            // The runnable takes second before minute, which is the reverse of the local
            // declaration order.
            ctx.runOnUiThread(OpenGameDetailRunnable(ctx, second, minute))
        }
    }


    fun showReceiveBulbSuc() {
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is Cocos2dxActivity) {
            // The event is reported only when the context check passes, and before the dialog is
            // actually posted.
            EventReporter.onEvent("reminder_get", EventParams.baseParams())
            ctx.runOnUiThread(ReceiveBulbSucRunnable(ctx))
        }
    }


    fun showExchangeSuc(count: Int) {
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is Cocos2dxActivity) {
            // Shown on the engine activity's own fragment manager with a fixed layout;
            // ExchangeSucCallback gets no arguments.
            NiceDialog.init()
                .setLayoutId(R.layout.happy_dialog_exchange_bulb_suc)
                .setConvertListener(ExchangeSucCallback())
                .setWidth(-1)
                .setHeight(-2)
                .setMargin(40)
                .show(ctx.supportFragmentManager)
        }
    }


    /**
     * Computes the carrot grant and opens the relief-fund sheet on the caller's fragment manager.
     * It does not look up the engine context.
     */
    fun showReceiveBenefit(info: Sticker, activity: FragmentActivity, fragmentManager: FragmentManager, from: String) {
        val total = info.single_price
        val own = UserManager.getCarrotCount()
        // The shortfall between price and carrots owned. Example: price 120 and 30 owned give 90.
        // If the user owns more than the price, the value is negative and the floor below replaces
        // it.
        var difValue = (total - own).toInt()
        // Floors the grant at 50. Price 60 with 40 owned gives 20, which is raised to 50; adding
        // the random bonus then gives a total somewhere between 51 and 80.
        if (difValue < GIVE_MIN_CARROT) {
            difValue = GIVE_MIN_CARROT
        }

        val addValue = randomBetween(1, GIVE_RAND_NUM_MAX)

        val realAddCarrot = difValue + addValue


        EventReporter.onEvent(
            "benifits_alert", EventParams.baseParams())
        //领取遗爱资金
        NiceDialog.init()
            .setLayoutId(R.layout.happy_dialog_receive_relief_fund)
            .setConvertListener(ReceiveBenefitCallback(realAddCarrot, fragmentManager, from, info, activity))
            .setOutCancel(false)
            .setShowBottom(true)
            .show(fragmentManager)
    }


    fun showRetryDialog(stickerId: Int, activity: FragmentActivity) {

        // A destroyed activity's fragment manager cannot show a dialog, so the call is dropped.
        if (activity.isDestroyed) {
            return
        }
        NiceDialog.init()
            .setLayoutId(R.layout.happy_dialog_sure_retry)
            .setConvertListener(RetryDialogCallback(activity, stickerId))
            .setWidth(-1)
            .setHeight(-2)
            .setMargin(40)
            .show(activity.supportFragmentManager)
    }

    fun showConfirmUseBulb() {
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is Cocos2dxActivity) {
            ctx.runOnUiThread(ConfirmUseBulbRunnable(ctx))
        }
    }

    /**
     * Decides how a sticker game opens. A VIP user always starts at once; otherwise lock_mode
     * selects the unlock path. Every branch ends by starting the game, by showing an ad, or by
     * opening an unlock or benefit dialog.
     */
    fun showGoGameDetailDialog(
        sticker: Sticker,
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        from: String
    ) {
        if (UserManager.isVip()) {
            GameRouter.startGame(sticker.id)
        } else {
            // Mode 1 is ad-gated, mode 2 is paid with carrots, and mode 4 is the hidden-image
            // unlock. Any other value, such as 0 or 3, starts the game for free.
            when (sticker.lock_mode) {
                1 -> {
                    if (sticker.is_own == 1) {
                        //已经解锁直接开始游戏
                        GameRouter.startGame(sticker.id)
                    } else {
                        //特殊广告解锁
                        if (FeatureSwitch.isSwitchOn()) {
                            // For a sticker not yet owned, the ad is shown only when the switch is
                            // on, the ad config exists and join equals 1. Every other combination
                            // starts the game directly.
                            val config = FeatureSwitch.getAdConfiguration()
                            if (config != null) {
                                val join = config.join
                                if (join == 1) {
                                    if (sticker.is_own == 1) {
                                        GameRouter.startGame(sticker.id)
                                    } else {
                                        showLoading(activity)
                                        // The loading indicator is shown first. The ad result goes
                                        // to UnlockAdCallback together with the sticker, the
                                        // activity and the source tag.
                                        GameRouter.showRewardAd(activity, "YOUR_AD_PLACEMENT_ID", from, UnlockAdCallback(sticker, activity, from))
                                    }
                                } else {
                                    GameRouter.startGame(sticker.id)
                                }
                            } else {
                                GameRouter.startGame(sticker.id)
                            }
                        } else {
                            GameRouter.startGame(sticker.id)
                        }
                    }
                }
                2 -> {

                    if (FeatureSwitch.isSwitchOn()) {
                        // Ownership here means is_own == 1 or VIP.
                        val own = sticker.is_own == 1 || UserManager.isVip()
                        if (own) {
                            GameRouter.startGame(sticker.id)
                        } else {
                            val candySwitch = FeatureSwitch.isCandySwitchOn()
                            // Having exactly the price is enough: 100 carrots against a price of
                            // 100 gives 0, which passes >= 0.
                            val beEnough = UserManager.getCarrotCount() - sticker.single_price >= 0

                            if (candySwitch) {
                                //变胡萝卜状态下，如果胡萝卜不够买就显示，遗爱资金界面
                                if (beEnough) {
                                    // Buys straight away with no confirmation dialog, passing
                                    // false for fromReceiveBenefit and no dialog.
                                    carrotUnlockSticker(sticker, false)
                                } else {
                                    //显示遗爱资金弹窗
                                    showReceiveBenefit(sticker, activity, fragmentManager, from)
                                }
                            } else {
                                // When the candy switch is off, the decision is left to the
                                // consume-tip dialog whatever the balance is.
                                showCarrotConsumeTipDialog(sticker, activity, fragmentManager, from)
                            }
                        }
                    } else {
                        GameRouter.startGame(sticker.id)
                    }
                }
                // Unlike modes 1 and 2, this branch ignores FeatureSwitch entirely.
                4 -> {
                    //这里不需要开关控制
                    if (sticker.is_own == 1) {
                        GameRouter.startGame(sticker.id)
                    } else {
                        showHideImgUnlock(sticker, fragmentManager, from)
                    }
                }

                else -> {
                    //免费游戏
                    GameRouter.startGame(sticker.id)
                }
            }
        }
    }


    /**
     * Saves an empty piece string for the id. SaveProgressDismissCallback receives the dialog so
     * it can react to the result. The destroyed check keeps showLoading off a dead activity.
     */
    private fun resetGame(activity: FragmentActivity, id: Int, dialog: BaseNiceDialog) {
        if (!activity.isDestroyed) {
            showLoading(activity)
            applySchedulers(GameApi.saveProgress(id, ""))
                .subscribe(SaveProgressDismissCallback(id, dialog))
        }
    }

    private fun setSeeAdNormalStatus(bgFreeExchange: View, tvCandyExchange: TextView) {
        val application = Utils.getApp()
        bgFreeExchange.setBackground(application.resources.getDrawable(R.drawable.happy_shape_solid_r25_stroke_3b3b3f_solid_cdbbff))
        setTextDrawable(
            tvCandyExchange,
            R.mipmap.ic_core_free_play,
            1
        )
        tvCandyExchange.setText("免费送1个")
    }


    /**
     * Shows loading, then forwards the purchase arguments unchanged. BuyTipsCallback gets the
     * count, the dialog and the activity to handle the response.
     */
    private fun buyTips(context: Cocos2dxActivity, dialog: BaseNiceDialog, count: Int) {
        showLoading(context)
        CoreApi.purchase(0, 3, count).subscribe(BuyTipsCallback(count, dialog, context))
    }


    private fun useHelp(activity: Cocos2dxActivity) {
        showLoading(activity)
        // The use event is reported before the request, so it is counted whether or not useTips
        // succeeds.
        EventReporter.onEvent("reminder_use", EventParams.baseParams())
        //使用灯泡
        GameApi.useTips().subscribe(ReceiveTipsCallback())
    }

    /**
     * Runs only on a PlayerActivity. When detail is present, parts is non-empty and
     * backSaveProgress is false, it posts DelayedStepRunnable for two seconds later. It then
     * counts the placed pieces to choose between the completion dialog and a step animation. In
     * every PlayerActivity case it afterwards sends parts to GameApi.saveProgress, and
     * SaveProgressCallback is told whether this was a back-press save.
     */
    fun saveGameProgress(id: Int, parts: String, backSaveProgress: Boolean) {
        val ctx = Cocos2dxActivity.getContext()
        if (ctx != null && ctx is PlayerActivity) {
            val detail = ctx.getTieTuDetailInfo()
            if (detail != null && !TextUtils.isEmpty(parts) && !backSaveProgress) {
                (ctx.glSurfaceView ?: ctx.window.decorView).postDelayed(DelayedStepRunnable, 2000)
                //判断是否是最后一步
                val split = parts.split(",")
                // The comma-split parts are copied into a list that goes through removeEmptyItems.
                // The size after that call is the placed-piece count compared below.
                val currentPieces = ArrayList<String>()
                for (s in split) {
                    currentPieces.add(s)
                }

                removeEmptyItems(currentPieces)

                // detail.steps is compared against the piece count, so reaching it means the last
                // piece is placed; the reward dialog then opens with complete set to true.
                if (currentPieces.size == detail.steps) {
                    //最后一块拼图
                    showGameStepRewardDialog(true, detail)
                } else {
                    val steps = detail.content.steps
                    var subTotal = 0
                    // Running totals of childes per step. Child counts 4, 3 and 5 give totals 4, 7
                    // and 12, so 7 placed pieces match index 1, which is currentStep 2. A step
                    // with no childes repeats the total, so more than one index can match.
                    for (index in steps.indices) {
                        val step = steps[index]
                        val subCount = step.childes.size
                        subTotal += subCount

                        val aniRId: String
                        val currentStep = index + 1
                        // Checking for the second-to-last step comes first. With three steps,
                        // currentStep 2 gets the end animation instead of step_3; with two steps,
                        // currentStep 1 gets it.
                        if (currentPieces.size == subTotal) {
                            //进入下一步骤

                            if (currentStep == steps.size - 1) {
                                aniRId = "json/anim_game_next_step_end.json"
                            } else if (currentStep == 1) {
                                aniRId = "json/anim_game_next_step_2.json"
                            } else if (currentStep == 2) {
                                aniRId = "json/anim_game_next_step_3.json"
                            } else if (currentStep == 3) {
                                aniRId = "json/anim_game_next_step_4.json"
                            } else {
                                aniRId = ""
                            }


                            // currentStep 4 or higher that is not second-to-last gets an empty id,
                            // so no animation and no follow-up action run.
                            if (!TextUtils.isEmpty(aniRId)) {

                                GameStepAnimDialog.show(aniRId, ctx.supportFragmentManager)

                                // The follow-ups depend on currentStep, not on which animation was
                                // chosen. Step 1 posts NextStepRunnable two seconds later; step 2
                                // sends event 1012 and opens the step dialog, but only when the
                                // switch is on.
                                if (currentStep == 1) {
                                    (ctx.glSurfaceView ?: ctx.window.decorView).postDelayed(NextStepRunnable(detail), 2000)

                                } else if (currentStep == 2) {
                                    if (FeatureSwitch.isSwitchOn()) {
                                        Channel.postJniEvent(1012, "0")
                                        GameRouter.showStepDialog(
                                            ctx as FragmentActivity, ctx.supportFragmentManager, 2, 0, detail.id
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //保存游戏进度
            GameApi.saveProgress(id, parts)
                .subscribe(SaveProgressCallback(ctx, backSaveProgress))
        }
    }

    /**
     * Shows only when complete is true or the switch is on, so a partial step with the switch off
     * shows nothing. The callback receives the fixed values 20, 40 and 10 along with the activity
     * and info.
     */
    fun showGameStepRewardDialog(complete: Boolean, info: TieTuDetailInfo) {
        if (complete || FeatureSwitch.isSwitchOn()) {
            val ctx = Cocos2dxActivity.getContext()
            if (ctx != null && ctx is Cocos2dxActivity) {
                val count = 20
                NiceDialog.init()
                    .setLayoutId(R.layout.happy_dialog_game_step)
                    .setConvertListener(GameStepRewardCallback(complete, ctx, count, info, 40, 10))
                    .setMargin(30)
                    .setOutCancel(false)
                    .setWidth(-1)
                    .setHeight(-2)
                    .show(ctx.supportFragmentManager)
            }
        }
    }


    private fun showVipUnlockDialog(stickerId: Int, fragmentManager: FragmentManager) {
        VipUnlockDialog.show(stickerId, fragmentManager)
    }


    fun showCarrotConsumeTipDialog(
        info: Sticker,
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        from: String
    ) {

        // The sticker's price goes to CarrotConsumeTipConverter, which handles the dialog's
        // choices.
        val unlockPrice = info.single_price
        FeatureSwitch.getUnlockConfig()

        NiceDialog.init()
            .setLayoutId(R.layout.happy_dialog_cocos_detail_candy_unlock)
            .setConvertListener(CarrotConsumeTipConverter(info, fragmentManager, unlockPrice, activity, from))
            .setOutCancel(false)
            .setShowBottom(true)
            .show(fragmentManager)

    }


    /**
     * 以消耗胡萝卜的方式解锁游戏
     */
    private fun carrotUnlockSticker(
        info: Sticker,
        fromReceiveBenefit: Boolean,
        dialog: BaseNiceDialog? = null
    ) {

        // Purchases without showing a loading indicator. The flag and the optional dialog go to
        // CarrotUnlockCallback so it can react to which flow made the purchase.
        CoreApi.purchase(info.id, 2).subscribe(
            CarrotUnlockCallback(
                fromReceiveBenefit,
                info, dialog
            )
        )
    }


    /**
     * 隐藏的图片解锁
     * */
    fun showHideImgUnlock(
        sticker: Sticker,
        fragmentManager: FragmentManager,
        from: String
    ) {
        // Shown on the given fragment manager. HideImgUnlockCallback gets the sticker and source
        // tag for whatever unlock it performs.
        NiceDialog.init()
            .setLayoutId(R.layout.happy_dialog_hide_img_unlock)
            .setConvertListener(HideImgUnlockCallback(sticker, fragmentManager, from))
            .setOutCancel(false)
            .setShowBottom(true)
            .show(fragmentManager)
    }

    // Names the engine bridge and the game dialogs call, each the member above that does that job.
    fun handleBackEvent() = showQuiteDialog()

    // 102 = CocosConstant.ACTION_C_TO_J_RECEIVE_FREE_HELP, 104 = ACTION_C_TO_J_SHOW_USE_HELP_CONFIRM
    fun showHintDialog() = showReceiveBulbSuc()

    /**
     * Forwards to showConfirmUseBulb, so it posts ConfirmUseBulbRunnable, unlike the overload with
     * parameters below.
     */
    fun showVipDialog() = showConfirmUseBulb()

    fun showVipOpenDialog() = showGameVipUnlockInGame()

    fun showTreasureDialog() = showGameCountDownDialog()

    /**
     * Forwards to saveGameProgress, so it both saves progress and may show step animations.
     */
    fun showUnlockDialog(id: Int, parts: String, backSaveProgress: Boolean) = saveGameProgress(id, parts, backSaveProgress)

    fun show(stickerId: Int, activity: FragmentActivity) = showRetryDialog(stickerId, activity)

    fun showStickerDetail(complete: Boolean, info: TieTuDetailInfo) = showGameStepRewardDialog(complete, info)

    /**
     * Consumes a tip: shows loading, reports the use event and calls useTips.
     */
    fun showTutorial(activity: Cocos2dxActivity) = useHelp(activity)

    fun exchangeBulb(activity: Cocos2dxActivity) = showExchangeBulb()

    /**
     * Starts the tip purchase, with the dialog passed on to BuyTipsCallback.
     */
    fun showExchangeDialog(context: Cocos2dxActivity, dialog: BaseNiceDialog, count: Int) = buyTips(context, dialog, count)

    fun onExchangeSuccess(count: Int) = showExchangeSuc(count)

    /**
     * Opens the same success dialog as onExchangeSuccess.
     */
    fun refreshExchange(count: Int) = showExchangeSuc(count)

    fun retryGame(activity: FragmentActivity, id: Int, dialog: BaseNiceDialog) = resetGame(activity, id, dialog)

    /**
     * Both this name and refreshBenefit below perform the carrot purchase for the sticker.
     */
    fun unlockSticker(info: Sticker, fromReceiveBenefit: Boolean, dialog: BaseNiceDialog?) =
        carrotUnlockSticker(info, fromReceiveBenefit, dialog)

    fun refreshBenefit(info: Sticker, fromReceiveBenefit: Boolean, dialog: BaseNiceDialog?) =
        carrotUnlockSticker(info, fromReceiveBenefit, dialog)

    /**
     * This overload and the next two names all open VipUnlockDialog for the given sticker id.
     */
    fun showVipDialog(stickerId: Int, fragmentManager: FragmentManager) = showVipUnlockDialog(stickerId, fragmentManager)

    fun exchangeSticker(stickerId: Int, fragmentManager: FragmentManager) = showVipUnlockDialog(stickerId, fragmentManager)

    fun unlockStickerById(stickerId: Int, fragmentManager: FragmentManager) = showVipUnlockDialog(stickerId, fragmentManager)

    /**
     * Returns the shared counter declared near the top of the object.
     */
    fun getDailyCount(): Int = mReceiveBenefitCount

    fun setDailyCount(count: Int) {
        mReceiveBenefitCount = count
    }

    // The game's dialog helper names (engine bridge and step dialogs).
    fun showRewardVideo(activity: FragmentActivity, adId: String, from: String, callback: AdCallback?, autoLoad: Boolean = true) =
        AdManager.showRewardVideo(activity, adId, from, callback, autoLoad)

    /**
     * Like showRewardVideo, but it does not pass autoLoad, so AdManager's own default applies.
     */
    fun showGameDetail(activity: FragmentActivity, adId: String, from: String, callback: AdCallback?) =
        AdManager.showRewardVideo(activity, adId, from, callback)

    fun showRewardResultDialog(activity: FragmentActivity, fragmentManager: FragmentManager, type: Int, value: String, name: String, listener: OnDismissListener?) =
        AdManager.showRewardDialog(activity, fragmentManager, type, value, name, listener)

    /**
     * Same as showRewardResultDialog except that name defaults to an empty string and listener
     * defaults to null.
     */
    fun showCandyReward(activity: FragmentActivity, fragmentManager: FragmentManager, type: Int, value: String, name: String = "", listener: OnDismissListener? = null) =
        AdManager.showRewardDialog(activity, fragmentManager, type, value, name, listener)

    /**
     * Opens GameReplayDialog for the finished sticker's detail.
     */
    fun showTieTuDetail(fragmentManager: FragmentManager, info: TieTuDetailInfo) = GameReplayDialog.show(fragmentManager, info)

    fun showDetailDialog(fragmentManager: FragmentManager, from: String) = VipUnlockDialog.show(fragmentManager)

    /**
     * Delegates to RouterHelper's not-enough-coins screen with the source tag.
     */
    fun showLockTip(fragmentManager: FragmentManager, from: String) = RouterHelper.showNotEnoughCoins(fragmentManager, from)

    // The sticker helper names (finished-card dialog).
    fun continueSticker(stickerId: Int) = GameRouter.startGame(stickerId)

    /**
     * Opens the login flow with two click listeners that the caller supplies;
     * openContributionDialog below forwards here.
     */
    fun showSaveOptions(activity: FragmentActivity, fragmentManager: FragmentManager, from: String, withMark: View.OnClickListener, noMark: View.OnClickListener) =
        RouterHelper.showLoginWithListeners(activity, fragmentManager, from, withMark, noMark)

    fun openContributionDialog(activity: FragmentActivity, fragmentManager: FragmentManager, from: String, withMark: View.OnClickListener, noMark: View.OnClickListener) =
        showSaveOptions(activity, fragmentManager, from, withMark, noMark)

    /** A visitor who finished a picture is asked to log in, so the work is kept. */
    fun checkLogin(activity: FragmentActivity, fragmentManager: FragmentManager) {
        // Does nothing for a logged-in user or a finishing activity; otherwise it opens login with
        // a fixed source label.
        if (!UserManager.isLogin() && !activity.isFinishing) RouterHelper.showLogin(fragmentManager, "游戏完成页面")
    }
}
