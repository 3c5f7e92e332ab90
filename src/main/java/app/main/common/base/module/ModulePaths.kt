/*
 * Builds module and capture directory paths under the app's internal files directory, each ending
 * in a slash. initCapture creates the capture directory if it is missing.
 */
package app.main.common.base.module

import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.FileUtils as FileHelper

/**
 * 模块路径管理
 */
object ModulePaths {

    fun getModulePath(): String {
        return AppUtils.getApp().filesDir.absolutePath + "/module/"
    }
    
    fun getCapturePath(): String {
        return AppUtils.getApp().filesDir.absolutePath + "/capture/"
    }
    
    fun initCapture() {
        val capturePath = getCapturePath()
        FileHelper.createOrExistsDir(capturePath)
    }

}
