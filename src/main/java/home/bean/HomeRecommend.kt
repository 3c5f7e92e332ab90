/*
 * Groups the home recommendation sections into one object, where each section may or may not be
 * present.
 */
package home.bean

import com.valmevik.box.corelibrary.bean.CategoryBean
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.Sticker

/**
 * Every section field is nullable and defaults to null, so callers must check each one before use.
 * type and has_hide default to 0.
 */
data class HomeRecommend(
        var type: Int = 0,
        var banner: List<Banner>? = null,
        var category: List<CategoryBean>? = null,
        var latest_stickers: List<Sticker>? = null,
        var month_subjects: List<Selection>? = null,
        var topic_subjects: List<Selection>? = null,
        var painters: List<SerialCard>? = null,
        var recommendSticker: RecommendSticker? = null,
        val has_hide:Int = 0
)
