/*
 * Turns typed payment arguments into string-keyed maps, calls a PayApi built on first use and
 * returns each Observable after applySchedulers.
 */
package data.remote

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.utils.applySchedulers
import app.client.core.network.ApiServiceFactory as ApiClient
import java.util.HashMap
import io.reactivex.Observable
import pay.bean.BuyRecordResult
import pay.bean.MoneyBuyResult
import pay.bean.PayCenterResult
import pay.bean.PayInfo

object PayRepository {

    /**
     * Built once on first access from the shared ApiClient factory and reused by every method
     * below.
     */
    private val api: PayApi by lazy {
        ApiClient.instance.create(PayApi::class.java)
    }

    /**
     * goods_id and pay_type go into the POST body as strings, e.g. goodsId 5 and payType 2 become
     * "5" and "2".
     */
    fun createOrder(goodsId: Int, payType: Int): Observable<BaseResponse<PayInfo>> {
        val params = HashMap<String, String>()
        params["goods_id"] = goodsId.toString()
        params["pay_type"] = payType.toString()
        return applySchedulers(api.createOrder(params))
    }

    /**
     * Takes no arguments, so it calls the API directly without building a map.
     */
    fun sugarGoods(): Observable<BaseResponse<PayCenterResult>> = applySchedulers(api.sugarGoods())

    /**
     * The order number is passed through unchanged as the only body field.
     */
    fun payResult(order_num: String): Observable<BaseResponse<MoneyBuyResult>> {
        val params = HashMap<String, String>()
        params["order_num"] = order_num
        return applySchedulers(api.payResult(params))
    }

    /**
     * Only the page number is sent, as a query parameter.
     */
    fun buyRecords(page: Int): Observable<BaseResponse<BuyRecordResult>> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return applySchedulers(api.buyRecords(params))
    }


}
