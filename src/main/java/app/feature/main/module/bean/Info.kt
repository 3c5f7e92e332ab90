package app.feature.main.module.bean

import app.common.util.storage.path.PathConfig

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
    // module path joined with the part of the archive's file name after ".zip"
    val extractDir: String get() = "${PathConfig.modulePath}${file_path.split("/").last().split(".zip").last()}"
}
