/*
 * MVP contract for paged stickers: the presenter takes a page and page size, the model returns an
 * Observable of BaseResponse around a BaseListBean of Sticker, and the view gets the list with a
 * total count, or onEmpty.
 */
package mine.mvp.contract

import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter
import base.mvp.core.contract.IView
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.Sticker
import io.reactivex.Observable

interface StickerContract {
    interface Presenter : IPresenter{
        fun loadStickers(page : Int,pageSize : Int)
    }

    interface StickerView : IView{
        fun showStickers(stickers : MutableList<Sticker>, total : Int)

        fun onEmpty()
    }

    interface Model : IModel{
        fun getStickers(page : Int,pageSize : Int) : Observable<BaseResponse<BaseListBean<Sticker>>>
    }
}
