package com.valmevik.box.corelibrary.bean

/**
 * The week's sign-in: is_sign 1 when today is signed; list = days 1–7, then the 8th entry for the
 * seven-day special reward.
 */
data class ContinueSignResult(
    val is_sign: Int,
    val list: MutableList<ContinueSignInfo>?
)
