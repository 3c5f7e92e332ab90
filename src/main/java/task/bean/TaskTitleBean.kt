/*
 * Group header holding a left image Int and title text.
 */
package task.bean

data class TaskTitleBean(
    var leftImg: Int,
    var title: String
)
