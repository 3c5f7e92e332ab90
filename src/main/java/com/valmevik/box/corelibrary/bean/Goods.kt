/*
 * An immutable record of an integer id, a string first_price and an integer first_recharge,
 * compared by all three.
 */
package com.valmevik.box.corelibrary.bean

data class Goods(
    val first_price: String,
    val id: Int,
    val first_recharge: Int
)
