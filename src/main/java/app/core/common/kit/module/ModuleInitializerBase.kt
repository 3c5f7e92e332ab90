package app.core.common.kit.module

import com.app.core.library.application.ModuleInitializer

/**
 * A module that BaseApplication can load by class name: its set-up goes in initModule().
 */
abstract class ModuleInitializerBase : ModuleInitializer {
    override fun initialize() = initModule()

    abstract fun initModule()
}
