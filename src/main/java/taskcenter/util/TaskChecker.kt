/*
 * Reports, for a TaskBean, whether a CODE_5 task still has a timestamp that is not yet past; every
 * other type gives false.
 */
package taskcenter.util

import com.valmevik.box.corelibrary.bean.TaskBean

object TaskChecker {

    fun isCoolingDown(taskBean: TaskBean): Boolean = isAvailable(taskBean)

    fun isAvailable(taskBean: TaskBean): Boolean {
        val taskType = taskBean.task_type
        return when (taskType) {
            TaskCode.CODE_5 -> {
                val nextTimestamp = taskBean.next_timestamp


                // next_timestamp is compared in seconds
                val now = System.currentTimeMillis() / 1000
                // With now at 1000, a next_timestamp of 1005 or 1000 gives true and 999 gives
                // false; status 3 or a zero timestamp gives false.
                taskBean.status != 3 && nextTimestamp != 0L && (nextTimestamp - now) >= 0
            }

            else -> {
                false
            }
        }
    }
}
