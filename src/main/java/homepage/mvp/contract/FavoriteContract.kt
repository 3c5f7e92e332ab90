/*
 * Declares the favorites screen's MVP interfaces: a view that adds splash-ad and removal callbacks
 * to LoadView, a presenter with one load entry point, and empty models.
 */
package homepage.mvp.contract

import base.mvp.core.BaseContract

/**
 * 收藏功能的 MVP 契约。
 */
interface FavoriteContract {

    interface FavoriteView : BaseContract.LoadView {
        fun showSplashAd(id: Long)
        fun jumpToMain(startTime: Long) = showSplashAd(startTime)
        fun onFavoriteRemoved()
    }

    interface FavoritePresenter : BaseContract.Presenter {
        fun loadFavorites()
    }

    interface Presenter : FavoritePresenter
    interface Model : BaseContract.Model
    interface FavoriteModel : Model
}
