/*
 * Holds integer mode constants; several names share one value, so MODE_ONE, MODE_ONE_ALT and
 * MODE_ONE_OTHER all equal 1.
 */
package payment.constant

object Mode {
    /**
     * 模式一
     */
    const val MODE_ONE = 1

    /**
     * 模式二
     */
    const val MODE_TWO = 2

    /**
     * 模式三
     */
    const val MODE_THREE = 3

    /**
     * 模式一
     */
    const val MODE_ONE_ALT = 1
    /**
     * 模式二
     */
    const val MODE_TWO_ALT = 2


    /**
     * 模式一
     */
    const val MODE_ONE_OTHER = 1

}
