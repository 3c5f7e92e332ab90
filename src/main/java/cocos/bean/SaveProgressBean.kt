/*
 * Bundles a Long integral, two Int values and the sticker_info and cate_info objects into one
 * read-only value.
 */
package cocos.bean

import com.valmevik.box.corelibrary.bean.SeriesInfo
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo

data class SaveProgressBean(
    val integral: Long,
    val get_integral: Int,
    val first_complete: Int,
    val sticker_info: TieTuDetailInfo,
    val cate_info: SeriesInfo
)
