/*
 * Holds a single compile-time string constant named VALUE.
 */
package com.app.base.common.utils

object StringConstants {

    const val VALUE = "214356"

}
