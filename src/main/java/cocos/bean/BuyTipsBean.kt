/*
 * Holds a Long integral and an Int tips count as one read-only value.
 */
package cocos.bean

data class BuyTipsBean(
    val integral: Long,
    val tips_count: Int,
)
