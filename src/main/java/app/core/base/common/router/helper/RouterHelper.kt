/*
 * Turns named app actions into ARouter navigation: most methods build a route path, attach extras
 * and start that page, and the rest look up a provider by path, cast it to an interface and
 * forward the call. Methods that receive an Activity pass it to navigation together with a
 * NavCallback made from the fragment manager and the from tag; the others navigate with no context
 * and no callback. The object has no fields, and each routing call does its own lookup, so calls
 * need no particular order. A block of short aliases near the end maps names used by other callers
 * onto the same routes, openVipPage reads VipManager first, and showNotEnoughCoins and openAboutUs
 * show messages instead of routing.
 */
package app.core.base.common.router.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valmevik.box.corelibrary.R
import com.valmevik.box.corelibrary.arouter.provider.IAdProvider
import com.valmevik.box.corelibrary.arouter.provider.ICocosProvider
import com.valmevik.box.corelibrary.arouter.provider.IGalleryProvider
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider
import com.valmevik.box.corelibrary.arouter.provider.ILoginProvider
import com.valmevik.box.corelibrary.arouter.provider.IPayProvider
import com.valmevik.box.corelibrary.arouter.provider.ITaskProvider
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import com.valmevik.box.corelibrary.bean.Version
import app.core.base.common.ad.AdCallback
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as AdDialog
import app.core.data.local.prefs.VipStore as VipManager
import alvivio.f.rtyuio.tyuiop.dfghjk.dfghjk.LoginNavigationCallback as NavCallback
import com.app.base.common.utils.AlertDialogHelper
import com.app.base.common.utils.Logger
import com.app.base.common.utils.TransitionUtils
import com.alibaba.android.arouter.launcher.ARouter as Router
import com.blankj.utilcode.util.Utils as AppUtils

// 页面跳转辅助类
object RouterHelper {

    /**
     * 打开登陆设置
     */
    fun openLoginSettings(
        activity: Activity,
        fragmentManager: FragmentManager,
        from: String
    ) {
        // Only the route and the callback are given; unlike openPayCenter, no from extra is put in
        // the bundle, so the from tag reaches only NavCallback.
        Router
            .getInstance()
            .build("/login/setting")
            .navigation(
                activity,
                NavCallback(fragmentManager, from)
            )
    }

    /**
     * 打开支付中心
     */
    fun openPayCenter(
        activity: Activity,
        fragmentManager: FragmentManager,
        from: String
    ) {
        // The from tag is used twice: once as the "from" string extra for the pay page and once in
        // NavCallback.
        Router
            .getInstance()
            .build("/pay/pay_center")
            .withString("from", from)
            .navigation(
                activity,
                NavCallback(fragmentManager, from)
            )
    }

    /**
     * 展示登陆
     */
    fun showLogin(
        fragmentManager: FragmentManager,
        from: String
    ) {
        // navigation() on a provider path yields an object, and the cast to the non-null
        // ILoginProvider throws if that object is null or of another type. The same applies to
        // every provider lookup in this object.
        val loginProvider = Router
            .getInstance()
            .build("/login/provider")
            .navigation() as ILoginProvider
        // The login provider does the showing with the given fragment manager; this method only
        // resolves the provider and forwards both arguments.
        loginProvider.showLogin(fragmentManager, from)
    }

    /**
     * 打开登录-用户信息
     */
    fun openLoginUserInfo() {
        // No context and no callback are given, so this starts the page through ARouter's own
        // default context. The aliases openUserInfo, openPersonalInfo and toCompleteInfo all come
        // here.
        Router
            .getInstance()
            .build("/login/userInfo")
            .navigation()
    }

    /**
     * 获取任务专题的Fragment
     */
    val taskFragment: Fragment
        get() {
            // The getter runs on every read, so each access does the lookup again and returns
            // whatever getTaskFragment gives; this object keeps no fragment.
            val taskProvider = Router
                .getInstance()
                .build("/task/provider")
                .navigation() as ITaskProvider
            return taskProvider.getTaskFragment()
        }

