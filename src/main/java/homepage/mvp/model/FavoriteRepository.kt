package homepage.mvp.model

import base.mvp.core.model.BaseModel
import homepage.mvp.contract.FavoriteContract

/**
 * 收藏页数据仓库。
 */
class FavoriteRepository : BaseModel(), FavoriteContract.FavoriteModel
