/*
 * Empty ReportApi.Repository model; all its behaviour comes from BaseModel.
 */
package user.mvp.model

import base.mvp.core.model.BaseModel
import user.mvp.contract.ReportApi

class ReportRepoImpl : BaseModel() , ReportApi.Repository {


}