    /**
     * 展示登陆
     */
    fun showLoginDialog(fragmentManager: FragmentManager) {
        // Differs from showLogin only in the provider method it calls, which takes no from tag.
        val loginProvider = Router
            .getInstance()
            .build("/login/provider")
            .navigation() as ILoginProvider
        loginProvider.showLoginDialog(fragmentManager)
    }

    /**
     * 打开游戏页面
     */
    fun openFindGame(stickerId: Int) {
        // The extra key "mStickerId" is what carries the sticker to the find-game page; the key
        // string must match what that page reads.
        Router
            .getInstance()
            .build("/cocos/find_game_activity")
            .withInt("mStickerId", stickerId)
            .navigation()
    }

    /**
     * 获取相册专题的Fragment
     */
    /** A sticker opens in the find-game page. */
    val galleryFragment: Fragment
        get() {
            // Although the local is named taskProvider, it holds the IGalleryProvider found at
            // /gallery/page, and the fragment comes from that provider.
            val taskProvider = Router
                .getInstance()
                .build("/gallery/page")
                .navigation() as IGalleryProvider
            return taskProvider.getGalleryFragment()
        }

    /**
     * 打开相册详情页面
     */
    fun openGalleryDetail(
        activity: Activity,
        fragmentManager: FragmentManager,
        from: String
    ) {
        // openAllWorks calls this. toTaskPage uses the same route without an activity or callback.
        Router
            .getInstance()
            .build("/gallery/gallery_detail")
            .navigation(
                activity,
                NavCallback(fragmentManager, from)
            )
    }

    /**
     * 打开任务中心
     */
    fun openTaskCenter(
        activity: Activity,
        fragmentManager: FragmentManager,
        from: String
    ) {
        // Same pattern as openLoginSettings: the activity is the navigation context and
        // NavCallback gets the fragment manager and the from tag.
        Router
            .getInstance()
            .build("/task/center")
            .navigation(
                activity,
                NavCallback(fragmentManager, from)
            )
    }

    /**
     * 打开登录
     */
    fun openLogin() {
        // Hands off to the provider's openLogin with no arguments; no fragment manager is needed
        // on this path.
        val loginProvider = Router
            .getInstance()
            .build("/login/provider")
            .navigation() as ILoginProvider
        loginProvider.openLogin()
    }

    /**
     * Plain navigation with no extras and no callback.
     */
    fun openLogoutAccount() {
        Router
            .getInstance()
            .build("/login/logout_account")
            .navigation()
    }

    /**
     * 提示萝卜币不足
     */
    fun showNotEnoughCoins(
        fragmentManager: FragmentManager,
        from: String
    ) {
        // Only a message goes to Logger.show and no page opens; neither fragmentManager nor from
        // is read.
        Logger.show("萝卜币不够了快去做任务吧")
    }

    /**
     * 打开意见反馈
     */
    fun openFeedback() {
        // Despite its purpose, the route sits under /login, so the login module is the one that
        // must register it.
        Router
            .getInstance()
            .build("/login/feedback")
            .navigation()
    }

    /**
     * 跳转到WebView页面
     *
     * @param url WebView要加载的URL
     */
    fun openWebView(url: String) {
        // Unlike openWebUrl, this does not check for an empty URL and puts no KEY_NEED_LOGIN
        // extra, so the web page gets only "webUrl". openWebPage uses this path.
        Router
            .getInstance()
            .build("/core/web_view")
            .withString("webUrl", url)
            .navigation()
    }

    /**
     * Opens the contribution page under /login with the activity as context and NavCallback built
     * from the fragment manager and the from tag.
     */
    fun openContribution(
        activity: Activity,
        fragmentManager: FragmentManager,
        from: String
    ) {
        Router
            .getInstance()
            .build("/login/contribution")
            .navigation(
                activity,
                NavCallback(
                    fragmentManager,
                    from
                )
            )
    }

