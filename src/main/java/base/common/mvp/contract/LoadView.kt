package base.common.mvp.contract

/**
 * mvp中 view 的基类方法：页面加载过程中的动作都需要在 LoadView 中定义
 */
interface LoadView {
    fun showLoading()

    fun hideLoading()

    /**
     * Callers that omit type pass 1.
     */
    fun loadFail(msg: String, type: Int = 1)

    /** Shows a failed load; the screens override it to show their error state. */
    fun showError(msg: String, code: Int) {}

    fun showMessage(msg: String) = showError(msg, 1)
}
