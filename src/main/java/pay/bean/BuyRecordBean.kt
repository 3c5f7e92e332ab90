/*
 * One purchase record: goods details, order number, payment mode, count, and creation time as text
 * and as a timestamp.
 */
package pay.bean

data class BuyRecordBean(
        //创建时间
    val create_time: String,
    val create_timestamp:Int,
    val goods_cover:String,
    val goods_name:String,
    val goods_type:Int,
    val goods_value:String,
    val id:Int,
    val order_num:String,
    val pay_mode:Int,
    val goods_content: String,
    val count:Int
)
