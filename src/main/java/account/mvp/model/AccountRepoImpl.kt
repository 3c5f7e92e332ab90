package account.mvp.model

import base.mvp.core.model.BaseModel
import user.setting.contract.AccountContract

/**
 * Cache clearing works on local files only, so this model has nothing to fetch.
 */
class AccountRepoImpl : BaseModel(), AccountContract.AccountService
