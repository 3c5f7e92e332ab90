package com.valmevik.box.corelibrary.nicedialog

import android.util.SparseArray
import android.view.View
import android.widget.TextView

/**
 * Looks up (and keeps) the views of a dialog's layout for its [ViewConvertListener].
 */
class ViewHolder(val convertView: View) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        var view = views.get(viewId)
        if (view == null) {
            view = convertView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun <T : View> findViewById(viewId: Int): T = getView(viewId)

    fun setText(viewId: Int, text: CharSequence?) {
        getView<TextView>(viewId).text = text
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener?) {
        getView<View>(viewId).setOnClickListener(listener)
    }
}
