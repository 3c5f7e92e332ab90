package com.valmevik.box.corelibrary.nicedialog

import java.io.Serializable

/**
 * Binds a [NiceDialog]'s layout once its views are inflated.
 */
abstract class ViewConvertListener : Serializable {
    abstract fun convertView(holder: ViewHolder, dialog: BaseNiceDialog)
}
