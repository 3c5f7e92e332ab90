/*
 * Contract for classes that BaseApplication instantiates by reflection and then starts through
 * initialize.
 */
package com.app.core.library.application

interface ModuleInitializer {
    fun initialize()
}
