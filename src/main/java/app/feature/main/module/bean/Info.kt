package app.feature.main.module.bean

import app.main.common.base.module.ModulePaths as PathConfig

/**
 * Element of ModuleBean.list; extractDir is recomputed on every read.
 */
data class Info(
    val content: Content,
    val file_path: String,
    val id: Int,
    val name: String,
    val preview: String,
    val status: Int
){
    // module path joined with the archive's file name without ".zip"
    val extractDir: String get() = "${PathConfig.getModulePath()}${file_path.split("/").last().replace(".zip", "")}"
}
