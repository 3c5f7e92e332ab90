package com.valmevik.box.corelibrary.bean

/**
 * desc   : è´´å›¾ä»˜è´¹è¯¦æƒ…
 */
data class DetailPayInfo(
	val tip_price: Int,
	val tip_goods_id: Int,
	val tip_goods_name: String
)
