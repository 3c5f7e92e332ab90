/*
 * Holds a buy_count value alongside a read-only list of Sticker items.
 */
package gallery.bean

import com.valmevik.box.corelibrary.bean.Sticker

class MineData(
    val buy_count: Int,
    val list: List<Sticker>
)
