/*
 * Pairs a purchase count with a list of purchase records.
 */
package pay.bean

data class BuyRecordResult (
    val buy_count:Int,
    val list:List<BuyRecordBean>
)
