/*
 * Retrofit endpoints for the user's stickers: a list filtered by a query map, and the
 * latest-sticker data as MineData.
 */
package data.remote

import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.Sticker
import gallery.bean.MineData
import java.util.HashMap
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MineApi {


    /**
     * 我的
     */
    @GET("/sticker/mine")
    fun getMine(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<BaseListBean<Sticker>>>


    /**
     * Without a leading slash this path resolves under the base URL's path, unlike getMine's path,
     * which resolves from the host root.
     */
    @GET("sticker/latest_sticker")
    fun getLatestSticker(): Observable<BaseResponse<MineData>>
}
