/*
 * Holds one selection entry; only selectionType has a default, zero, so callers may omit it.
 */
package home.bean

data class Selection(
    var selectionType:Int = 0,
    val desc: String,
    val id: Int,
    val preview: String,
    val preview_webp: String,
    val time: String,
    val title: String,
    val color: String,
    val timestamp: Long
)
