/*
 * Groups sticker_info, cate_info and pay_info with an Int power into one immutable result.
 */
package com.valmevik.box.corelibrary.bean

data class DetailResult(
	/**å›¾é›†è¯¦æƒ…*/
	val sticker_info: TieTuDetailInfo,
	/**å›¾é›†æ‰€å±æ•…äº‹ä¿¡æ¯*/
	val cate_info: SeriesInfo,
	/**ä»˜è´¹ä¿¡æ¯*/
	val pay_info: DetailPayInfo,
	/**é›¶é’±*/
	val power: Int
)
