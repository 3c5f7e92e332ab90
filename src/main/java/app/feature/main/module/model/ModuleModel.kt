/*
 * Model side of the module contract, getting the module list from the ModuleService endpoint.
 */
package app.feature.main.module.model

import app.feature.main.module.bean.ModuleBean
import app.feature.main.module.bean.ModuleService
import app.feature.main.module.contract.ModuleContract
import com.valmevik.box.corelibrary.bean.BaseResponse
import base.mvp.core.model.BaseModel
import app.client.core.network.ApiServiceFactory as ApiClient
import io.reactivex.Observable

class ModuleModel : BaseModel(), ModuleContract.Model {
    override fun fetchModules(): Observable<BaseResponse<ModuleBean>> {
        // Returns the Observable unsubscribed; with Retrofit's RxJava adapter the request runs
        // only once the presenter subscribes.
        return ApiClient.create(ModuleService::class.java).fetchModules()
    }
}
