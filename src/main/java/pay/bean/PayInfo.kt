/*
 * Immutable data holder grouping an order number, body text and payment-related string fields.
 */
package pay.bean

data class PayInfo(
        val mweb_url: String,
        val referer: String,
        val body: String,
        val order_num: String,
        val code_url: String
)
