/*
 * Builds the Retrofit task service lazily once in this singleton and passes each of its calls
 * through wrapRequest before returning the observable.
 */
package taskpage.mvp.model

import app.client.core.network.ApiServiceFactory as RetrofitClient
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.utils.wrapRequest
import io.reactivex.Observable
import task.bean.ReceiveBean
import task.bean.TaskResponse

/**
 * 任务仓库，统一发出任务相关的网络请求。
 */
object TaskRepository {

    /**
     * The service is created on first access, so RetrofitClient must be ready before any method
     * here runs.
     */
    private val api: TaskService by lazy {
        RetrofitClient.create(TaskService::class.java)
    }

    fun fetchTasks(): Observable<BaseResponse<TaskResponse>> =
        api.fetchTasks().wrapRequest()

    /**
     * The id is sent as the string value of task_id inside the request body map.
     */
    fun receiveTask(taskId: Int): Observable<BaseResponse<ReceiveBean>> =
        api.receiveTask(
            hashMapOf("task_id" to taskId.toString())
        ).wrapRequest()

}
