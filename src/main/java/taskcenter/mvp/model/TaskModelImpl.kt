/*
 * Backs TaskContract.Model by forwarding each call to a request helper and returning its
 * Observable without subscribing, so TaskPresenterImpl decides how the results are handled.
 */
package taskcenter.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import taskpage.mvp.contract.TaskContract
import taskpage.mvp.model.TaskRepository as TaskService
import io.reactivex.Observable
import app.core.lib.base.network.CommonRequest as TaskApi
import task.bean.ReceiveBean
import task.bean.TaskResponse

class TaskModelImpl : BaseModel(), TaskContract.Model {

    override fun fetchTasks(): Observable<BaseResponse<TaskResponse>> = TaskService.fetchTasks()

    override fun receiveReward(taskId: Int): Observable<BaseResponse<ReceiveBean>> = TaskService.receiveTask(taskId)

    /**
     * seeAd is passed unchanged to TaskApi.completeTask along with the task id.
     */
    override fun completeTask(taskId: Int, seeAd: Boolean): Observable<BaseResponse<CompleteTaskBean>> = TaskApi.completeTask(taskId, seeAd)

}
