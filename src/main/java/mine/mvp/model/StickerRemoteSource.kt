/*
 * Sticker model that forwards its paging arguments unchanged to getStickerList on MineRepository
 * and returns that Observable directly.
 */
package mine.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.Sticker
import mine.mvp.contract.StickerContract
import data.remote.MineRepository as GalleryApi
import io.reactivex.Observable

class StickerRemoteSource : BaseModel(), StickerContract.Model {


    /**
     * No bounds check happens here on page or pageSize.
     */
    override fun getStickers(page: Int, pageSize: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        return GalleryApi.getStickerList(page,pageSize)
    }
}
