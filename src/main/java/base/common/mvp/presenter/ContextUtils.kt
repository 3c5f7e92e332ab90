/*
 * Returns the view itself when it is an Activity, or a Fragment's host activity (throwing if the
 * fragment is detached), and throws for any other view.
 */
package base.common.mvp.presenter

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

fun MvpContract<*, *>.getContextEx(): Context = if (mvpView is Activity) {
    mvpView as Activity
} else if (mvpView is Fragment) {
    (mvpView as Fragment).activity!!
} else {
    throw IllegalStateException("the mvp.presenter not found context")
}
