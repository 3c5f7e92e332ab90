/*
 * Carries integral, power and tips_count with the same types as BuyGoodsResult.
 */
package com.valmevik.box.corelibrary.bean

data class DataInfoBean(
	val integral: Long,
	val power: Int,
	val tips_count: Int
)
