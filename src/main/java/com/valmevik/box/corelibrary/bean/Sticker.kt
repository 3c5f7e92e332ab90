package com.valmevik.box.corelibrary.bean

import java.io.Serializable

/**
 * Describe: 贴纸
 * @param file_path  图片下载路径
 * @param gray_preview  灰色缩略图
 * @param gray_preview_webp  灰色缩略图 webp
 * @param id id
 * @param name  贴纸名
 * @param parts 贴纸零件
 * @param preview  彩色缩略图
 * @param preview_webp  彩色缩略图 webp
 * @param steps 贴纸步骤数
 * @param share_preview 结果分享图
 * @param pay_mode 付费方式
 * @param single_price 单独购买价格
 * @param can_use 是否可使用
 * @param is_own 是否已拥有
 * @param need_power  是否需要开通VIP
 * @param lock_mode  加锁方式
 * @param player_count  动画播放条目
 */
data class Sticker(
        val file_path: String,
        val gray_preview: String,
        val gray_preview_webp: String,
        val id: Int,
        val name: String,
        var parts: List<Int>,
        val preview: String,
        val preview_webp: String,
        val steps: Int,
        val share_preview: String,
        val pay_mode: Int,
        val single_price: Long,
        var can_use: Int,
        var is_own: Int,
        var need_power: Int,
        val lock_mode: Int,
        val player_count: Int
):Serializable
