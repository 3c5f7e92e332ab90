package com.valmevik.box.corelibrary.bean

import java.io.Serializable

/**
 * 图标步骤
 */
data class Step(
    val childes: List<Childe>,
    val layer: String
):Serializable
