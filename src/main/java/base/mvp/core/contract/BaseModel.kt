package base.mvp.core.contract

/** The model role under its other name. */
typealias BaseModel = IModel
