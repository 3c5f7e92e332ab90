/*
 * Holds one integer switch value; being a data class, two instances are equal when their values
 * match.
 */
package com.valmevik.box.corelibrary.bean

data class GiftBagBean(
    val switch: Int
)
