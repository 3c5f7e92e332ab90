package com.valmevik.box.corelibrary.bean

/**
 * An opened blind box: the new carrot and magnifier balances and its rewards (the first one stands
 * at the opened box's position).
 */
data class OpenBlindBoxSucBean(val integral: Long, val tips_count: Int, val list: List<BlindBoxItem>) {
    /** gift_type 1 carrots, 2 magnifiers, 3 a hidden image (gift_cover its picture), 5 VIP days. */
    data class BlindBoxItem(val position: Int, val gift_type: Int, val gift_val: Int, val gift_cover: String = "")
}
