/*
 * Base Application that sets up shared libraries at startup and loads feature modules by
 * reflection. Construction sets static defaults for refresh headers and load-more views;
 * attachBaseContext installs multidex and publishes appContext; onCreate initialises utilcode,
 * registers with EventBus, loads modules, starts ARouter and registers the loading, error and
 * empty state views. Each module named by ApplicationConfig is created with a no-arg constructor
 * and run through ModuleInitializer.initialize. Analytics and the ad module start only once the
 * user's agreement is stored, either at launch or later when an event with code 5 arrives.
 */
package com.app.core.library.application

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import app.module.box.corelibrary.share.Analytics
import app.core.lib.base.module.application.ApplicationConfig as ModuleConfig
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.app.core.library.router.RouterConfig
import app.core.data.local.prefs.VipStore as UserSettings
import alvivio.f.rtyuio.tyuiop.jkfpqk.EmptyStateAdapter
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import alvivio.f.rtyuio.tyuiop.jkfpqk.LoadingStateAdapter
import com.bytedance.boost_multidex.BoostMultiDex
import com.valmevik.box.corelibrary.widget.CustomSmartRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.dylanc.loadinghelper.LoadingHelper
import com.dylanc.loadinghelper.ViewType
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.Utils
abstract class BaseApplication : Application(), ModuleInitializer {
    companion object {
        /**
         * Assigned in attachBaseContext; requireAppContext throws a NullPointerException if it is
         * read before that point.
         */
        var appContext: Context? = null

        fun requireAppContext(): Context {
            return appContext!!
        }
    }

    /**
     * Runs at construction, before any Context is attached, so only static library defaults are
     * set here.
     */
    init {
        initRefreshHeader()
        initRouter()
    }

    private fun loadAdModule() {
        // The class is resolved by name at run time; if it is absent from the build, the error is
        // printed and startup continues.
        try {
            val clazz = Class.forName("ertyui.tyuiop")
            val `object` = clazz.newInstance()
            (`object` as ModuleInitializer).initialize()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }

    private fun initRouter() {
        LoadMoreModuleConfig.defLoadMoreView = RouterConfig()
    }

    private fun initRefreshHeader() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator())
    }

    private fun initStateLayout() {
        LoadingHelper.setDefaultAdapterPool {
            register(ViewType.LOADING, LoadingStateAdapter())
            register(ViewType.ERROR, ErrorStateAdapter())
            register(ViewType.EMPTY, EmptyStateAdapter())
        }
    }

    private class RefreshHeaderCreator : DefaultRefreshHeaderCreator {
        override fun createRefreshHeader(context: Context, layout: RefreshLayout): CustomSmartRefreshHeader {
            return CustomSmartRefreshHeader(context)
        }
    }

    open fun loadModules() {
        val it: Iterator<String?> = ModuleConfig.getModules().iterator()
        // Modules start in the order the config returns them; a module whose class is missing or
        // can't be instantiated is printed and skipped, and the loop goes on with the next.
        while (it.hasNext()) {
            val moduleName = it.next()
            try {
                val clazz = Class.forName(moduleName!!)
                val `object` = clazz.newInstance()
                (`object` as ModuleInitializer).initialize()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
        // Without stored agreement the ad module waits for the event handled in onAgreeProtocol.
        if (UserSettings.isAgreeProtocol()) {
            loadAdModule()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgreeProtocol(eventMessage: EventMessage<Int>){
        // Delivered on the main thread; events with any other code are ignored.
        if (eventMessage.code == 5) {
            initAfterAgreement()
        }
    }

    private fun initAfterAgreement() {
        Analytics.init(this, "")
        loadAdModule()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // 多dex分包
        BoostMultiDex.install(base)
        // Set right after the multidex install, so the static context exists before onCreate runs.
        appContext = this
    }

    override fun onCreate() {
        super.onCreate()
        // utilcode's own initializer is a provider of its AAR manifest, which is not merged.
        Utils.init(this)
        // Registration happens here, so non-sticky events posted earlier are not delivered to this
        // subscriber.
        EventBus.getDefault().register(this)
        loadModules()
        initThirdParty()
        initStateLayout()
        if (UserSettings.isAgreeProtocol()) {
            Analytics.init(this, "")
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        try {
            // UI_HIDDEN drops the whole memory cache, every other level is passed to Glide to
            // trim, and any exception is swallowed so trimming can't crash the app.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                Glide.get(this).clearMemory()
            } else {
                Glide.get(this).trimMemory(level)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 第三方初始化
     */
    open fun initThirdParty() {
        // Debug switches are set before ARouter.init so they apply to that initialisation; they
        // stay off unless a subclass overrides shouldInitDebugTools.
        if (shouldInitDebugTools()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
    }

    /** The app's own set-up (init()), run when ApplicationConfig lists the app as a module. */
    override fun initialize() = init()

    /**
     * Empty by default; a subclass overrides it to run its own set-up.
     */
    open fun init() {}

    open fun shouldInitDebugTools(): Boolean {
        return false
    }
}
