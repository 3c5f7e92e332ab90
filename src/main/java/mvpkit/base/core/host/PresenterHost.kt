package mvpkit.base.core.host

/**
 * Names the presenter class that an MVP host creates by reflection. Hosts override one of the
 * two names; each falls back to the other.
 */
interface PresenterHost<P> {
    fun registerPresenter(): Class<out P> = getPresenterClass()

    fun getPresenterClass(): Class<out P> = registerPresenter()
}
