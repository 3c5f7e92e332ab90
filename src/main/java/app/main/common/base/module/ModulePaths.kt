package app.main.common.base.module

import app.lib.util.common.AppUtils
import app.lib.util.common.FileHelper

/**
 * 模块路径管理
 */
object ModulePaths {

    /**
     * Both paths end with a slash, so file names can be appended directly.
     */
    fun getModulePath(): String {
        return AppUtils.getApp().filesDir.absolutePath + "/module/"
    }
    
    fun getCapturePath(): String {
        return AppUtils.getApp().filesDir.absolutePath + "/capture/"
    }
    
    /**
     * Creates the capture directory; getCapturePath only builds the string.
     */
    fun initCapture() {
        val capturePath = getCapturePath()
        FileHelper.prepareDir(capturePath)
    }

}
