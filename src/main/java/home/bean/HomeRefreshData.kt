package home.bean

import com.valmevik.box.corelibrary.bean.SerialCard

/**
 * 首页刷新数据
 */
data class HomeRefreshData(
    val refreshSuc: Boolean,
    val errorMsg: String,
    var homeTopBean: HomeTopBean?,
    var serialCard: List<SerialCard?>?
)