    /**
     * 打开购买记录
     */
    fun openBuyRecord(
        activity: Activity,
        fragmentManager: FragmentManager,
        from: String
    ) {
        // Same pattern as openContribution, under the /pay route group.
        Router
            .getInstance()
            .build("/pay/buy_record")
            .navigation(
                activity,
                NavCallback(
                    fragmentManager,
                    from
                )
            )
    }

    /**
     * 打开专辑详情（带转场动画）
     */
    fun openSeriesDetailWithTransition(
        activity: FragmentActivity,
        ivTop: ImageView, seriesId: Int, detailType: Int, from: String
    ) {
        // Builds the shared-element pairs with the top image tied to the transition name from
        // core_transition_series_detail_top_img. The false flag is passed through to
        // TransitionUtils unchanged.
        val optionsCompat = TransitionUtils.buildTransitionPairs(
            activity,
            false,
            Pair<View, String>(
                ivTop, activity.getString(
                    R.string.core_transition_series_detail_top_img
                )
            )
        )
        // The pair array is spread into makeSceneTransitionAnimation, so each pair TransitionUtils
        // returns becomes one shared element of the animation.
        val compat = ActivityOptionsCompat
            .makeSceneTransitionAnimation(
                activity, *optionsCompat
            )
        // The options travel with the route through withOptionsCompat, and the FragmentActivity is
        // passed as the navigation context, so the scene transition starts from that activity.
        // NavCallback uses the activity's own supportFragmentManager instead of taking one as a
        // parameter.
        Router
            .getInstance()
            .build("/home/series_detail")
            .withInt("KEY_SERIES_ID", seriesId)
            .withInt("mDetailType", detailType)
            .withOptionsCompat(compat)
            .navigation(
                activity,
                NavCallback(
                    activity.supportFragmentManager,
                    from
                )
            )
    }

    /**
     * 打开专辑详情（普通跳转）
     */
    fun openSeriesDetail(seriesId: Int, detailType: Int) {
        // Same route and the same two extras as the transition version, but with no options and no
        // callback, so the page opens with its default animation.
        Router
            .getInstance()
            .build("/home/series_detail")
            .withInt(
                "KEY_SERIES_ID",
                seriesId
            )
            .withInt("mDetailType", detailType)
            .navigation()
    }

    /**
     * 打开开屏页
     */
    fun openSplash() {
        // Opens the splash route with no extras; this call does not finish or clear the current
        // page.
        Router
            .getInstance()
            .build("/home/splash_activity")
            .navigation()
    }

    /**
     * 展示支付提示
     */
    fun openPay(
        fragmentManager: FragmentManager,
        payType: Int,
        listener: DialogInterface.OnDismissListener? = null
    ) {
        // The dismiss listener defaults to null and is passed to showPay as given, so callers that
        // need no dismiss handling can leave it out.
        val payProvider = Router
            .getInstance()
            .build("/pay/provider")
            .navigation() as IPayProvider
        payProvider.showPay(fragmentManager, payType, listener)
    }

    /**
     * 版本信息更新
     */
    fun showVersionInfo(
        context: Context,
        fragmentManager: FragmentManager,
        version: Version
    ) {
        // Version info is shown through the login provider, not a separate one, using the given
        // context and fragment manager.
        val loginProvider = Router
            .getInstance()
            .build("/login/provider")
            .navigation() as ILoginProvider
        loginProvider.showVersionInfo(context, fragmentManager, version)
    }

    /**
     * 展示登陆
     */
    fun openLoginWithContext(
        context: Context,
        fragmentManager: FragmentManager
    ) {
        // Forwards both the context and the fragment manager to the provider's
        // showLoginWithContext.
        val loginProvider = Router
            .getInstance()
            .build("/login/provider")
            .navigation() as ILoginProvider
        loginProvider.showLoginWithContext(context, fragmentManager)
    }

    /**
     * 跳转精选列表
     *
     * @param title      标题
     * @param selectType 精选类型
     */
    fun openSelectionList(title: String, selectType: Int) {
        // Title and selection type travel as the extras "mTitle" and "mSelectType".
        Router
            .getInstance()
            .build("/home/selection_list")
            .withString("mTitle", title)
            .withInt("mSelectType", selectType)
            .navigation()
    }

