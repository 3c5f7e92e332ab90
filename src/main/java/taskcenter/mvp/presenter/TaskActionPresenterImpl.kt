/*
 * Drives a task-action screen. Each public method gets the model and view from withPresenter,
 * starts one model request bound to the view, and routes the outcome through a BaseObserver. A
 * non-null result reaches showTasks, showReward or showComplete, and a null result is dropped
 * without touching the view. Only fetchTasks shows errors as a toast. Only claimReward manages a
 * loading indicator, showing it before the request and hiding it on either outcome.
 */
package taskcenter.mvp.presenter

import base.mvp.core.presenter.BasePresenter
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.withPresenter
import taskcenter.mvp.model.TaskActionModelImpl
import taskpage.mvp.contract.TaskActionContract
import app.core.lib.base.network.BaseObserver
import task.bean.ReceiveBean
import task.bean.TaskResponse

class TaskActionPresenterImpl : BasePresenter<TaskActionContract.TaskActionView, TaskActionContract.TaskActionModel>(), TaskActionContract.TaskActionPresenter {

    override fun getPresenterClass(): Class<TaskActionModelImpl> = TaskActionModelImpl::class.java

    override fun fetchTasks() {
        presenter.withPresenter(mvpView) { model: TaskActionContract.TaskActionModel, view: TaskActionContract.TaskActionView ->
            model.fetchTasks().bindView(view).subscribe(object : BaseObserver<TaskResponse>() {
                // Forwards the flag it received to the base handler, then toasts the message; a
                // null message shows nothing.
                override fun onRspError(code: Int, message: String?, flag: Boolean) {
                    super.onRspError(code, message, flag)
                    message?.let {
                        view.showToast(it)
                    }
                }

                override fun onResult(response: TaskResponse?) {
                    response?.let {
                        view.showTasks(it)
                    }
                }
            })
        }
    }

    override fun receiveReward(taskId: Int) {
        presenter.withPresenter(mvpView) { model: TaskActionContract.TaskActionModel, view: TaskActionContract.TaskActionView ->
            model.receiveReward(taskId).bindView(view).subscribe(object : BaseObserver<ReceiveBean>() {
                // Passes true to the base handler whatever flag arrived, and adds no toast of its
                // own.
                override fun onRspError(code: Int, message: String?, flag: Boolean) {
                    super.onRspError(code, message, true)
                }

                override fun onResult(bean: ReceiveBean?) {
                    bean?.let {
                        view.showReward(it)
                    }
                }
            })
        }
    }

    /**
     * The request goes through model.completeTask, and showLoading runs before it starts, so the
     * indicator covers the whole call.
     */
    override fun claimReward(taskId: Int) {
        presenter.withPresenter(mvpView) { model: TaskActionContract.TaskActionModel, view: TaskActionContract.TaskActionView ->
            view.showLoading()
            model.completeTask(taskId).bindView(view).subscribe(object : BaseObserver<CompleteTaskBean>() {
                // Hides the indicator on failure as well, after the base handler has run with the
                // flag forced to true.
                override fun onRspError(code: Int, message: String?, flag: Boolean) {
                    super.onRspError(code, message, true)
                    view.hideLoading()
                }

                override fun onResult(bean: CompleteTaskBean?) {
                    bean?.let {
                        view.showComplete(it)
                    }
                    // Hidden after showComplete so the result is in place before the indicator
                    // goes; an empty answer hides it too.
                    view.hideLoading()
                }
            })
        }
    }
}
