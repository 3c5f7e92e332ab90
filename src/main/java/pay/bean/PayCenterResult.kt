/*
 * Carries two BuyGoodsInfo lists, named list and tips.
 */
package pay.bean

import com.valmevik.box.corelibrary.bean.BuyGoodsInfo

data class PayCenterResult(
    val list:List<BuyGoodsInfo>,
    val tips:List<BuyGoodsInfo>
)
