/*
 * Abstract AppComponent that satisfies Lifecycle with empty onCreate and onDestroy.
 */
package base.common.mvp.component

import base.common.mvp.contract.Lifecycle

abstract class BaseAppComponent : AppComponent, Lifecycle {
    override fun onCreate() {
    }

    override fun onDestroy() {
    }
}
