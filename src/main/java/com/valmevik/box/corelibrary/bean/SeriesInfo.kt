/*
 * A lighter series summary with id, name, color, icon and music list.
 */
package com.valmevik.box.corelibrary.bean

data class SeriesInfo(
    val id: Int,
    val color: String,
    val icon: String,
    val musics: List<String>,
    val name: String
)
