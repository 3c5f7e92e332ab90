/*
 * Data holder carrying one feedback message string.
 */
package login.bean

data class FeedBack(
        val msg: String
)
