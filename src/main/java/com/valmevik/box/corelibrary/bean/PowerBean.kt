/*
 * Three immutable integers, daily_value, once_value and price; use copy() to change any of them.
 */
package com.valmevik.box.corelibrary.bean

data class PowerBean(
    val daily_value: Int,
    val once_value: Int,
    val price: Int
)
