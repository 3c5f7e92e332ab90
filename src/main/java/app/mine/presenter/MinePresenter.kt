/*
 * Loads the data for one screen: onRefresh passes presenter and mvpView to safeLet, which hands
 * them to the block as model and view. The block asks the model for MineData, ties that request to
 * the view through bindView, and sends either the result or an error message back to that view.
 */
package app.mine.presenter

import base.common.mvp.presenter.BaseMvp as BasePresenter
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.safeLet
import gallery.bean.MineData
import mine.mvp.model.MineRemoteSource
import mine.mvp.contract.MineContract
import app.core.lib.base.network.BaseObserver as ApiSubscriber
class MinePresenter : BasePresenter<MineContract.MineView,MineContract.Model>(), MineContract.Presenter{
    override val presenterClass: Class<MineRemoteSource>
        get() = MineRemoteSource::class.java

    override fun onRefresh() {
        safeLet(presenter,mvpView){
            model,view ->

            bindView(model.getMineData(),view
            ).subscribe(object : ApiSubscriber<MineData>() {
                override fun onResult(data: MineData?) {
                    // A null payload returns early, so showMineData is never called with null.
                    data ?:return
                    view.showMineData(data)
                }

                override fun onRspError(code: Int, message: String?, isCache: Boolean) {
                    // The base error handling runs before the message is shown, and a null message
                    // shows nothing.
                    super.onRspError(code, message, isCache)
                    message ?:return
                    view.showMessage(message)
                }

            })
        }
    }


}
