/*
 * One title and content pair, the element type of Share's list.
 */
package com.valmevik.box.corelibrary.bean

data class ShareMessage(
    val title: String,
    val content: String
)
