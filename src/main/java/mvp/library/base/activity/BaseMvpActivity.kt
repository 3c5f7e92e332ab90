package mvp.library.base.activity

/** The MVP activity base under the name the plain MVP set uses; the view type is the activity itself. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias BaseMvpActivity<V, P> = mvp.ljb.kt.act.BaseMvpFragmentActivity<P>
