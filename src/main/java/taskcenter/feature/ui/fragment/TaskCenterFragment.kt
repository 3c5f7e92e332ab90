/*
 * Shows the task centre list: a check-in row, an optional new-user group and a daily group, and
 * turns taps on those rows into presenter calls, share dialogs, ads or store visits. The
 * presenter's loadTaskList feeds showTaskList, which rebuilds the rows and restarts a one-tick
 * timer that watches the selected video task's cool-down. Reward and completion callbacks show a
 * toast, update the stored balances and reload the list, so row states always come from the
 * server. currentPosition is shared by the click handlers, the timer and onResume. onResume uses
 * it to finish a store-review task once the user comes back from the store.
 */
package taskcenter.feature.ui.fragment

import android.Manifest
import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import com.app.base.common.utils.PermissionHelper
import reminder.CheckInReminder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.base.common.ad.AdCallback
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.VipStore as AppConfig
import app.core.data.local.prefs.UserPrefs as UserManager
import app.core.base.common.router.helper.RouterHelper as PageRouter
import app.core.module.library.share.ShareDialogFragment
import com.app.base.common.utils.TimerHelper
import com.valmevik.box.corelibrary.toast.ToastUtil
import taskcenter.mvp.presenter.TaskActionPresenterImpl as SubPresenter
import base.common.mvp.fragment.BaseLazyFragment as BaseMvpFragment
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.ShareDialog.ShareDialogBean
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.TaskBean
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.gotoMarket
import com.valmevik.box.corelibrary.utils.pickShareMessage
import com.valmevik.box.corelibrary.utils.showLoadingDialog
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator
import com.valmevik.task.R
import com.umeng.socialize.UMShareAPI
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import task.bean.ReceiveBean
import task.bean.TaskMultiBean
import task.bean.TaskResponse
import task.bean.TaskTitleBean
import task.bean.TaskTopBean
import taskpage.adapter.TaskMultiAdapter as TaskCenterAdapter
import taskpage.mvp.contract.TaskContract as TaskCenterContract
import taskcenter.mvp.presenter.TaskPresenterImpl as TaskCenterPresenter
import taskcenter.util.TaskChecker as VideoTaskUtils
import java.util.ArrayList

