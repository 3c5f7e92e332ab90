/*
 * Holds one item's details as a Serializable data class and derives its local folder path from
 * file_path and the module path, so reading filePath can throw IOException.
 */
package com.valmevik.box.corelibrary.bean

import app.main.common.base.module.ModulePaths as PathManager
import java.io.IOException
import java.io.Serializable

/**
 * Example: file_path "x/y/pack.zip" gives the module path followed directly by "pack"; replace
 * removes every ".zip" occurrence, not only a trailing one.
 */
data class TieTuDetailInfo(
    val content: Content,
    val file_path: String,
    val id: Int,
    val name: String,
    val preview: String,
    val preview_webp: String,
    val gray_preview: String,
    val gray_preview_webp: String,
    val status: Int,
    val steps: Int,
    val parts: List<Int>,
    var musics: List<String>?,
    val share_preview: String,
    val single_price: Long,
    val lock_mode: Int,
    val adv_steps: List<Int>,
    val is_own: Int,    //用户是否拥有0 无 1 有
) : Serializable {
    // 本地目录 + 去掉 .zip 后缀的文件名
    @get:Throws(IOException::class)
    val filePath: String
        get() = PathManager.getModulePath() + file_path.split("/").last().replace(".zip", "")
}
