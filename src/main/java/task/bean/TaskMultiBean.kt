/*
 * Row for a multi-type list whose type selects the layout and which payload field applies.
 */
package task.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.valmevik.box.corelibrary.bean.TaskBean

data class TaskMultiBean(
    //类型
    var type: Int,

    //任务
    var taskBean: TaskBean? = null,

    //分组标题
    var title: TaskTitleBean? = null,

    //顶部
    var taskTop: TaskTopBean? = null


) : MultiItemEntity {
    /**
     * Read live from the mutable type, so reassigning type changes the reported item type.
     */
    override val itemType: Int
        get() = type
}
