package com.valmevik.box.corelibrary.bean

import java.io.Serializable

/**
 * A goods item on sale: type 10 = carrots (content.sugar), 3 = tips (content.nums), 1 = a theme.
 */
data class BuyGoodsInfo(
    val id: Int = 0,
    val type: Int = 0,
    val cover: String = "",
    val price: String = "",
    val recommend: Int = 0,
    val content: BuyContent = BuyContent()
) : Serializable
