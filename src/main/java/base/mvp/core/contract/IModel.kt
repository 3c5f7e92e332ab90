package base.mvp.core.contract

import base.common.mvp.contract.Lifecycle

/**
 * A model (data source) of an MVP screen; its presenter creates it and forwards onCreate/onDestroy.
 */
interface IModel : Lifecycle
