package mvp.core.base.view

import mvp.core.base.presenter.BasePresenter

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
