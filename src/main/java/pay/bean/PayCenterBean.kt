/*
 * Groups a list of BuyGoodsInfo goods under one mutable type value.
 */
package pay.bean

import com.valmevik.box.corelibrary.bean.BuyGoodsInfo

data class PayCenterBean(
    //list 数据源
    var type: Int,
    var list: List<BuyGoodsInfo>
)
