package assignment.bean

/**
 * A recorded sign-in: the new carrot and magnifier totals and the day's reward.
 */
data class SignSucResult(
    val integral: Long,
    val tips_count: Int,
    val sign: SignReward
) {
    data class SignReward(val day: Int, val gift_type: Int, val gift_val: Int)
}
