package homepage.mvp.contract

import base.mvp.core.BaseContract

/**
 * 收藏功能的 MVP 契约。
 */
interface FavoriteContract {

    interface FavoriteView : BaseContract.LoadView {
        fun onFavoriteUpdated(id: Long)
        fun onFavoriteRemoved()
    }

    interface FavoritePresenter : BaseContract.Presenter {
        fun loadFavorites()
    }

    /**
     * It declares no methods, so FavoriteRepository needs no overrides.
     */
    interface FavoriteModel : BaseContract.Model
}
