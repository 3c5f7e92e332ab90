/*
 * Holds one task's data; status, endLuLu and next_timestamp are mutable, with endLuLu defaulting
 * to false and next_timestamp to 0.
 */
package com.valmevik.box.corelibrary.bean

data class TaskBean(
    val id: Int,
    val name: String,
    val icon: String,
    val is_daily: Int,
    val task_type: Int,
    val gift_type: Int,
    val gift_val: Int,
    val num: Int,
    val btn_text: String,
    var status: Int,
    val complete_num: Int,
    val get_gift_val: Int,
    var endLuLu: Boolean = false,   //倒计时结束
    var next_timestamp: Long =  0
)
