/*
 * Retrofit endpoint whose GET to /test emits the wrapped module list.
 */
package app.feature.main.module.bean

import com.valmevik.box.corelibrary.bean.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface ModuleService {
    @GET("/test")
    fun fetchModules(): Observable<BaseResponse<ModuleBean>>
}
