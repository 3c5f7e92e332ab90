package com.valmevik.box.corelibrary.bean

/**
 * Event 19's data: the blind box at position is now opened (status 1).
 */
data class OpenBlindBoxBean(val position: Int, val status: Int)
