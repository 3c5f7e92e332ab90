/*
 * Registers the account module; its initializer does nothing.
 */
package account

import app.core.common.kit.module.ModuleInitializerBase as BaseModule

class AccountModule : BaseModule() {

    override fun initModule() {
    }

}
