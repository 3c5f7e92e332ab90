package com.valmevik.box.corelibrary.bean

import java.io.Serializable

/**
 * What a goods item gives: sugar (carrots), nums (tips) or days (VIP days).
 */
data class BuyContent(
    val sugar: Int = 0,
    val nums: Int = 0,
    val days: Int = 0
) : Serializable