    /**
     * 展示登陆
     */
    fun showLoginPage(fragmentManager: FragmentManager) {
        // This is one of five login entry points that go through /login/provider; each differs
        // only in which provider method it calls and what it passes on.
        val loginProvider = Router
            .getInstance()
            .build("/login/provider")
            .navigation() as ILoginProvider
        loginProvider.showLoginPage(fragmentManager)
    }

    /**
     * 首页打开
     */
    fun openHomePage(
        activity: FragmentActivity, fragmentManager: FragmentManager,
        index: Int, from: String
    ) {
        // The home provider gets the tab index and the from tag, and it decides how the home page
        // opens.
        val homeProvider = Router
            .getInstance()
            .build("/home/page")
            .navigation() as IHomeProvider
        homeProvider.openHomePage(activity, fragmentManager, index, from)
    }

    /**
     * 首页打开
     */
    fun openHomePageWithListener(
        activity: FragmentActivity, index: Int, fragmentManager: FragmentManager,
        id: Long, listener: View.OnClickListener?, from: String
    ) {
        // Same provider as openHomePage; the extra id and the nullable click listener are passed
        // in the argument order that openHomePageWithListener expects.
        val homeProvider = Router
            .getInstance()
            .build("/home/page")
            .navigation() as IHomeProvider
        homeProvider.openHomePageWithListener(
            activity,
            index,
            fragmentManager,
            id,
            listener,
            from
        )
    }

    /**
     * 广告
     */
    fun openAd(
        activity: FragmentActivity,
        adId: String,
        from: String,
        position: Int = 0,
        adType: Int,
        dialog: AdDialog
    ) {
        // position has a default but comes before the required adType, so a caller who wants to
        // skip position must pass adType and dialog by name.
        val iAdProvider = Router
            .getInstance()
            .build("/ad/provider")
            .navigation() as IAdProvider
        iAdProvider.showAd(activity, adId, from, position, adType, dialog)
    }

    /**
     * 聚合广告
     *
     * @param activity  Activity
     * @param ntAdId    广告ID
     * @param comeFrom  来源
     * @param adCallback 回调
     */
    fun openNtAd(
        activity: FragmentActivity,
        ntAdId: String,
        comeFrom: String,
        adCallback: AdCallback?,
        autoLoad: Boolean = true
    ) {
        // autoLoad defaults to true here and in showVideoAd, which forwards to this method
        // unchanged.
        val iAdProvider = Router
            .getInstance()
            .build("/ad/provider")
            .navigation() as IAdProvider
        iAdProvider.showNtAd(activity, ntAdId, comeFrom, adCallback, autoLoad)
    }

    /**
     * 登录
     */
    fun showLoginWithListeners(
        activity: FragmentActivity, fragmentManager: FragmentManager,
        from: String, cancelListener: View.OnClickListener?,
        protocolClickListener: View.OnClickListener?
    ) {
        // Both listeners may be null and are forwarded as given.
        val loginProvider = Router
            .getInstance()
            .build("/login/provider")
            .navigation() as ILoginProvider
        loginProvider.showLoginWithListeners(
            activity,
            fragmentManager,
            from,
            cancelListener,
            protocolClickListener
        )
    }

    /**
     * 打开贴图详情
     */
    fun openCocosDetail(fragmentManager: FragmentManager, info: TieTuDetailInfo) {
        // The sticker detail is shown by the cocos provider in the given fragment manager.
        val cocosProvider = Router
            .getInstance()
            .build("/cocos/provider")
            .navigation() as ICocosProvider
        cocosProvider.showTieTuDetail(fragmentManager, info)
    }

