package assignment.bean

/**
 * Today's daily big gift: lottery.index is the step (1-5) this gift stands on, gift_type 1 carrots,
 * 2 magnifiers, 3 a hidden image (gift_cover its picture), gift_value the amount, id what is claimed.
 */
data class DailyBigGiftResult(val lottery: Lottery) {
    data class Lottery(val id: Int, val index: Int, val gift_type: Int, val gift_value: Int, val gift_cover: String = "")
}
