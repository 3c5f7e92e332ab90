/*
 * Presenter for the home recommend screen. It makes one request through RecommendRepository and
 * sends the result to the view. Every outcome ends in either showRecommend or showError, except a
 * response error with no message.
 */
package home.mvp.presenter

import base.mvp.core.presenter.BasePresenter as BaseMvpPresenter
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.withModelAndView
import app.core.lib.base.network.BaseObserver
import home.bean.HomeRecommend
import homepage.mvp.contract.RecommendContract
import homepage.mvp.model.RecommendRepository

class RecommendPresenter: BaseMvpPresenter<RecommendContract.RecommendView, RecommendContract.Model>(), RecommendContract.Presenter {
    override fun getPresenterClass(): Class<RecommendRepository> {
        return RecommendRepository::class.java
    }

    override fun loadRecommend() {
        withModelAndView(presenter, mvpView) { model, view ->
            model.fetchRecommend().bindView(view).subscribe(object :
                BaseObserver<HomeRecommend>() {
                override fun onResult(recommend: HomeRecommend?) {
                    // A null body still shows the fixed error text, so the screen is not left
                    // empty.
                    recommend?.let {
                        view.showRecommend(it)
                    } ?: view.showError("加载失败")

                }

                // Server-side errors reuse the server's message. When msg is null, the view gets
                // no error call from here.
                override fun onRspError(code: Int, msg: String?, data: Boolean) {
                    super.onRspError(code, msg, data)
                    msg?.let {
                        view.showError(msg)
                    }
                }
            })

        }
    }
}
