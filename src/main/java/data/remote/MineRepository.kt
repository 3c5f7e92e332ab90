/*
 * Builds query maps from typed arguments, sends them through a MineApi created on first use, and
 * returns each Observable after applySchedulers, with two extra names that forward to the same
 * calls.
 */
package data.remote

import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.applySchedulers
import app.client.core.network.ApiServiceFactory as ApiClient
import gallery.bean.MineData
import java.util.HashMap
import io.reactivex.Observable

object MineRepository {

    /**
     * Created on first use from the shared ApiClient factory; Kotlin's lazy is synchronized by
     * default, so concurrent first calls share one instance.
     */
    private val mineApi: MineApi by lazy {
        ApiClient.instance.create(MineApi::class.java)
    }

    /**
     * Both ints become strings in the query map, e.g. page 2 and status 1 give page=2&status=1.
     */
    fun fetchMine(page: Int, status: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["status"] = status.toString()
        return applySchedulers(mineApi.getMine(params))
    }

    fun fetchLatestSticker(): Observable<BaseResponse<MineData>> {
        return applySchedulers(mineApi.getLatestSticker())
    }

    // Names the mine models call (GalleryApi).
    fun getMineData() = fetchLatestSticker()
    fun getStickerList(page: Int, status: Int) = fetchMine(page, status)
}
