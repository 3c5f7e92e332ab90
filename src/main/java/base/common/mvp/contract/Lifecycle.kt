package base.common.mvp.contract

/**
 * 每个MVP中的 presenter 都有的生命周期的方法
 */
interface Lifecycle {
    /**
     * 每个 Presenter 可以在这个方法中初始化
     */
    fun onCreate()

    /**
     * 每个 Presenter 在此方法内做清理工作，如
     * 置 null
     */
    fun onDestroy()
}
