package homepage.mvp.contract

import base.mvp.core.BaseContract
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.SeriesDataResult
import reactive.core.Observable

/**
 * 系列详情功能的 MVP 契约。
 *
 * 定义系列详情页面的 View / Presenter / Model 三层接口。
 */
interface SeriesContract {

    /**
     * 系列视图层接口。
     *
     * 负责展示购买结果和单卡片详情。
     */
    interface SeriesView : BaseContract.LoadView {

        /**
         * 购买结果回调。
         *
         * @param resultCode 购买结果码。
         * @param buyResult 购买结果详情。
         * @param position 位置。
         */
        fun onBuyResult(resultCode: Int, buyResult: BuyGoodsResult, position: Int)

        fun onBuyGoodsResult(id: Int, result: BuyGoodsResult, type: Int) = onBuyResult(id, result, type)

        /**
         * 展示单个系列卡片详情。
         *
         * @param card 系列卡片数据。
         */
        fun onSeriesDetail(card: SerialCard)

        fun showSerialCard(card: SerialCard) = onSeriesDetail(card)

        fun showSeriesDetail(card: SerialCard) = onSeriesDetail(card)

        fun onError(msg: String, i: Int)

        fun showError(msg: String) = onError(msg, 1)
    }

    /**
     * 系列业务逻辑层接口。
     *
     * 负责协调 [SeriesModel] 获取数据，并将结果传递给 [SeriesView] 展示。
     */
    interface SeriesPresenter : BaseContract.Presenter {

        /**
         * 加载系列数据。
         *
         * @param cardId 系列卡片 ID。
         */
        fun loadSeriesData(cardId: Int)

        /**
         * 加载单个系列卡片详情。
         *
         * @param cardId 系列卡片 ID。
         */
        fun loadSerialCard(cardId: Int)

        /**
         * 发起购买。
         *
         * @param wallpaperId 壁纸 ID。
         * @param amount 购买数量。
         */
        fun buyGoods(wallpaperId: Int, amount: Int)

        fun getSeriesDetail(id: Int) = loadSerialCard(id)

        fun getOtherSeriesDetail(id: Int) = loadSeriesData(id)

        fun buySeries(id: Int, type: Int) = buyGoods(id, type)
    }

    interface Presenter : SeriesPresenter

    /**
     * 系列数据层接口。
     *
     * 定义获取系列数据源的能力，由 [homepage.mvp.model.SeriesRepository] 实现。
     */
    interface SeriesModel : BaseContract.Model {

        /**
         * 获取系列数据。
         *
         * @param dailyId 卡片 ID。
         * @return 系列数据。
         */
        fun fetchSeriesData(dailyId: Int): Observable<BaseResponse<SeriesDataResult>>

        /**
         * 获取单个系列卡片详情。
         *
         * @param cardId 系列卡片 ID。
         * @return 系列卡片详情。
         */
        fun fetchSerialCard(cardId: Int): Observable<BaseResponse<SerialCard>>

        /**
         * 发起购买。
         *
         * @param wallpaperId 壁纸 ID。
         * @param amount 购买数量。
         * @return 购买结果。
         */
        fun buyGoods(wallpaperId: Int, amount: Int): Observable<BaseResponse<BuyGoodsResult>>
    }
}
