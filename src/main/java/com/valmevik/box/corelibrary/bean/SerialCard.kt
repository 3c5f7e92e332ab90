/*
 * Holds one series card: its music, stickers, total and single prices, preview images, usage and
 * ownership flags, uploader and payment info.
 */
package com.valmevik.box.corelibrary.bean

import java.io.Serializable

/**
 * Java serialization also needs Sticker, Uploader and BuyGoodsInfo to be Serializable; the four
 * var fields can change after construction.
 */
data class SerialCard(
    val id: Int,
    val name: String,
    val musics: List<String>,
    val stickers: List<Sticker>,
    val total_price: Long,
    val single_price: Long,
    val preview: String,
    val preview_webp: String,
    val complete_preview: String,
    val complete_preview_webp: String,
    var can_use: Int,
    var is_own: Int,
    var uploader: Uploader?,
    var pay_info: BuyGoodsInfo?,
    val complete_count: Int,
    val desc: String
) : Serializable
