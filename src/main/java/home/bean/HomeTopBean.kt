/*
 * Holds the banner and sticker lists shown at the home screen top.
 */
package home.bean

import com.valmevik.box.corelibrary.bean.Sticker

data class HomeTopBean(
    val banner: List<Banner>,
    val sticker: List<Sticker>
)
