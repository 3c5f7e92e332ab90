/*
 * Runs the splash screen, choosing between a protocol-agreement dialog, going straight on, or a
 * splash ad with a five-second fallback timer. With agreement given and ads enabled, initView asks
 * the presenter to load, and the presenter answers through showSplashAd or onFavoriteRemoved. The
 * ad callbacks cancel the shared TimerHelper so only the ad drives the exit. Each exit is one of
 * two moves: with jumpToMain it posts the continue event through tryLoad, otherwise it finishes
 * the host activity.
 */
package app.mvp.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.home.R
import com.valmevik.ntadsdk.itr.SplashAdCallBack
import com.valmevik.ntadsdk.manager.SplashAdManager
import com.valmevik.ntadsdk.view.NTSkipView
import base.common.mvp.fragment.BaseLazyFragment
import home.mvp.presenter.SplashPresenter
import homepage.mvp.contract.FavoriteContract
import home.mvp.view.act.SplashActivity
import java.util.Locale
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import com.app.base.common.utils.TimerHelper
import app.core.base.common.router.helper.RouterHelper as LoginHelper
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBusHelper
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.VipStore as AppConfig
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ActivityUtils as ActivityRouter

/**
 * 闪屏页
 */
@Route(path = "/home/splash")
class SplashFragment : BaseLazyFragment<FavoriteContract.Presenter>(), FavoriteContract.FavoriteView {

    override fun getLayoutId(): Int = R.layout.home_fragment_splash_layout

    override fun getPresenterClass(): Class<out FavoriteContract.Presenter> = SplashPresenter::class.java

    /**
     * Fallback delay: if no ad callback cancels the timer within 5000 ms, onTick leaves the
     * splash.
     */
    private val splashDelayMillis = 5000L
    private var adManager: SplashAdManager? = null

    /**
     * When false, each exit path closes the host page instead of posting the continue event.
     */
    private var jumpToMain = true

    override fun onActivityReady() {
        super.onActivityReady()
        // Defaults to true when there are no arguments or the key is absent.
        jumpToMain = arguments?.getBoolean(argIsJumpToMain, true) ?: true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgreeProtocol(eventMessage: EventMessage<Int>) {
        // Only the agreement (code 5) continues the flow. Other messages of this type are
        // ignored.
        if (eventMessage.code == 5) {
            if (jumpToMain) {
                tryLoad()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * Opts into the event bus, which onAgreeProtocol needs in order to receive the agreement
     * message.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Shared exit used by the presenter and by the ad's dismiss and error callbacks.
     */
    override fun onFavoriteRemoved() {
        if (jumpToMain) {
            tryLoad()
        } else {
            activity?.finish()
        }
    }

    private fun tryLoad() {
        // Posts an EventMessage with code 6 and value 6; this fragment does not navigate by
        // itself.
        EventBusHelper.post(EventMessage(6, 6))
    }

    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        // The no-op listener makes the container consume taps on its own area.
        view.findViewById<RelativeLayout>(R.id.rl_ad_container).setOnClickListener(AdContainerClickListener)
        if (AppConfig.instance.isAgreeProtocol()) {
            if (AppConfig.instance.isAdEnabled()) {
                // The presenter call is null-safe; if presenter is null, the timer below still
                // ends the splash after 5 seconds.
                presenter?.loadFavorites()
                TimerHelper.instance.start(splashDelayMillis, object : TimerHelper.Listener {
                    override fun onTick(timestamp: Long) {
                        if (jumpToMain) {
                            tryLoad()
                        } else {
                            activity?.finish()
                        }
                    }
                })
            } else {
                tryLoad()
            }
        } else {
            LoginHelper.showLoginDialog(childFragmentManager)
        }
    }

    override fun showSplashAd(duration: Long) {
        if (activity == null) {
            if (jumpToMain) {
                onFavoriteRemoved()
            } else {
                activity?.finish()
            }
            return
        }
        // Ad height is 408/1500 of the screen height, multiplied first so integer division keeps
        // precision: a 2400 px screen gives 979200 / 1500 = 652.
        val height = ScreenUtils.getScreenHeight() * 408 / 1500
        adManager = SplashAdManager()
        adManager!!.showSplashAd("YOUR_SPLASH_AD_ID", activity, view?.findViewById<RelativeLayout>(R.id.rl_ad_container), view?.findViewById<NTSkipView>(R.id.tv_skip), height, object : SplashAdCallBack {
            // Returns true only when it opened the link itself, which needs an external URL and a
            // live context; the click is logged either way.
            override fun onAdClicked(title: String, url: String, isOpenUrl: Boolean, isInnerApp: Boolean): Boolean {
                Analytics.instance.logEvent("open_AD_click", EventParams.instance.create())
                if (isOpenUrl && !isInnerApp && context != null) {
                    LoginHelper.openWebUrl(url, childFragmentManager, "ad")
                    return true
                }
                return false
            }

            override fun onAdDismissed() {
                // Cancelling first keeps the fallback timer from firing a second exit after this
                // one.
                TimerHelper.instance.cancel()
                if (jumpToMain) {
                    onFavoriteRemoved()
                } else {
                    activity?.finish()
                }
            }

            override fun onAdError(errorMsg: String) {
                TimerHelper.instance.cancel()
                if (jumpToMain) {
                    onFavoriteRemoved()
                } else {
                    activity?.finish()
                }
            }

            override fun onAdSuccess() {
                // A loaded ad takes over: the fallback is cancelled and the exit now waits for
                // dismiss or error.
                TimerHelper.instance.cancel()
            }

            override fun onAdTick(timestamp: Long) {
                // Each tick shows the remaining seconds, rounded: 4400 ms shows 4, 4500 ms shows
                // 5.
                TimerHelper.instance.cancel()
                // requireView throws once the view is gone; the exception is swallowed so a late
                // tick does nothing.
                try {
                    val skip = requireView().findViewById<TextView>(R.id.tv_skip)
                    skip?.text = String.format(
                        Locale.CHINA,
                        "跳过 %d",
                        (timestamp / 1000f).roundToInt()
                    )
                } catch (ignore: Exception) {
                }
            }
        })
    }

    override fun onDestroyView() {
        // The timer is a shared instance, so it is cancelled here to stop its onTick from acting
        // after the view is destroyed.
        TimerHelper.instance.cancel()
        super.onDestroyView()
    }


    companion object {
        const val argIsJumpToMain = "IS_JUMP_TO_MAIN"

        /**
         * 为Fragment添加参数
         */
        fun newInstance(args: Bundle?): SplashFragment {
            val fragment = SplashFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
