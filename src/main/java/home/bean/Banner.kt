/*
 * Holds one banner entry's display text, image, target and type identifiers.
 */
package home.bean

data class Banner(
        val action: Int,
        val desc: String,
        val id: Int,
        val img: String,
        val target: String,
        val title: String,
        val type_id: Int
)
