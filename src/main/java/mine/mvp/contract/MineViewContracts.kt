/*
 * Groups three marker interfaces that add no members to IModel, IView and IPresenter respectively.
 */
package mine.mvp.contract

import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter
import base.mvp.core.contract.IView

interface MineViewContracts {

    interface MineViewPresenter :IModel

    interface MineViewContract : IView

    interface StickerViewContract : IPresenter
}
