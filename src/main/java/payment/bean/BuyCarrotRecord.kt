package payment.bean

/**
 * One change of the carrot balance: integral is the signed amount, balance what was left after it.
 */
data class BuyCarrotRecord(
    val id: Int,
    val title: String,
    val integral: Long,
    val balance: Long,
    val create_time: String,
    val create_timestamp: Long
)
