package mvp.core.base.view

import base.mvp.core.contract.IPresenter as BasePresenter
/**
 * Tells BaseMvpFragment which presenter class to instantiate by reflection.
 */
interface PresenterProvider<P : BasePresenter> {
    /**
     * 用于创建 Presenter 实例
     *
     * @return Presenter 的 Class 对象
     */
    fun getPresenterClass(): Class<out P>
}
