/*
 * Retrofit interface for the task endpoints: one GET that lists tasks, and one POST that sends a
 * string map as the request body.
 */
package taskpage.mvp.model

import com.valmevik.box.corelibrary.bean.BaseResponse
import java.util.HashMap
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import task.bean.ReceiveBean
import task.bean.TaskResponse

/**
 * 任务相关 Retrofit 接口定义。
 */
interface TaskService {

    /**
     * In Retrofit, a leading slash resolves the path against the host root, dropping any path
     * segment in the base URL.
     */
    @GET("/task/tasks")
    fun fetchTasks(): Observable<BaseResponse<TaskResponse>>

    /**
     * The map is serialized by whichever converter the Retrofit instance was built with.
     */
    @POST("/task/receive")
    fun receiveTask(@Body params: HashMap<String, String>): Observable<BaseResponse<ReceiveBean>>

}
