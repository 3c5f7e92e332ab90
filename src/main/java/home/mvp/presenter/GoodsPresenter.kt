/*
 * Presenter for the sticker goods screen with two calls, paged sticker loading and buying. Each
 * call gets the model and view through withModelAndView, binds the request to the view and reports
 * the result back through view callbacks. StickerRepository is named as the model class.
 */
package home.mvp.presenter

import base.mvp.core.presenter.BasePresenter as BaseMvpPresenter
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.withModelAndView
import app.core.lib.base.network.BaseObserver
import homepage.mvp.contract.StickerContract
import homepage.mvp.model.StickerRepository

class GoodsPresenter: BaseMvpPresenter<StickerContract.StickerView, StickerContract.Model>(), StickerContract.Presenter {
    override fun getPresenterClass(): Class<StickerRepository> {
        return StickerRepository::class.java
    }

    override fun loadStickers(page: Int) {
        // The page is passed to showStickers so the view can tell a first load from an appended
        // page. An empty list still reaches showStickers and then signals no more data. A null
        // body skips showStickers and only signals no more.
        withModelAndView(presenter, mvpView) { model, view ->
            model.fetchStickers(page).bindView(view).subscribe(object :
                BaseObserver<BaseListBean<Sticker>>() {
                override fun onResult(bannerTabData: BaseListBean<Sticker>?) {
                    bannerTabData?.let {
                        view.showStickers(page, it.list)
                        if (it.list.size == 0) {
                            view.showNoMore()
                        } else {
                            view.showMoreLoaded()
                        }
                        return
                    }

                    view.showNoMore()
                }

                // Error text reaches the view only when msg is non-null. Otherwise only the base
                // observer's handling runs.
                override fun onRspError(code: Int, msg: String?, data: Boolean) {
                    super.onRspError(code, msg, data)
                    msg?.let { view.showError(it) }
                }

            })
        }
    }

    /**
     * The result goes back with the same id and type, so the view can match it to the purchase
     * that was asked for. A null result reaches the view as nothing at all.
     */
    override fun buyGoods(id: Int, type: Int) {
        withModelAndView(presenter, mvpView) { model, view ->
            model.buyGoods(id, type).bindView(view).subscribe(object :
                BaseObserver<BuyGoodsResult>() {
                override fun onResult(bannerTabData: BuyGoodsResult?) {
                    bannerTabData?.let {
                        view.showBuyResult(id, it, type)
                    }
                }
            })
        }
    }
}
