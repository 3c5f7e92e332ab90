/*
 * Holds one task with its integral amount and tip and completion counts.
 */
package task.bean

import com.valmevik.box.corelibrary.bean.TaskBean

data class ReceiveBean(
    val task: TaskBean,
    val integral: Long,
    val tips_count: Int,
    val complete_count: Int,
    val incomplete_count: Int
)
