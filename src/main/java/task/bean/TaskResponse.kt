/*
 * Pairs a list of tasks with a list of tip strings.
 */
package task.bean

import com.valmevik.box.corelibrary.bean.TaskBean

data class TaskResponse(
    val list: List<TaskBean>,
    val tips: List<String>
)
