/*
 * Wraps a replaceable list of stickers in a single data-class holder.
 */
package gallery.bean

import com.valmevik.box.corelibrary.bean.Sticker

data class MineHorizontalData(var horizontalData: List<Sticker>)
