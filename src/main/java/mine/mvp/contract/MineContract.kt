/*
 * MVP contract for the mine screen: the presenter declares onRefresh, the model returns MineData
 * wrapped in BaseResponse as an Observable, and the view receives it through showMineData.
 */
package mine.mvp.contract

import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter
import base.mvp.core.contract.IView
import com.valmevik.box.corelibrary.bean.BaseResponse
import gallery.bean.MineData
import io.reactivex.Observable

interface MineContract {
    interface Model : IModel{
        fun getMineData() : Observable<BaseResponse<MineData>>
    }

    interface MineView : IView {
        fun showMineData(data : MineData)
    }

    interface Presenter: IPresenter{
        fun onRefresh()
    }
}
