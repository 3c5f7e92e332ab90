/*
 * Wraps a single UserInfo value, held in the user_info property.
 */
package com.valmevik.box.corelibrary.bean

data class UpdateUserInfoRes(
    val user_info: UserInfo,
)
