/*
 * Defines named Int codes, several sharing one value (CODE_2A to CODE_2D are all 2), so a when
 * cannot tell them apart. TaskChecker reads only CODE_5.
 */
package taskcenter.util

object TaskCode {

    const val CODE_2A = 2

    const val CODE_2B = 2

    const val CODE_2C = 2

    const val CODE_2D = 2

    const val CODE_1A = 1

    const val CODE_1B = 1

    const val CODE_1C = 1

    const val CODE_1D = 1

    const val CODE_3A = 3

    const val CODE_3B = 3

    const val CODE_3C = 3

    const val CODE_4A = 4

    const val CODE_4B = 4

    const val CODE_5 = 5

    const val CODE_6 = 6

    const val CODE_7 = 7

    const val CODE_8 = 8

    const val CODE_MINUS_1 = -1
}
