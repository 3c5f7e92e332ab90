package base.mvp.core.model

import base.mvp.core.contract.IModel

/**
 * Models with nothing to set up or release extend this.
 */
open class BaseModel : IModel {
    override fun onCreate() {
    }

    override fun onDestroy() {
    }
}