class TaskCenterFragment : BaseMvpFragment<TaskCenterContract.Presenter>(),
    TaskCenterContract.TaskView, View.OnClickListener {
    private var presenter2: SubPresenter? = null
    private var loading = false

    private var animator: ViewAnimator? = null

    private var currentPosition = 0//选择任务的位置
    /**
     * Maps view ids to views found under the fragment's root. findCachedView fills it, and
     * onDestroyView empties it so a recreated view is looked up again.
     */
    private var viewCache9: HashMap<Int, View>? = null
    private val adapter: TaskCenterAdapter by lazy { TaskCenterAdapter() }

    /**
     * Restarts the shared TimerHelper countdown so that only one tick callback runs at a time.
     * Each tick re-checks the row at currentPosition, because a tap or a reload can move it or
     * replace the data.
     */
    private fun tryLoad() {
        TimerHelper.cancel()
        TimerHelper.start(1000, object : TimerHelper.TickCallback() {
            override fun onTick(delay: Long) {
                // A negative position stops the timer. An index past the end only skips the tick
                // and leaves the timer running.
                if (currentPosition >= 0) {
                    if (currentPosition < adapter.data.size) {
                        // The cast holds because showTaskList hands the adapter only TaskMultiBean
                        // rows.
                        val multiBean = adapter.data[currentPosition] as TaskMultiBean
                        if (multiBean.type == 3) {
                            val taskBean = multiBean.taskBean
                            if (taskBean != null) {
                                when (taskBean.task_type) {
                                    5 -> {
                                        // While the video task is cooling down it stays at -1,
                                        // which the click handler ignores. Once the cool-down ends
                                        // the timer stops, and the status becomes 3 when num
                                        // equals complete_num, otherwise 1. For example, num 5 and
                                        // complete_num 5 gives 3.
                                        if (VideoTaskUtils.isCoolingDown(taskBean)) {
                                            taskBean.status = -1
                                        } else {
                                            TimerHelper.cancel()
                                            if (taskBean.num == taskBean.complete_num) {
                                                taskBean.status = 3
                                            } else {
                                                taskBean.status = 1
                                            }
                                        }
                                    }
                                }
                                // Redraws the row on every tick that finds a task, whatever its
                                // type. Change animations are turned off in initRecyclerView, so
                                // these repeated updates do not flicker.
                                adapter.notifyItemChanged(currentPosition)
                            }
                        }
                    }
                } else {
                    TimerHelper.cancel()
                }
            }
        })
    }

    private fun initRecyclerView() {
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        ((findCachedView(R.id.recyclerView) as RecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = adapter

        // Child taps are wired to the check-in button on the top row.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View, i: Int
            ) {
                // currentPosition is stored before the login check, so the timer and onResume
                // follow this row even when the tap only opens the login dialog.
                currentPosition = i
                val multiBean = adapter.data[i] as TaskMultiBean
                if (!UserManager.isLogin()) {
                    PageRouter.showLoginDialog(childFragmentManager, "福利社")
                    return
                }
                if (view.id == R.id.tv_sign) {
                    val taskTopBean = multiBean.taskTop
                    if (taskTopBean != null) {
                        // hasSign comes from the check-in task having status 3 in showTaskList.
                        if (taskTopBean.hasSign) {
                            ToastUtil.show("今日已签到")
                        } else {
                            //每日签到
                            Analytics.onEvent("sign_in", AnalyticsParams.commonParams())
                            // The check-in only goes ahead while the fragment is attached to an
                            // activity. The result arrives in onCompleteSuccess, which reloads the
                            // list so the row shows the new state.
                            activity?.let {
                                presenter?.completeTask(taskTopBean.taskId, false)
                            }
                        }
                    }
                }
            }
        })

        // The top row's check-in reminder: a calendar event at the notify time, after the calendar permission.
        adapter.setListener(object : TaskCenterAdapter.OnItemActionListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Unchecking only cancels the reminder and returns without asking for any
                // permission. Checking requests both calendar permissions first.
                if (!isChecked) return CheckInReminder.cancelReminder(Utils.getApp())
                PermissionHelper.request(activity, object : PermissionHelper.Callback {
                    override fun onGranted() {
                        if (CheckInReminder.scheduleReminder(Utils.getApp())) {
                            ToastUtil.show("签到提醒已开启")
                        } else {
                            // No calendar to write to: nothing is set (a change made inside this callback is not broadcast).
                            CheckInReminder.cancelReminder(Utils.getApp())
                            buttonView.isChecked = false
                        }
                    }
                    // Any refusal puts the switch back to off, so the switch never shows on
                    // without a scheduled reminder.
                    override fun onDenied(permissions: List<String>) { buttonView.isChecked = false }
                    override fun onAlwaysDenied(permissions: List<String>) { buttonView.isChecked = false }
                }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            }

            override fun onTextClicked(textView: TextView, complete: List<String>) {}
        })

        // Whole-row taps handle only type 3 rows, which hold a TaskBean. Headers, the top row and
        // the type-4 row do nothing here.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View, i: Int
            ) {
                currentPosition = i
                if (!UserManager.isLogin()) {
                    PageRouter.showLoginDialog(childFragmentManager, "福利社")
                    return
                }
                val multiBean = adapter.data[i] as TaskMultiBean
                when (multiBean.type) {
                    // Across these branches, status 3 is answered with the finished toast. Status
                    // 2 on types 2, 7 and 8 claims the reward through receiveReward. Otherwise
                    // each type starts its own action, or only hints with a toast.
                    3 -> multiBean.taskBean?.let<TaskBean, Unit> {
                        when (it.task_type) {
                            2 -> {
                                if (it.status == 3) {
                                    ToastUtil.show("已完成任务")
                                } else if (it.status == 2) {
                                    presenter?.receiveReward(it.id)
                                } else {
                                    ToastUtil.show("快去完成任务吧")
                                }
                            }
                            3 -> {
                                if (it.status == 3) {
                                    ToastUtil.show("已完成任务")
                                } else if (it.status == 1) {
                                    ToastUtil.show("快去分享贴图作品吧")
                                }
                            }
                            4 -> {
                                if (it.status == 3) {
                                    ToastUtil.show("已完成任务")
                                } else if (it.status == 1) {
                                    // Builds a share dialog from the stored app share settings.
                                    // pickShareMessage may return null, which leaves the title and
                                    // message empty. Share results return through
                                    // onActivityResult.
                                    val share = AppConfig.getAppShare()
                                    val shareMsg = pickShareMessage(share.list)
                                    ShareDialogFragment.show(
                                        childFragmentManager,
                                        ShareDialogBean.Builder()
                                            .setTaskId(4)
                                            .setImgUrl(share.icon)
                                            .setTitle(shareMsg?.title ?: "")
                                            .setMessage(shareMsg?.content ?: "")
                                            .setTargetUrl(share.url)
                                            .setFrom("萝卜中心")
                                            .build(1)
                                    )
                                }
                            }
                            5 -> {
                                if (it.status == 3) {
                                    ToastUtil.show("已完成任务")
                                } else if (it.status == -1) {
                                    //暂不可点击
                                } else {
                                    // The debounce stops a double tap from opening two ads within
                                    // one second.
                                    if (isValidClick(1000)) {
                                        activity?.let { ac1 ->
                                            //广告
                                            Analytics.onEvent("welfare_AD", AnalyticsParams.commonParams())
                                            PageRouter.openNtAd(ac1, "776", "福利社",
                                                object : AdCallback {
                                                    override fun onError(s: String?) {}
                                                    override fun onSuccess() {
                                                        // The task is reported only when the ad reports
                                                        // success. Errors and load events are ignored.
                                                        presenter?.completeTask(it.id, true)
                                                    }

                                                    override fun onVideoLoadSuccess() {}
                                                }, true
                                            )
                                        }
                                    }
                                }
                            }
                            6 -> {
                                // Stamps the time before the store opens, and also on any other
                                // tap on this type. onResume finishes the task only if the user
                                // comes back more than 3 seconds later. Leaving at t=10000 and
                                // returning at t=14000 gives 4000 > 3000, so it completes.
                                // Returning at t=12500 does not.
                                lastResumeTime = System.currentTimeMillis()
                                if (it.status == 3) {
                                    ToastUtil.show("已完成任务")
                                } else if (it.status == 1) {
                                    //好评
                                    gotoMarket(
                                        Utils.getApp(),
                                        Utils.getApp().packageName
                                    )
                                    Analytics.onEvent("comment_good", AnalyticsParams.commonParams())
                                }
                            }
                            7 -> {
                                if (it.status == 3) {
                                    ToastUtil.show("已完成任务")
                                } else if (it.status == 2) {
                                    presenter?.receiveReward(it.id)
                                } else {
                                    // An unfinished profile task opens the profile page instead of
                                    // claiming anything.
                                    PageRouter.toCompleteInfo()
                                    Analytics.onEvent("complete_info", AnalyticsParams.commonParams())
                                }
                            }
                            8 -> {
                                if (it.status == 3) {
                                    ToastUtil.show("已完成任务")
                                } else if (it.status == 2) {
                                    presenter?.receiveReward(it.id)
                                } else {
                                    PageRouter.toTaskPage()
                                }
                            }
                        }
                    }
                }
            }
        })

    }

    private var lastClickTime = 0L

    /**
     * Accepts a tap only if duration ms have passed since the last accepted one. A rejected tap
     * does not move lastClickTime. With duration 1000, taps at 0 (lastClickTime starts at 0), 400
     * and 1100 are accepted, rejected and accepted.
     */
    private fun isValidClick(duration: Long): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < duration) return false
        lastClickTime = now
        return true
    }

    /**
     * Sets the retry action of the fragment's view state holder, which is shown after onError, to
     * reload with the loading state.
     */
    private fun refreshAfterLogin() {
        viewHolder?.setRetryAction {
            refresh(true)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.task_fragment_task_center
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results from screens started by the share SDK back to UMShareAPI so the share
        // flow from the share dialog can finish.
        UMShareAPI.get(Utils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation and the timer so that no tick reaches the adapter after the fragment
        // is destroyed.
        animator?.cancel()
        TimerHelper.cancel()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyGoodsSuc(message: EventMessage<Int>) {
        // Code 11 redraws only position 0, the check-in row that showTaskList puts first when the
        // server sends one, without reloading.
        if (message.code == 11) {
            adapter.notifyItemChanged(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(message: EventMessage<Int>) {
        // Codes 4 and 3 (in onLoginSuc) both reload the list, so task states match the current
        // account.
        if (message.code == 4) {
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuc(message: EventMessage<LoginInfo>) {
        if (message.code == 3) {
            refresh()
        }
    }

    private var firstResume = true

    private var lastResumeTime: Long = System.currentTimeMillis()
    override fun onResume() {
        super.onResume()
        // Only the first resume shows the loading state. Later resumes reload silently.
        refresh(firstResume)
        if (firstResume) {
            firstResume = false
        }

        // Finishes the store-review task after a return from the store. It fires only if the
        // stored position still points at a type 6 task with status 1. The stamp is reset first so
        // a quick second resume cannot report the task twice.
        if (System.currentTimeMillis() - lastResumeTime > 3 * 1000) {
            if (currentPosition >= 0 && currentPosition < adapter.data.size) {
                val multiBean = adapter.data[currentPosition] as TaskMultiBean
                if (multiBean.type == 3) {
                    val taskBean = multiBean.taskBean
                    if (taskBean != null) {
                        if (taskBean.task_type == 6 && taskBean.status == 1) {
                            lastResumeTime = System.currentTimeMillis()
                            presenter?.completeTask(taskBean.id, false)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCandyOrBulb(message: EventMessage<Int>) {
        // Codes 10 and 15 both trigger a silent reload.
        if (message.code == 10
            || message.code == 15
        ) {
            refresh()
        }
    }

    override fun getPresenterClass(): Class<TaskCenterPresenter> {
        return TaskCenterPresenter::class.java
    }

    override fun hideLoading() {
        dismissDialog()
    }

    override fun lazyLoad() {
    }

    override fun onClick(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 清除缓存
     */
    fun clearViewCache() {
        viewCache9?.clear()
    }

    /**
     * 查找缓存View
     */
    fun findCachedView(viewId: Int): View? {
        // The map is created on first use, so the null return below is reached only if creation
        // fails.
        if (viewCache9 == null) {
            viewCache9 = HashMap()
        }
        viewCache9?.let {
            var v = it[viewId]
            if (v == null) {
                // Looks the view up under the root only on a cache miss. A null result is not
                // stored, so a later call tries again once the view exists.
                v = view?.findViewById(viewId)
                v?.let { vi -> it[viewId] = vi }
            }
            return v
        }

        return null
    }

    override fun initView(view: View) {
        super.initView(view)
        // The list must be set up before any data arrives, because showTaskList writes into the
        // adapter that is attached here.
        initRecyclerView()
        refreshAfterLogin()
    }

    /**
     * Every reload goes through the presenter, whose results return through showTaskList or
     * onError.
     */
    private fun refresh(showLoading: Boolean = false) {
        if (showLoading) {
            viewHolder?.showLoading()
        }
        presenter?.loadTaskList()
    }

    /**
     * Builds the reward toast. Zero reward gives a plain message. gift_type 1 means coins, with a
     * check-in wording when task_type is 1. Any other gift_type uses the second reward name. For
     * example, gift_val 20, gift_type 1 and task_type 1 gives "签到成功 +20 萝卜币".
     */
    fun showGiftToast(task: TaskBean) {
        val giftVal = task.gift_val
        val task_type = task.gift_type
        var toast: String? = null
        if (giftVal == 0) {
            ToastUtil.show("完成任务")
            return
        }
        if (task_type == 1) {
            toast = if (task.task_type == 1) "签到成功 +" + giftVal + " 萝卜币"
            else "恭喜获得 " + giftVal + " 萝卜币"
        } else {
            toast = "恭喜获得 $giftVal 放大镜"
        }
        ToastUtil.show(toast)
    }

    /**
     * Rebuilds every row in a fixed order: check-in rows, then the new-user header and tasks if
     * there are any, then the type-4 row when daily tasks exist, then the daily header (always
     * added), then the daily tasks. One check-in, one new task and two daily tasks make seven
     * rows.
     */
    override fun showTaskList(data: TaskResponse) {
        viewHolder?.showContent()
        val titleList: MutableList<MultiItemEntity> =
            ArrayList()
        val newTasks: MutableList<MultiItemEntity> =
            ArrayList()
        val dailyTasks: MutableList<MultiItemEntity> =
            ArrayList()
        for (taskBean in data.list) {
            // Row type 1 is the top check-in row. It counts as signed when the task's status is 3.
            if (taskBean.task_type == 1) {
                titleList.add(TaskMultiBean(1, null, null, TaskTopBean(taskBean.id, taskBean.gift_val, data.tips, taskBean.status == 3)))
            } else if (taskBean.is_daily == 1) {
                var multiBean: TaskMultiBean? = null
                when (taskBean.task_type) {
                    // Video tasks are dropped when the stored setting disables them. Otherwise a
                    // task that is still cooling down is marked -1 before it is shown.
                    5 -> if (AppConfig.isVideoTaskEnabled()) {
                        if (VideoTaskUtils.isCoolingDown(taskBean)) {
                            taskBean.status = -1
                        }
                        multiBean = TaskMultiBean(3, taskBean)
                    }
                    else -> multiBean = TaskMultiBean(3, taskBean)
                }
                if (multiBean != null) dailyTasks.add(multiBean)
            } else {
                if (taskBean.task_type == 6) {
                    // A non-daily review task is left out entirely when the stored setting hides
                    // it.
                    if (AppConfig.isGoodReviewHidden()) {
                        continue
                    }
                }
                newTasks.add(TaskMultiBean(3, taskBean))
            }
        }

        if (newTasks.isNotEmpty()) {
            titleList.add(TaskMultiBean(2, null, TaskTitleBean(
                R.mipmap.ic_task_star,
                "新人任务"), null))
            (newTasks.last() as TaskMultiBean).taskBean?.endLuLu = true
        }
        titleList.addAll(newTasks)
        if (dailyTasks.isNotEmpty()) {
            (dailyTasks.last() as TaskMultiBean).taskBean?.endLuLu =  true
            titleList.add(TaskMultiBean(4))
        }
        titleList.add(
            TaskMultiBean(
                2,
                null,
                TaskTitleBean(R.mipmap.ic_task_star, "每日任务"),
                null
            )
        )
        titleList.addAll(dailyTasks)
        // filterIsInstance keeps the list typed to TaskMultiBean, which the casts in the click
        // handlers and the timer rely on.
        adapter.setList(titleList.filterIsInstance<TaskMultiBean>())
        // Restarts the timer after every reload, because the row at currentPosition may now hold a
        // different task.
        tryLoad()
    }

    override fun onReceiveSuccess(data: ReceiveBean) {
        showGiftToast(data.task)
        // Stores the new balances returned with the reward before reloading, so other screens
        // reading UserManager see them.
        UserManager.updateIntegral(data.integral)
        UserManager.updateTipsCount(data.tips_count)

        refresh()
    }

    /**
     * Completion follows the same path as claiming a reward: toast, store the balances, reload.
     */
    override fun onCompleteSuccess(bean: CompleteTaskBean) {
        showGiftToast(bean.task)
        UserManager.updateIntegral(bean.integral)
        UserManager.updateTipsCount(bean.tips_count)
        refresh()
    }

    override fun showLoading() {
        activity.showLoadingDialog()
    }

    override fun onError(msg: String, code: Int) {
        // Shows the error state. Its retry action, set in refreshAfterLogin, reloads with the
        // loading state.
        viewHolder?.showError()
    }


    companion object {
        fun newInstance(): TaskCenterFragment {
            return TaskCenterFragment()
        }
    }
}
