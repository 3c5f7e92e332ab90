/*
 * Hands each task-action call straight to a request helper and returns its Observable as is:
 * fetchTasks and receiveReward go to TaskService, and completeTask goes to TaskApi.
 */
package taskcenter.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import taskpage.mvp.contract.TaskActionContract
import taskpage.mvp.model.TaskRepository as TaskService
import io.reactivex.Observable
import app.core.lib.base.network.CommonRequest as TaskApi
import task.bean.ReceiveBean
import task.bean.TaskResponse

class TaskActionModelImpl : BaseModel(), TaskActionContract.TaskActionModel {

    override fun fetchTasks(): Observable<BaseResponse<TaskResponse>> = TaskService.fetchTasks()

    override fun receiveReward(taskId: Int): Observable<BaseResponse<ReceiveBean>> = TaskService.receiveTask(taskId)

    /**
     * Sends only the task id, whereas the version in TaskModelImpl also passes a seeAd flag.
     */
    override fun completeTask(taskId: Int): Observable<BaseResponse<CompleteTaskBean>> = TaskApi.completeTask(taskId)

}
