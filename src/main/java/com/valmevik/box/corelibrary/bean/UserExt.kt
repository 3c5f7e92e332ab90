/*
 * Extra user values nested in UserInfo.ext; every field is a plain Int.
 */
package com.valmevik.box.corelibrary.bean

data class UserExt(
    // 是否可领取体验功能，1可领取、0不可领取
    val free_receive: Int,
    // 免费领取可用，打赏次数、点赞次数
    val tips_count: Int,
    // 能量
    val power: Int
)
