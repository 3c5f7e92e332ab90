package com.valmevik.box.corelibrary.bean

/**
 * Only token and avatar are var and can change in place; every other field needs copy(), and
 * equality compares all fields, including token.
 */
data class UserInfo(
    var token: String, // 用户当前token
    val id: Long,
    val nickname: String,
    var avatar: String, // 用户头像
    val gender: Int, // 性别：1男 2女
    val area: String, // 归属地
    val birthday: String, // 出生日年月日
    val birthday_timestamp: Long, // 出生时间，时间戳
    val exp: Int, // 等级经验值
    val integral: Long, // 积分余额(金币)
    val status: Int,  // 用户状态:1正常、-1禁用、2锁定
    val is_vip: Int, // 是否VIP：1是、0否
    val vip_time: Long, // VIP 到期时间戳
    val is_visitor: Int, // 是否游客账号 1.是、0.否
    val register_time: Long,
    val ext: UserExt         // 其他用户信息
)
