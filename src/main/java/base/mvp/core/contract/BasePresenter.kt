package base.mvp.core.contract

/** The presenter role under its other name. */
typealias BasePresenter = IPresenter
