/*
 * Exposes the task center screen through ARouter at /task/provider. Each getTaskFragment call
 * returns a new TaskCenterFragment, and init does nothing.
 */
package task.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.arouter.provider.ITaskProvider
import taskcenter.feature.ui.fragment.TaskCenterFragment as TaskHomeFragment

/**
 * 任务模块 - ARouter 服务提供者实现
 *
 * 主工程通过 ARouter 获取 ITaskProvider 时，由此类提供任务 Fragment。
 */
@Route(path = "/task/provider")
class TaskProvider : ITaskProvider {

    override fun init(context: Context?) {
    }

    override fun getTaskFragment(): Fragment {
        return TaskHomeFragment.newInstance()
    }
}
