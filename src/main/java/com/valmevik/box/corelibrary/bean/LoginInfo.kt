/*
 * Groups a token, a UserInfo and an is_new_account integer; every property is var, so instances
 * can be changed after creation.
 */
package com.valmevik.box.corelibrary.bean

data class LoginInfo(
    var token: String,
    var user_info: UserInfo,
    var is_new_account: Int
)
