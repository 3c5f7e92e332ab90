/*
 * Pairs two read-only Int counts, tips_count and get_count, with generated equality and copy.
 */
package cocos.bean

data class ReceiveTipsBean(
    val tips_count: Int,
    val get_count: Int,
)
