/*
 * Model class with no members beyond BaseModel and MineViewPresenter.
 */
package mine.mvp.model

import base.mvp.core.model.BaseModel
import mine.mvp.contract.MineViewContracts

class MineViewPresenterImpl : BaseModel(), MineViewContracts.MineViewPresenter
