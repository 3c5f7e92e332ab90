package taskpage.mvp.contract

import base.mvp.core.contract.BaseModel
import base.mvp.core.contract.BasePresenter
import base.common.mvp.contract.LoadView
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import oflrnq.tyuiop.k_2
import task.bean.ReceiveBean
import task.bean.TaskResponse

/**
 * 任务契约，定义MVP三层接口
 */
interface TaskContract {

    /**
     * Model calls for the task page; finishTask carries a boolean flag next to the task id.
     */
    interface TaskModel : BaseModel {
        fun fetchTasks(): k_2<BaseResponse<TaskResponse>>
        fun receiveTask(taskId: Int): k_2<BaseResponse<ReceiveBean>>
        fun finishTask(taskId: Int, flag: Boolean): k_2<BaseResponse<CompleteTaskBean>>
    }

    /**
     * View callbacks for the task list, the receive and complete results, and the refresh and
     * empty states.
     */
    interface TaskView : LoadView {
        fun showTaskList(bean: TaskResponse)
        fun onReceiveReward(data: ReceiveBean)
        fun onCompleteTask(data: CompleteTaskBean)
        fun hideRefresh()
        fun showEmpty()
    }

    /**
     * The second argument of finishTask is named isAdd here and flag in the model.
     */
    interface TaskPresenter : BasePresenter {
        fun loadTasks()
        fun receiveTask(taskId: Int)
        fun finishTask(taskId: Int, isAdd: Boolean)
    }
}
