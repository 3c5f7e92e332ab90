/*
 * Load and unload hooks for a module, each given a Context.
 */
package app.main.common.base.module

import android.content.Context

interface ModuleListener {
    fun onModuleLoad(context: Context)
    fun onModuleUnload(context: Context)
}
