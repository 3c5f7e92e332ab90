/*
 * Model for ApiContracts.Repository that adds no members beyond what BaseModel provides.
 */
package user.mvp.model

import base.mvp.core.model.BaseModel
import user.setting.contract.ApiContracts

class NoOpPresenterImpl : BaseModel() , ApiContracts.Repository{
}
