/*
 * Declares the model, view and presenter for task actions. The model returns Rx observables of
 * BaseResponse-wrapped data for fetching, receiving and completing tasks. The view's show methods
 * forward to its abstract callbacks, and showToast forwards to loadFail from LoadView. The
 * presenter exposes fetching, receiving and claiming by task id.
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
 * 任务动作契约，定义View/Presenter/Model三层接口
 */
interface TaskActionContract {

    interface TaskActionModel : BaseModel {
        fun fetchTasks(): Observable<BaseResponse<TaskResponse>>
        fun receiveReward(taskId: Int): Observable<BaseResponse<ReceiveBean>>
        fun completeTask(taskId: Int): Observable<BaseResponse<CompleteTaskBean>>
    }

    interface TaskActionView : LoadView {
        fun showTaskList(bean: TaskResponse)
        fun onReceiveReward(data: ReceiveBean)
        fun onCompleteTask(data: CompleteTaskBean)
        fun hideRefresh()
        fun showEmpty()
        /**
         * These default methods let callers use the show names while implementers only write
         * showTaskList, onReceiveReward and onCompleteTask.
         */
        fun showTasks(bean: TaskResponse) = showTaskList(bean)
        fun showReward(data: ReceiveBean) = onReceiveReward(data)
        fun showComplete(data: CompleteTaskBean) = onCompleteTask(data)
        /**
         * A toast message is reported through LoadView's loadFail.
         */
        fun showToast(msg: String) = loadFail(msg)
    }

    interface TaskActionPresenter : BasePresenter {
        fun fetchTasks()
        fun receiveReward(taskId: Int)
        fun claimReward(taskId: Int)
    }
}
