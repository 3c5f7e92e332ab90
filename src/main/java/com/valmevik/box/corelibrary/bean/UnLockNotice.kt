package com.valmevik.box.corelibrary.bean

/**
 * goodtype 1 表情 2 贴图 3 表情锁屏 4 贴图锁屏 5 贴图装扮
 */
data class UnLockNotice(
    var goodsType: Int,
    var id : Int = 0,
    val stickerIdList : List<Int>?
)
