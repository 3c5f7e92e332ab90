/*
 * Singleton that callers use instead of TipsApi directly. It builds request bodies from plain
 * arguments, forwards them to the lazily created service and passes each Observable through
 * applySchedulers.
 */
package sticker.api

import app.client.core.network.ApiServiceFactory as ApiService
import cocos.bean.BuyTipsBean
import cocos.bean.BuyVipBean
import cocos.bean.ReceiveTipsBean
import cocos.bean.SaveProgressBean

import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.utils.applySchedulers

import java.util.HashMap

import io.reactivex.Observable

import retrofit2.http.GET

object TipsRepository {

    /**
     * Created by ApiServiceFactory on first use, then reused by every call.
     */
    private val tipsApi by lazy { ApiService.create(TipsApi::class.java) }

    //领取提示
    fun receiveTips(): Observable<BaseResponse<ReceiveTipsBean>> {
        return api().receiveTips().applySchedulers()
    }

    //使用提示
    fun useTips(): Observable<BaseResponse<ReceiveTipsBean>> {
        return api().useTips().applySchedulers()
    }

    //购买
    fun buyTips(count: Int): Observable<BaseResponse<BuyTipsBean>> {
        // Values are sent as strings; for example, count 3 goes under key "count" as "3".
        val map: HashMap<String, String> = HashMap()
        map["count"] = count.toString()
        return api().buyTips(map).applySchedulers()
    }

    //保存进度
    fun save(id: Int, parts: String): Observable<BaseResponse<SaveProgressBean>> {
        // parts is passed through unchanged beside the id, which is sent as text.
        val map: HashMap<String, String> = HashMap()
        map["id"] = id.toString()
        map["parts"] = parts
        return api().save(map).applySchedulers()
    }

    @GET("goods/vip")
    fun vipGoods(): Observable<BaseResponse<BaseListBean<BuyVipBean>>> {
        return api().vipGoods().applySchedulers()
    }

    private fun api(): TipsApi {
        return tipsApi
    }

    // Names the game dialogs call (GameApi, RetrofitFactory).
    fun saveProgress(id: Int, parts: String) = save(id, parts)
    /**
     * getBuyVipList forwards to vipGoods with no added logic, just as saveProgress forwards to
     * save.
     */
    fun getBuyVipList() = vipGoods()
}
