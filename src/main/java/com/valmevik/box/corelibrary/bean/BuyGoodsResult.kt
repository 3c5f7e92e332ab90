/*
 * Immutable value holder pairing a Long integral with Int power and tips_count.
 */
package com.valmevik.box.corelibrary.bean

data class BuyGoodsResult(
	val integral: Long,
	val power: Int,
	val tips_count: Int

)
