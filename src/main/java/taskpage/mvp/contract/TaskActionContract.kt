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
 * 任务动作契约，定义View/Presenter/Model三层接口
 */
interface TaskActionContract {

    /**
     * Unlike TaskContract, completeTask takes only the task id and no extra flag.
     */
    interface TaskActionModel : BaseModel {
        fun fetchTasks(): k_2<BaseResponse<TaskResponse>>
        fun receiveTask(taskId: Int): k_2<BaseResponse<ReceiveBean>>
        fun completeTask(taskId: Int): k_2<BaseResponse<CompleteTaskBean>>
    }

    interface TaskActionView : LoadView {
        fun showTaskList(bean: TaskResponse)
        fun onReceiveReward(data: ReceiveBean)
        fun onCompleteTask(data: CompleteTaskBean)
        fun hideRefresh()
        fun showEmpty()
    }

    /**
     * claimReward takes just the task id; no method in this contract carries a completion flag.
     */
    interface TaskActionPresenter : BasePresenter {
        fun loadTasks()
        fun receiveTask(taskId: Int)
        fun claimReward(taskId: Int)
    }
}
