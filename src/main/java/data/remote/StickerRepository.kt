/*
 * Wraps StickerApi for callers: each fetch method builds a string-valued query map from its int
 * arguments, calls the API created on first use, and returns the Observable after applySchedulers.
 * The alias functions at the end only forward to these fetch methods, so code written against
 * those names reaches the same endpoints.
 */
package data.remote

import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.SeriesDataResult
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.applySchedulers
import app.client.core.network.ApiServiceFactory as ApiClient
import home.bean.HomeRecommend
import home.bean.HomeTopBean
import home.bean.Selection
import java.util.HashMap
import io.reactivex.Observable

object StickerRepository {

    /**
     * Built once on first access from the shared ApiClient factory and reused by every call below.
     */
    private val stickerApi: StickerApi by lazy {
        ApiClient.instance.create(StickerApi::class.java)
    }

    /**
     * Page number only, e.g. page 3 sends page=3.
     */
    fun fetchCategories(page: Int): Observable<BaseResponse<BaseListBean<SerialCard>>> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return applySchedulers(stickerApi.getCategories(params))
    }

    /**
     * The argument is sent under the cate_id key, whereas fetchStickersByCategory sends
     * category_id.
     */
    fun fetchCateDetail(cate_id: Int): Observable<BaseResponse<SerialCard>> {
        val params = HashMap<String, String>()
        params["cate_id"] = cate_id.toString()
        return applySchedulers(stickerApi.getCateDetail(params))
    }


    /**
     * Page-only query against the VIP list.
     */
    fun fetchVipStickers(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return applySchedulers(stickerApi.getVipStickers(params))
    }

    /**
     * Returns a single SeriesDataResult rather than a paged list.
     */
    fun fetchSubjectDetail(subject_id: Int): Observable<BaseResponse<SeriesDataResult>> {
        val params = HashMap<String, String>()
        params["subject_id"] = subject_id.toString()
        return applySchedulers(stickerApi.getSubjectDetail(params))
    }

    fun fetchHome(): Observable<BaseResponse<HomeRecommend>> {
        return applySchedulers(stickerApi.getHome())
    }

    /**
     * Hits the same /home path as fetchHome but yields HomeTopBean.
     */
    fun fetchHomeTop(): Observable<BaseResponse<HomeTopBean>> {
        val params = HashMap<String, String>()
        return applySchedulers(stickerApi.getHomeTop())
    }

    /**
     * Both type and page are sent, e.g. type 1 and page 2 give type=1&page=2.
     */
    fun fetchSubjects(type: Int, page: Int): Observable<BaseResponse<BaseListBean<Selection>>> {
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        params["page"] = page.toString()
        return applySchedulers(stickerApi.getSubjects(params))
    }

    /**
     * Keys are category_id and page, e.g. (7, 1) sends category_id=7&page=1.
     */
    fun fetchStickersByCategory(category_id: Int, page: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        val params = HashMap<String, String>()
        params["category_id"] = category_id.toString()
        params["page"] = page.toString()
        return applySchedulers(stickerApi.getStickersByCategory(params))
    }

    fun fetchNewStickers(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return applySchedulers(stickerApi.getNewStickers(params))
    }

    /**
     * Same page-only map as fetchNewStickers, sent to the hidden-sticker path.
     */
    fun fetchHiddenStickers(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return applySchedulers(stickerApi.getHiddenStickers(params))
    }

    // Names the home models call (HomeApi).
    fun fetchRecommend() = fetchHome()
    fun fetchSelections(type: Int, page: Int) = fetchSubjects(type, page)
    fun fetchSeriesData(subject_id: Int) = fetchSubjectDetail(subject_id)
    /**
     * Forwards to fetchCateDetail, returning one SerialCard.
     */
    fun fetchSerialCard(cate_id: Int) = fetchCateDetail(cate_id)
    /**
     * fetchStickers and fetchStickerList are both aliases for fetchNewStickers, so both return the
     * new-sticker list.
     */
    fun fetchStickers(page: Int) = fetchNewStickers(page)
    fun fetchStickerList(page: Int) = fetchNewStickers(page)
    fun fetchStickerPage(category_id: Int, page: Int) = fetchStickersByCategory(category_id, page)
}
