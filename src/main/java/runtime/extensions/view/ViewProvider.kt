/*
 * Lets an object supply a view, which may be null.
 */
package runtime.extensions.view

import android.view.View

interface ViewProvider {
    fun getView(): View?
}
