package com.app.core.library.application

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import app.module.box.corelibrary.share.Analytics
import com.app.core.library.application.config.ModuleConfig
import com.app.core.library.event.EventMessage
import com.app.core.library.router.RouterConfig
import com.app.core.library.settings.UserSettings
import com.app.core.library.state.EmptyStateAdapter
import alvivio.f.rtyuio.tyuiop.jkfpqk.ErrorStateAdapter
import com.app.core.library.state.LoadingStateAdapter
import com.bytedance.boost_multidex.BoostMultiDex
import com.valmevik.box.corelibrary.widget.CustomSmartRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import alvivio.jksdfj.tyuiop.fghjkl.tyuiop.m.dfghjk_2

abstract class BaseApplication : Application(), ModuleInitializer {
    companion object {
        /**
         * Set in attachBaseContext and null before it.
         */
        var appContext: Context? = null

        /**
         * Throws if called before attachBaseContext has run.
         */
        fun requireAppContext(): Context {
            return appContext!!
        }
    }

    /**
     * Runs at construction, before attachBaseContext, so these steps get no Context.
     */
    init {
        initRefreshHeader()
        initRouter()
    }

    /**
     * A missing or uninstantiable class is logged and skipped. A class that is not a
     * ModuleInitializer throws ClassCastException, which is not caught.
     */
    private fun loadAdModule() {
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
        dfghjk_2.tyuiop(RouterConfig())
    }

    private fun initRefreshHeader() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator())
    }

    private fun initStateLayout() {
        alvivio.oflrnq.tyuiop.rtyuio_2.jksdfj.tyuiop {
            tyuiop(alvivio.oflrnq.tyuiop.fghjkl_2.LOADING, LoadingStateAdapter())
            tyuiop(alvivio.oflrnq.tyuiop.fghjkl_2.ERROR, ErrorStateAdapter())
            tyuiop(alvivio.oflrnq.tyuiop.fghjkl_2.EMPTY, EmptyStateAdapter())
        }
    }

    private class RefreshHeaderCreator : alvivio.l.tyuiop.tyuiop.tyuiop.iopasd.fghjkl_2 {
        override fun tyuiop(context: Context, layout: alvivio.l.tyuiop.tyuiop.tyuiop.tyuiop.dfghjk_2): CustomSmartRefreshHeader {
            return CustomSmartRefreshHeader(context)
        }
    }

    /**
     * Each configured name must be non-null. A failing module is logged and skipped, and the rest
     * still load.
     */
    open fun loadModules() {
        val it: Iterator<String?> = ModuleConfig.getModules().iterator()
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
        // Without agreement the ad module waits for onAgreeProtocol.
        if (UserSettings.isAgreeProtocol()) {
            loadAdModule()
        }
    }

    /**
     * Delivered on the main thread. Only event code 5 is handled, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgreeProtocol(eventMessage: EventMessage<Int>){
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
        appContext = this
    }

    override fun onCreate() {
        super.onCreate()
        h.rtyuio.tyuiop.fghjkl_2.dfghjk().ertyui(this)
        // Modules load before third-party and state-layout setup.
        loadModules()
        initThirdParty()
        initStateLayout()
        Analytics.init(this, "")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        alvivio.alvivio.tyuiop.rtyuio_2.tyuiop(this).rtyuio()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        try {
            // TRIM_MEMORY_UI_HIDDEN gets the same call as onLowMemory, and other levels are passed
            // through. Any exception is swallowed so trimming cannot crash the app.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                alvivio.alvivio.tyuiop.rtyuio_2.tyuiop(this).rtyuio()
            } else {
                alvivio.alvivio.tyuiop.rtyuio_2.tyuiop(this).tyuiop(level)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 第三方初始化
     */
    open fun initThirdParty() {
        // Runs only when a subclass overrides shouldInitDebugTools to return true.
        if (shouldInitDebugTools()) {
            alvivio.rtyuio.tyuiop.tyuiop.ertyui.tyuiop.jksdfj()
            alvivio.rtyuio.tyuiop.tyuiop.ertyui.tyuiop.jklzxc()
        }
        alvivio.rtyuio.tyuiop.tyuiop.ertyui.tyuiop.tyuiop(this)
    }

    open fun shouldInitDebugTools(): Boolean {
        return false
    }
}
