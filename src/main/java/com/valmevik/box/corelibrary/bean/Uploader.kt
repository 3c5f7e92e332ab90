/*
 * Immutable uploader profile, made Serializable so Java serialization can carry it.
 */
package com.valmevik.box.corelibrary.bean

import java.io.Serializable

data class Uploader(
    val avatar: String,
    val gender: Int,
    val id: Int,
    val nickname: String
) : Serializable
