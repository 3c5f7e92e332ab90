package com.valmevik.box.corelibrary.bean

/**
 * goods is non-null, so every VipInfo always carries a Goods value.
 */
data class VipInfo(
    val show: Int,      // 是否显示 VIP 内容，1显示、0不显示
    val url: String,    // VIP 服务相关页面
    val goods: Goods
)
