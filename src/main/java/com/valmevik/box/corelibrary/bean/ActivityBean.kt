package com.valmevik.box.corelibrary.bean

import java.io.Serializable

/**
 * Start-up activity banner: shown when show == 1, img is the banner, url opens on tap.
 */
data class ActivityBean(
    val show: Int = 0,
    val img: String = "",
    val url: String = ""
) : Serializable
