package account

import common.app.core.lib.base.BaseModule

class AccountModule : BaseModule() {

    /**
     * No module-level setup is done for this module.
     */
    override fun initModule() {
    }

}
