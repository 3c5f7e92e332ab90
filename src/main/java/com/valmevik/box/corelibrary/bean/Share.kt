/*
 * Pairs a share url and icon with a list of ShareMessage entries.
 */
package com.valmevik.box.corelibrary.bean

data class Share(
    val url: String,
    val icon: String,
    val list: List<ShareMessage>
)
