package mvpkit.base.core.host

/**
 * Names the presenter class that an MVP host creates by reflection. Hosts override one of the
 * three names; each falls back to the next.
 */
interface PresenterHost<P> {
    fun registerPresenter(): Class<out P> = getPresenterClass()

    fun getPresenterClass(): Class<out P> = draravex()

    fun draravex(): Class<out P> = registerPresenter()
}
