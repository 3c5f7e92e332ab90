package home.bean

import com.valmevik.box.corelibrary.bean.Sticker

/**
 * 精选表情
 */
data class RecommendSticker(var page: Int, var sticker: List<Sticker>)
