package com.valmevik.box.corelibrary.bean

/**
 * Envelope of every backend answer: code 200 is success, msg the server's message, data the payload.
 */
data class BaseResponse<out T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)
