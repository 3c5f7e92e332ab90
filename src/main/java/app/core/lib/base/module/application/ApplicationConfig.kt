/*
 * Keeps class-name strings for application initializers. getModules returns the applicationClasses
 * array itself, which by default holds only elfinAppClass, so reassigning that var changes what
 * later callers receive.
 */
package app.core.lib.base.module.application

object ApplicationConfig {
    const val cocosApplicationClass = "cocos.CocosApplication"
    const val elfinAppClass = "com.ixdevia.elfinapp.ElfinApp"
    const val adApplicationClass = "advertising.AdApplication"
    const val loginApplicationClass = "login.LoginApplication"

    /**
     * 当前app存在的application类
     * */
    var applicationClasses: Array<String> = arrayOf(elfinAppClass)

    /** The initializer classes that BaseApplication loads. */
    fun getModules(): Array<String> = applicationClasses
}
