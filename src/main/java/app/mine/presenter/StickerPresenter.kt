/*
 * Fetches one page of stickers for a given status and sets the list view's state from the reply.
 * loadStickers asks the model from presenter for that page and binds the request to the view.
 * Every non-null page goes to showStickers first. The page's size and number then decide the
 * follow-up call, and errors show their message.
 */
package app.mine.presenter

import base.common.mvp.presenter.BaseMvp as BasePresenter
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.safeLet
import mine.mvp.model.StickerRemoteSource
import mine.mvp.contract.StickerContract
import app.core.lib.base.network.BaseObserver as ApiSubscriber
class StickerPresenter : BasePresenter<StickerContract.StickerView,StickerContract.Model>() ,StickerContract.Presenter{
    override val presenterClass: Class<StickerRemoteSource>
        get() = StickerRemoteSource::class.java

    override fun loadStickers(page: Int, status: Int) {
        safeLet(presenter,mvpView){
            model, view ->
            bindView(model.getStickers(page,status), view).subscribe(object : ApiSubscriber<BaseListBean<Sticker>>() {
                override fun onResult(bean: BaseListBean<Sticker>?) {
                    bean ?:return
                    view.showStickers(bean.list ,page)
                    // A non-empty page calls showLoading. For an empty page the page number
                    // decides: an empty page 3 calls hideLoading, and an empty page 1 calls
                    // onEmpty.
                    if(bean.list.isNotEmpty() && bean.list.size >0){
                        view.showLoading()
                    }else{
                        // an empty first page means there is nothing to show at all
                        if(page ==1){
                            view.onEmpty()
                        }else{
                            view.hideLoading()
                        }
                    }
                }

                override fun onRspError(code: Int, message: String?, isCache: Boolean) {
                    super.onRspError(code, message, isCache)
                    message ?:return
                    view.showMessage(message)
                }
            })
        }
    }
}
