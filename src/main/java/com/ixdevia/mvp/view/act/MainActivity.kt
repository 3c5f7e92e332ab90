/*
 * Hosts one content container and runs the startup flow: initView puts the launch fragment into
 * fl_content, and an EventBus message with code 6 or 13 starts showMain. showMain may show an
 * update dialog, then calls getStarInfo, which stores the startup response in FeatureSwitch and
 * BuyCandyCache and continues to getUserInfo on both success and error. getUserInfo either
 * refreshes the stored login or opens a login dialog, and their result and response-error
 * callbacks swap fl_content to the main fragment. mStartUpBean carries the startup response from
 * getStarInfo to later showMain calls. Back presses, share results and login events are handed to
 * DialogUtil and the share SDK.
 */
package com.ixdevia.mvp.view.act

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.StartUpBean
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.valmevik.box.corelibrary.listener.OnDismissListener
import app.core.data.local.prefs.VipStore as FeatureSwitch
import app.core.data.local.prefs.BuyCandyCache
import app.core.data.local.prefs.UserPrefs as UserManager
import app.core.lib.base.network.CommonRequest as ApiRepository
import app.core.lib.base.network.BaseObserver
import com.app.base.common.utils.PermissionHelper
import com.valmevik.box.corelibrary.widget.dialog.DialogUtil
import com.ixdevia.happy.R
import app.feature.main.module.bean.Info
import app.feature.main.module.contract.ModuleContract as MainContract
import app.feature.main.module.presenter.ModulePresenter as MainPresenter
import com.umeng.socialize.UMShareAPI
import mvp.ljb.kt.act.BaseMvpFragmentActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseMvpFragmentActivity<MainContract.Presenter>(), MainContract.View2 {
    override fun getLayoutId(): Int {
        return R.layout.happy_main;
    }

    /**
     * Resolved through ARouter when the activity object is constructed, before onCreate; if
     * navigation returns null or another type, the cast throws and the activity cannot be created.
     * Both fragments placed in fl_content come from this provider.
     */
    val iHomeProvider = ARouter.getInstance().build("/home/page").navigation() as IHomeProvider


    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun registerPresenter(): Class<MainPresenter> {
        return MainPresenter::class.java
    }

    /**
     * Set only by a getStarInfo response that has a body. showMain reads it before fetching again,
     * so the update dialog uses the version from the previous fetch, and on the first call, while
     * this is still null, no update dialog is shown.
     */
    private var mStartUpBean: StartUpBean? = null
    private var mCanExit = false

    /**
     * Both outcomes lead to getUserInfo(), and that is what finally replaces the launch fragment.
     * A successful response with a null body leaves FeatureSwitch as it was.
     */
    private fun getStarInfo() {
        ApiRepository.fetchStartUpInfo()
            .subscribe(object : BaseObserver<StartUpBean>() {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    getUserInfo()
                }

                override fun onResult(bean: StartUpBean?) {
                    bean?.let {
                        mStartUpBean = it
                        // Each optional field is written only when present, so a response without
                        // adv keeps the ad settings already stored; is_new_version is written
                        // every time.
                        it.share?.let { share -> FeatureSwitch.setShare(share) }
                        FeatureSwitch.setNewVersion(it.is_new_version)
                        it.version?.let { version ->
                            FeatureSwitch.setVersion(version)
                        }
                        it.qq_group?.let { qqGroup -> FeatureSwitch.setQqGroup(qqGroup) }
                        it.adv?.let { adv ->
                            FeatureSwitch.setAdOpen(adv.open)
                            FeatureSwitch.setAdDuration(adv.duration)
                            FeatureSwitch.setHotStartTime(adv.hot_start_time)
                            FeatureSwitch.setAdConfig(adv)
                            FeatureSwitch.setSwitchAd(adv.switch_ad)
                        }
                        it.activity?.let { activity ->
                            FeatureSwitch.setActivityInfo(activity)
                        }
                        it.gift_bag?.let { giftBag ->
                            FeatureSwitch.setGiftBag(giftBag)
                        }
                        it.vip?.let { vip ->
                            FeatureSwitch.setVip(vip)
                        }
                        it.pay?.let { pays ->
                            BuyCandyCache.saveBuyCandyList(pays)
                        }
                    }
                    getUserInfo()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCancelAccount(message: EventMessage<Int>) {
        // Both this subscriber and showMainPage receive every EventMessage<Int>, and each filters
        // by its own code, so code 13 reruns showMain without the permission check done for code
        // 6.
        if (message.getCode() == 13) {
            showMain(true)
        }
    }


    /**
     * 主页展示
     */
    private fun replaceMainPage() {
        // commitAllowingStateLoss lets the swap go through even when a network callback arrives
        // after the activity has saved its state, where a plain commit would throw.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, iHomeProvider.getMainFragment())
            .commitAllowingStateLoss()
    }


    /**
     * 显示第一次弹框
     */
    private fun showFirstPopDialog() {

        // Three dialogs run in sequence: the next pop dialog opens only when the first is
        // dismissed, and the pending dialog only when the second is dismissed.
        DialogUtil
                .showPopDialog(
                    supportFragmentManager,
                     "首页",
                    object : OnDismissListener {
                        override fun onDismiss() {
                            DialogUtil.showNextPopDialog(getActivity(), supportFragmentManager, object : OnDismissListener {
                                override fun onDismiss() {
                                    DialogUtil.showPendingDialog(supportFragmentManager)
                                }
                            })
                        }
                    })
    }


    override fun initView() {
        // The launch fragment stays in fl_content until replaceMainPage replaces it from one of
        // the getUserInfo callbacks.
        super.initView();
        //启动页面后展示第一个fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, iHomeProvider.getLaunchFragment())
            .commitAllowingStateLoss()
    }

    override fun showModules(infos: List<Info>) {

    }

    /**
     * 获取最新的用户信息
     */
    fun getUserInfo() {
        if (UserManager.isLogin()) {
            ApiRepository.fetchUserInfo()
                .subscribe(object : BaseObserver<UpdateUserInfoRes?>() {
                    override fun onRspError(code: Int, message: String?, e: Boolean) {
                        super.onRspError(code, message, e)
                        replaceMainPage()
                    }

                    override fun onResult(res: UpdateUserInfoRes?) {
                        // The page is replaced before the null check, so a response without a body
                        // still shows the main fragment and only skips the login update.
                        replaceMainPage()
                        res?.let {
                            // 1 marks a WeChat login and 2 any other, so the stored login keeps
                            // its type and token while only user_info is refreshed.
                            var loginType = if (UserManager.isWechatLogin()) 1 else 2
                            UserManager.saveLoginInfo(
                                LoginInfo(
                                    UserManager.getToken(),
                                    it.user_info,
                                    loginType
                                )
                            )
                        }
                    }
                })
            // Called after subscribing rather than from onResult, so the dialog chain starts
            // whatever the user info request returns.
            showFirstPopDialog()
        } else {
            // Without a stored login, the login dialog takes over, and the main page appears once
            // it reports a result or a response error.
            DialogUtil
                    .login(
                        object : BaseObserver<LoginInfo?>() {
                            override fun onRspError(code: Int, message: String?, e: Boolean) {
                                super.onRspError(code, message, e)
                                replaceMainPage()
                            }

                            override fun onResult(info: LoginInfo?) {
                                replaceMainPage()
                            }
                        })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets the share SDK finish its own share or authorization flows
        // that were started from this activity.
        UMShareAPI.get(Utils.getApp()).onActivityResult(requestCode, resultCode,
            data)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //判断是否启动应用程序
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        DialogUtil.handleLaunch(0)
    }

    //权限请求无论结果如何，都继续执行 handleLaunch(0)
    class PermissionListener : PermissionHelper.PermissionCallback {
        /**
         * Each callback ignores the permission list it receives. PermissionListener is a nested
         * class, not an inner one, so it holds no reference to the activity.
         */
        override fun onDeniedForever(mustPermissions: List<String>) {
            DialogUtil
                    .handleLaunch(0)
        }

        override fun onDenied(deniedPermissions: List<String>) {
            DialogUtil
                    .handleLaunch(0)
        }

        override fun onGranted() {
            DialogUtil
                    .handleLaunch(0)
        }

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the activity is not finished by default
        // handling and leaving is left to the exit dialog; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil
                    .showExitDialog(getActivity(), supportFragmentManager)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //判断是否启动应用程序
        if (getIntent().flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuc(message: EventMessage<LoginInfo>) {
        when (message.getCode()) {
            3 -> {
                // Code 3 with a non-WeChat login does nothing here.
                if (UserManager.isWechatLogin()) {
                    //登录成功后显示弹框，弹框关闭后再显示下一个弹框
                    DialogUtil
                            .showLoginDialog(supportFragmentManager,
                                object : OnDismissListener {
                                    override fun onDismiss() {
                                        DialogUtil.showPendingDialog(supportFragmentManager)
                                    }
                                })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(eventMessage: EventMessage<Int>) {
        if (eventMessage.getCode() == 6) {
            // The permission request is not awaited: showMain runs at once, while the listener
            // calls handleLaunch(0) later on any outcome.
            if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                PermissionHelper.requestPermissions(getActivity(), PermissionListener())
            }
            showMain(false)
        }
    }

    private fun showMain(fromCancelAccount: Boolean) {
        // For example, on a second code-6 event after a fetch returned a version, the update
        // dialog opens and getStarInfo then fetches again, overwriting mStartUpBean.
        mStartUpBean?.let {
            it.version?.let { versionBean ->
                DialogUtil
                        .showUpdateDialog(
                            getActivity(),
                            supportFragmentManager,
                            versionBean
                        )
            }
        }
        getStarInfo()
    }
}
