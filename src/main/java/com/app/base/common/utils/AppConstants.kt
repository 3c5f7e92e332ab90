/*
 * Holds compile-time integer and string constants. Many names share a value: every CODE_ONE_* is
 * 1, every CODE_TWO_* is 2, every CODE_THREE_* is 3 and every CODE_FOUR_* is 4, so a check against
 * one name also matches its siblings.
 */
package com.app.base.common.utils

object AppConstants {
    const val CODE_ONE_FIRST = 1
    const val CODE_ONE_SECOND = 1
    const val CODE_TWO_FIRST = 2
    const val CODE_ONE_THIRD = 1
    const val CODE_TWO_SECOND = 2
    const val CODE_ONE_FOURTH = 1

    const val CODE_TWO_THIRD = 2
    const val CODE_TEN = 10
    const val CODE_TWO_FOURTH = 2
    const val CODE_ONE_FIFTH = 1
    const val CODE_THREE_FIRST = 3
    const val CODE_THREE_SECOND = 3

    const val CODE_THREE_THIRD =3
    const val CODE_ONE_SIXTH =1
    const val CODE_TWO_FIFTH =2
    const val CODE_20100 =20100
    const val CODE_ONE_SEVENTH =1
    const val CODE_TWO_SIXTH =2
    const val CODE_THREE_FOURTH =3
    const val CODE_FOUR_FIRST =4
    /**
     * CODE_MINUS_ONE and CODE_MINUS_TWO are the only negative values here.
     */
    const val CODE_MINUS_ONE =-1
    const val CODE_MINUS_TWO =-2

    const val TEXT_EMPTY = ""
    const val TEXT_COLLECTION = "典藏"

    const val CODE_THREE_FIFTH = 3
    const val CODE_FIVE = 5
    const val CODE_FOUR_SECOND= 4
    const val CODE_FOUR_THIRD = 4
    const val CODE_ONE_EIGHTH = 1
}
