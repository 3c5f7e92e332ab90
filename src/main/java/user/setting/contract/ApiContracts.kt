/*
 * Declares settings MVP roles as chains of memberless interfaces: Contract extends
 * SettingsPresenter extends ErrorContract, and Repository extends SettingsModel extends
 * ApiCallContract.
 */
package user.setting.contract

/**
 * MVP 契约协议
 */
interface ApiContracts {
    interface ObserverContract : base.common.mvp.contract.LoadView

    interface ApiCallContract : base.mvp.core.contract.BaseModel

    interface ErrorContract : base.mvp.core.contract.BasePresenter

    interface SettingsPresenter : ErrorContract

    interface Contract : SettingsPresenter

    interface SettingsModel : ApiCallContract

    interface Repository : SettingsModel
}
