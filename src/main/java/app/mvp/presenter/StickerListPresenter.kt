/*
 * Loads sticker lists and places purchases for a sticker screen, passing each result to the view.
 * The three list loaders differ only in which model request they make. Each wraps the request with
 * bindLifecycle against the view, subscribes a ResultObserver, hands the list and its page to
 * showStickers, and reports failures through showError with the same page. buyGoods takes the same
 * path with a BuyGoodsResult and reports through showBuyResult. Nothing is kept between calls, so
 * the caller tracks which page comes next.
 */
package app.mvp.presenter

import base.mvp.core.presenter.BasePresenter as BaseMvpPresenter
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.bindLifecycle
import com.valmevik.box.corelibrary.utils.runWithView
import homepage.mvp.model.StickerListRepository as StickerModel
import homepage.mvp.contract.StickerListContract
import app.core.lib.base.network.BaseObserver as ResultObserver
class StickerListPresenter : BaseMvpPresenter<StickerListContract.StickerListView, StickerListContract.Model>(), StickerListContract.Presenter {
    /**
     * Returns the repository class that serves as this presenter's model.
     */
    override fun getPresenterClass(): Class<StickerModel> {
        return StickerModel::class.java
    }

    /**
     * Requests one page of recommended stickers; the model and view are used only inside the
     * runWithView lambda that receives them.
     */
    override fun loadRecommendStickers(page: Int) {
        runWithView(mvpView, presenter) { model, view ->
            bindLifecycle(model.fetchStickerList(page), view)
                .subscribe(object : ResultObserver<BaseListBean<Sticker>>() {
                    override fun onResult(data: BaseListBean<Sticker>?) {
                        if (data != null) {
                            val list = data.list
                            view.showStickers(list, page)
                            // Loading-indicator rules apply only past the first page: page 3 with
                            // 0 items calls hideLoading, page 3 with 12 items calls showLoading,
                            // and page 1 touches neither whatever its size. showStickers runs
                            // first in every case, even for an empty list.
                            if (page > 1) {
                                if (list.size == 0) {
                                    view.hideLoading()
                                } else {
                                    view.showLoading()
                                }
                            }
                        }
                    }

                    // Only failures that carry a message reach the view, together with the
                    // requested page; a null message leaves the view unchanged.
                    override fun onRspError(code: Int, msg: String?, isNetError: Boolean) {
                        if (msg != null) {
                            view.showError(msg, page)
                        }
                    }
                })
        }
    }

    /**
     * Same flow as loadRecommendStickers, but with the VIP sticker request.
     */
    override fun loadVipStickers(page: Int) {
        runWithView(mvpView, presenter) { model, view ->
            bindLifecycle(model.fetchVipStickers(page), view)
                .subscribe(object : ResultObserver<BaseListBean<Sticker>>() {
                    override fun onResult(data: BaseListBean<Sticker>?) {
                        if (data != null) {
                            val list = data.list
                            view.showStickers(list, page)
                            if (page > 1) {
                                if (list.size == 0) {
                                    view.hideLoading()
                                } else {
                                    view.showLoading()
                                }
                            }
                        }
                    }

                    override fun onRspError(code: Int, msg: String?, isNetError: Boolean) {
                        if (msg != null) {
                            view.showError(msg, page)
                        }
                    }
                })
        }
    }

    /**
     * Same flow, with the request scoped to category cateId; only page is echoed to the view.
     */
    override fun loadCategoryStickers(cateId: Int, page: Int) {
        runWithView(mvpView, presenter) { model, view ->
            bindLifecycle(model.fetchStickerPage(cateId, page), view)
                .subscribe(object : ResultObserver<BaseListBean<Sticker>>() {
                    override fun onResult(data: BaseListBean<Sticker>?) {
                        if (data != null) {
                            val list = data.list
                            view.showStickers(list, page)
                            if (page > 1) {
                                if (list.size == 0) {
                                    view.hideLoading()
                                } else {
                                    view.showLoading()
                                }
                            }
                        }
                    }

                    override fun onRspError(code: Int, msg: String?, isNetError: Boolean) {
                        if (msg != null) {
                            view.showError(msg, page)
                        }
                    }
                })
        }
    }

    /**
     * Buys item id of the given type and echoes both back with the result to showBuyResult. A null
     * result shows nothing, and no onRspError override is declared here, so failures get whatever
     * ResultObserver does by default.
     */
    override fun buyGoods(id: Int, type: Int) {
        runWithView(mvpView, presenter) { model, view ->
            bindLifecycle(model.buyGoods(id, type), view)
                .subscribe(object : ResultObserver<BuyGoodsResult>() {
                    override fun onResult(data: BuyGoodsResult?) {
                        if (data != null) {
                            view.showBuyResult(id, data, type)
                        }
                    }
                })
        }
    }
}
