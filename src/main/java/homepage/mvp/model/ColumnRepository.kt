package homepage.mvp.model

import base.mvp.core.model.BaseModel
import homepage.mvp.contract.ColumnContract

/**
 * 栏目数据仓库。
 *
 * 保持空实现。
 */
class ColumnRepository : BaseModel(), ColumnContract.ColumnModel
