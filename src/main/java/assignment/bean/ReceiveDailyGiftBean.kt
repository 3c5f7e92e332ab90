package assignment.bean

/**
 * A claimed daily big gift: its gift_type and the new carrot and magnifier balances.
 */
data class ReceiveDailyGiftBean(val gift_type: Int, val integral: Long, val tips_count: Int)
