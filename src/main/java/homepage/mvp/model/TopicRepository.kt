package homepage.mvp.model

import base.mvp.core.model.BaseModel
import homepage.mvp.contract.TopicContract

/**
 * 专题数据仓库。
 *
 * 保持空实现。
 */
class TopicRepository : BaseModel(), TopicContract.TopicModel