    /**
     * Example: openWebUrl("", fm) does nothing; openWebUrl(url, fm) opens the page with
     * KEY_NEED_LOGIN false; openWebUrl(url, fm, "x", true) adds a NavCallback for fm and "x".
     */
    fun openWebUrl(
        url: String, fragmentManager: FragmentManager,
        from: String = "", needLogin: Boolean = false
    ) {
        // Empty and null-like input stops here, so no page opens for an empty URL.
        if (!TextUtils.isEmpty(url)) {
            // Only the needLogin branch navigates with the application context and a NavCallback;
            // the other branch gives neither.
            if (needLogin) {
                Router
                    .getInstance()
                    .build("/core/web_view")
                    .withString("webUrl", url)
                    .withBoolean("KEY_NEED_LOGIN", true)
                    .navigation(
                        AppUtils.getApp(),
                        NavCallback(fragmentManager, from)
                    )
            } else {
                // KEY_NEED_LOGIN is still set to false here, so the page always finds the key when
                // it comes through openWebUrl.
                Router
                    .getInstance()
                    .build("/core/web_view")
                    .withBoolean("KEY_NEED_LOGIN", false)
                    .withString("webUrl", url)
                    .navigation()
            }
        }
    }

    /**
     * needLogin keeps its default of false, so open never takes the NavCallback branch.
     */
    fun open(url: String, fragmentManager: FragmentManager, from: String = "") = openWebUrl(url, fragmentManager, from)

    /**
     * fragmentManager and from are accepted but not used; the call goes to openWebView, which
     * skips the empty check and the KEY_NEED_LOGIN extra.
     */
    fun openWebPage(url: String, fragmentManager: FragmentManager? = null, from: String = "") = openWebView(url)

    /**
     * Alias that opens the same /login/userInfo route.
     */
    fun openUserInfo() = openLoginUserInfo()

    /**
     * A second alias for the same route.
     */
    fun openPersonalInfo() = openLoginUserInfo()

    /**
     * Alias with the same arguments as openGalleryDetail.
     */
    fun openAllWorks(activity: Activity, fragmentManager: FragmentManager, from: String) =
        openGalleryDetail(activity, fragmentManager, from)

    /**
     * Alias for openNtAd; all arguments pass through unchanged.
     */
    fun showVideoAd(activity: FragmentActivity, ntAdId: String, comeFrom: String, adCallback: AdCallback?, autoLoad: Boolean = true) =
        openNtAd(activity, ntAdId, comeFrom, adCallback, autoLoad)

    /**
     * Example: if vipInfo is null or its url is empty, nothing opens; otherwise the VIP URL opens
     * through openWebUrl with login not required.
     */
    fun openVipPage(fragmentManager: FragmentManager, from: String) {
        // The VIP info is read at call time, so whatever VipManager holds at that moment decides
        // the result.
        val vipInfo = VipManager.vipInfo
        if (vipInfo != null && !TextUtils.isEmpty(vipInfo.url)) {
            openWebUrl(vipInfo.url, fragmentManager, from, false)
        }
    }

    // Names the task centre calls (as PageRouter).
    fun showLoginDialog(fragmentManager: FragmentManager, from: String) = showLogin(fragmentManager, from)

    /**
     * Third alias for the user info page.
     */
    fun toCompleteInfo() = openLoginUserInfo()

    /** A "finish a picture" task: the gallery of pictures in progress. */
    fun toTaskPage() {
        // No context and no callback, unlike openGalleryDetail on the same route.
        Router.getInstance().build("/gallery/gallery_detail").navigation()
    }

    // Name the mine page calls (as LoginNavigator): the app's name and version over the page on top.
    fun openAboutUs() {
        // The dialog needs a live activity; if none is on top, the method returns without showing
        // anything.
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        // The title is the app name and the message is the version name from the package; the
        // dialog is built fresh on each call.
        AlertDialogHelper(activity).createTitleMsgDialog()
            .setTitle(com.blankj.utilcode.util.AppUtils.getAppName())
            .setMsg("版本 " + com.blankj.utilcode.util.AppUtils.getAppVersionName())
            .setConfirmButton("确定", object : AlertDialogHelper.DialogClickListener {
                // The confirm button only dismisses the dialog.
                override fun onClick(dialogHelper: AlertDialogHelper) = dialogHelper.dismiss()
            })
            .showWithAnimation(0)
    }
}
