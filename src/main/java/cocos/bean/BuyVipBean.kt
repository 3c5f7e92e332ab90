/*
 * Describes one purchasable entry with prices kept as strings; only select can change after
 * construction, and it starts false.
 */
package cocos.bean

import com.valmevik.box.corelibrary.bean.BuyContent

data class BuyVipBean(
    val content: BuyContent,
    val desc: String,
    val first_recharge: Int,
    val id: Int,
    val name: String,
    val price: String,
    val ori_price: String,
    val type: Int,
    var select: Boolean = false
)
