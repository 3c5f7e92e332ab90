package com.valmevik.box.corelibrary.bean

/**
 * Describe: 启动时获取的服务端配置数据
 */
data class StartUpBean(
        val is_new_version: Int,
        val share: Share?,
        val version: Version?,
        val qq_group: String?,
        val adv: AdConfigurationBean?,
        val activity: ActivityBean?,
        val gift_bag: GiftBagBean?,
        val vip: VipInfo?,
        val pay: List<BuyGoodsInfo>? = null
)
