package task.bean

/**
 * topTipList is the only nullable field, so readers must handle null.
 */
data class TaskTopBean(
    //签到ID
    var taskId: Int,
    //单次签到奖励多少糖果
    var signCandyNum: Int,
    //滑动文字
    var topTipList: List<String>?,
    //今天是否签到
    var hasSign: Boolean
)
