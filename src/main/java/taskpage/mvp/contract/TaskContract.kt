/*
 * Declares the task screen's model, view and presenter. Completing a task carries a seeAd flag
 * through both the model and the presenter. The view gets no-op defaults for hideRefresh and
 * showEmpty, forwards its show methods to the success callbacks, and turns showToast into onError
 * with code 1. The presenter's loadTaskList simply calls fetchTasks.
 */
package taskpage.mvp.contract

import base.mvp.core.contract.IModel as BaseModel
import base.mvp.core.contract.IPresenter as BasePresenter
import base.common.mvp.contract.LoadView
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import io.reactivex.Observable
import task.bean.ReceiveBean
import task.bean.TaskResponse

/**
 * 任务契约，定义MVP三层接口
 */
interface TaskContract {

    interface Model : BaseModel {
        fun fetchTasks(): Observable<BaseResponse<TaskResponse>>
        fun receiveReward(taskId: Int): Observable<BaseResponse<ReceiveBean>>
        fun completeTask(taskId: Int, seeAd: Boolean): Observable<BaseResponse<CompleteTaskBean>>
    }

    interface TaskView : LoadView {
        fun showTaskList(bean: TaskResponse)
        fun onReceiveSuccess(data: ReceiveBean)
        fun onCompleteSuccess(data: CompleteTaskBean)
        fun hideRefresh() {}
        fun showEmpty() {}
        fun onError(msg: String, code: Int)
        fun showTasks(bean: TaskResponse) = showTaskList(bean)
        fun showReward(data: ReceiveBean) = onReceiveSuccess(data)
        fun showComplete(data: CompleteTaskBean) = onCompleteSuccess(data)
        /**
         * Every toast message reaches onError with code 1, so implementers cannot tell it apart
         * from another error passing 1.
         */
        fun showToast(msg: String) = onError(msg, 1)
    }

    interface Presenter : BasePresenter {
        fun fetchTasks()
        fun receiveReward(taskId: Int)
        fun completeTask(taskId: Int, seeAd: Boolean)
        /**
         * This default lets callers use either name, and implementers write only fetchTasks.
         */
        fun loadTaskList() = fetchTasks()
    }
}
