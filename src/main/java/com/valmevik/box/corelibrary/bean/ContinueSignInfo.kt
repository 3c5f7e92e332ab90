package com.valmevik.box.corelibrary.bean

/**
 * One day of the 7-day sign-in: status 1 signed, today 1 for today, need_repair 1 for a missed day
 * that a video can make up; gift_type 1 carrots, 2 magnifiers, 5 VIP days, gift_val its amount.
 */
data class ContinueSignInfo(
    val day: Int,
    var status: Int,
    val today: Int,
    val need_repair: Int,
    val gift_type: Int = 1,
    val gift_val: Int = 0
)
