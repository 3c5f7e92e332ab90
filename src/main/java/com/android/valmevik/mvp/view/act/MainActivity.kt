/*
 * Main screen that hosts a fragment supplied by a provider found through ARouter. On `initView` it
 * fetches startup data and copies it into `AppSettings`, including the ad hot-start interval read
 * by the app's lifecycle callback. The presenter delivers module entries to `showModules`, and
 * tapping one routes to a game page with the entry as JSON. Pressing Back twice within two seconds
 * exits the app. An EventBus message with code 6 swaps in the main fragment and opens an update
 * dialog when the stored startup data has a version.
 */
package com.android.valmevik.mvp.view.act

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.android.valmevik.elfinapp.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider
import com.valmevik.box.corelibrary.bean.StartUpBean
import com.valmevik.box.corelibrary.utils.refreshUserInfo
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.app.base.common.utils.Logger
import com.app.core.common.base.navigation.Navigator
import com.app.core.common.net.ResultObserver
import com.app.core.common.net.StartUpRepository
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.app.core.common.data.AppSettings
import com.feature.modules.main.presenter.MainPresenter
import com.feature.modules.main.contract.MainContract
import com.feature.modules.main.bean.ModuleInfo

class MainActivity : BaseMvpFragmentActivity<MainContract.Presenter>(),MainContract.View2 {
    /**
     * Last non-null startup result; it stays null until `loadStartUp` succeeds and is read by
     * `showMainPage`.
     */
    private var startUpBean: StartUpBean? = null
    /**
     * Resolved once when the activity is constructed; it supplies both the home fragment and the
     * main fragment.
     */
    val homeProvider =  ARouter.getInstance().build("/home/page").navigation() as IHomeProvider


    override fun getPresenterClass(): Class<MainPresenter> {
        return MainPresenter::class.java
    }

    override fun getLayoutResId(): Int {
      return com.ixdevia.happy.R.layout.main
    }

    override fun showModules(infos: MutableList<ModuleInfo>) {
        val recyclerView = this.findViewById<RecyclerView>(R.id.rvModules)

        // The adapter holds a copy of `infos`, while the click listener indexes the original list
        // by position.
        val adapter = object : BaseQuickAdapter<ModuleInfo,BaseViewHolder>(com.ixdevia.happy.R.layout.item_module_layout, ArrayList(infos)){
            override fun convert(helper: BaseViewHolder, item: ModuleInfo) {
                 helper.setText(com.ixdevia.happy.R.id.mName,item.title+" 点击试玩")
                // Even rows get the white background and odd rows the accent color; for example,
                // position 3 gives 1, which is accent.
                val position  = helper.adapterPosition % 2
                if (position == 0){
                    helper.itemView.setBackgroundColor(resources.getColor(com.ixdevia.happy.R.color.white_color))
                }else{
                    helper.itemView.setBackgroundColor(resources.getColor(com.pay.module.R.color.colorAccent))
                }

            }

        }
        adapter.setOnItemClickListener(ModuleClickListener(infos))
        recyclerView.adapter = adapter
    }

    override fun initView() {
        super.initView()
        // The startup fetch is asynchronous, so the home fragment is placed before its results
        // arrive; `commitAllowingStateLoss` avoids an exception if state was already saved.
        this.loadStartUp()
        refreshUserInfo()
        val pm = supportFragmentManager.beginTransaction()
        pm.replace(com.ixdevia.happy.R.id.fl_content, homeProvider.getHomeFragment()).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to `UMShareAPI` so its share or login flows get their
        // callbacks.
        UMShareAPI.get(Utils.getApp()).onActivityResult(requestCode, resultCode, data)
    }


    private fun loadStartUp() {
        StartUpRepository.fetchStartUp()
            .subscribe(object : ResultObserver<StartUpBean>() {
                override fun onResult(result: StartUpBean?) {
                    // A null result is ignored, leaving earlier settings and `startUpBean`
                    // unchanged.
                    if (result == null) return
                    startUpBean = result
                    // Each optional field overwrites its setting only when present; `isNewVersion`
                    // is always assigned.
                    result.share?.let {
                        AppSettings.share = it
                    }
                    AppSettings.isNewVersion = result.is_new_version

                    result.version?.let {
                        AppSettings.version = it
                    }
                    result.qq_group?.let {
                        AppSettings.qqGroup = it
                    }

                    // The flag is set to 2 only after a non-null result has been applied.
                    AppSettings.startUpFlag = 2

                    // These values replace the ad duration and hot-start interval that are read on
                    // the next return to the foreground.
                    result.adv?.let {
                        AppSettings.adDuration = it.duration
                        AppSettings.splashHotTime = it.hot_start_time
                    }
                }
            })
    }


    class ModuleClickListener(val list: MutableList<ModuleInfo>) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Serializes the tapped entry with Gson and passes it as the "module" extra.
            ARouter.getInstance().build("/cocos/find_game_activity").withString("module",Gson().toJson(list[position])).navigation()
        }
    }

    /**
     * True during the two seconds after the first Back press; a second press in that window exits.
     */
    private var exitPending = false
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                Logger.toast("再按一次退出app")
                exitPending = true
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        exitPending = false
                    }
                }, 2000)
                // Returning true stops default Back handling from closing the activity on the
                // first press.
                return true
            } else {
                // 主动结束程序，触发友盟统计
                MobclickAgent.onKillProcess(Utils.getApp())
                AppUtils.exitApp()
                return true
            }
        }
        // Keys other than Back get the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance started with `FLAG_ACTIVITY_BROUGHT_TO_FRONT` finishes right away.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish();
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The same check as in `onCreate`, here applied to the flags returned by `getIntent()`.
        if (getIntent().flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish();
        }
    }


    /**
     * 引导升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMainPage(eventMessage: EventMessage<Int>) {
        // Messages with any other code are ignored; for code 6 the home fragment is replaced with
        // the main fragment, and the update dialog opens only if startup data with a version has
        // arrived.
        if (eventMessage.code == 6) {//显示主页面
            val pm = supportFragmentManager.beginTransaction()
            pm.replace(com.ixdevia.happy.R.id.fl_content, homeProvider.getMainFragment()).commitAllowingStateLoss()
            startUpBean?.let {
                it.version?.let {version ->
                    Navigator.openUpdateDialog(getActivity(),supportFragmentManager,version)
                }
            }
        }
    }


}
