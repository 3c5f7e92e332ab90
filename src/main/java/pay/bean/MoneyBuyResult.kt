/*
 * Result of a money purchase: goods type, status and a UserInfo.
 */
package pay.bean

import com.valmevik.box.corelibrary.bean.UserInfo

data class MoneyBuyResult(
    val goods_type:Int,
    val status:Int,
    val user_info: UserInfo
)
