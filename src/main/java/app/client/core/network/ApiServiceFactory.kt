/*
 * Creates Retrofit service proxies from HttpManager's Gson or string Retrofit and caches each by
 * interface. Every lookup is synchronized on this object, so two threads asking for the same
 * interface at the same time cannot both create and store a proxy.
 */
package app.client.core.network

import java.util.WeakHashMap

object ApiServiceFactory {

    // Cache de servicios Retrofit para que cada interfaz se instancie una sola vez

    @JvmField
    val gsonServices = WeakHashMap<Class<*>, Any>()
    @JvmField
    val stringServices = WeakHashMap<Class<*>, Any>()

    @Synchronized
    fun <T : Any> gsonService(serviceClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (gsonServices.containsKey(serviceClass)) return gsonServices[serviceClass] as T
        return (HttpManager.getGsonRetrofit().create(serviceClass) as T).also { gsonServices[serviceClass] = it }
    }

    @Synchronized
    fun <T : Any> service(serviceClass: Class<T>, stringBased: Boolean = false): T {
        // The flag picks both the cache and the Retrofit, so one interface can have a Gson proxy
        // and a string proxy cached side by side.
        val cache = if (stringBased) stringServices else gsonServices
        @Suppress("UNCHECKED_CAST")
        if (cache.containsKey(serviceClass)) return cache[serviceClass] as T
        val instance = if (stringBased)
            HttpManager.getStringRetrofit().create(serviceClass)
        else
            HttpManager.getGsonRetrofit().create(serviceClass)
        return (instance as T).also { cache[serviceClass] = it }
    }

    @Synchronized
    fun <T : Any> defaultService(serviceClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (gsonServices.containsKey(serviceClass)) return gsonServices[serviceClass] as T
        return (HttpManager.getGsonRetrofit().create(serviceClass) as T).also { gsonServices[serviceClass] = it }
    }

    // Names other callers use (ApiClient.instance.create, RetrofitManager.create, ...).
    val instance: ApiServiceFactory get() = this

    fun <T : Any> create(serviceClass: Class<T>): T = gsonService(serviceClass)
}
