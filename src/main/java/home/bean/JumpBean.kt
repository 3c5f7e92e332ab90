package home.bean

//跳转
data class JumpBean(
    val tool: String,
    val id: Int
)
