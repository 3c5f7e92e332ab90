/*
 * Holds the ARouter path strings for module pages and service providers, grouped by module in the
 * comments. ARouter takes a path's first segment as its group, so home, pay, task, gallery, cocos,
 * login, ad and core each form a group.
 */
package alvivio.f.rtyuio.tyuiop.dfghjk.ertyui

/**
 * @desc ARouter 路由管理
 */
object RoutePaths {
    /**
     * 首页模块
     */
    const val HOME_SPLASH_ACTIVITY = "/home/splash_activity" //闪屏
    const val HOME_PAGE = "/home/page" // 首页
    const val HOME_SELECTION_LIST = "/home/selection_list" //列表展示
    const val HOME_SERIES_DETAIL = "/home/series_detail" // 详情
    /**
     * This is a separate string from HOME_SPLASH_ACTIVITY, which is also labelled splash, so the
     * two can register two distinct targets.
     */
    const val HOME_SPLASH = "/home/splash" // 闪屏

    /**
     * 支付模块
     */
    const val PAY_BUY_RECORD = "/pay/buy_record" // 购买记录
    const val PAY_PAY_CENTER = "/pay/pay_center" // 充值

    /**
     * 任务模块
     */
    const val TASK_CENTER = "/task/center" // 任务中心

    /**
     * 图库模块
     */
    const val GALLERY_DETAIL = "/gallery/gallery_detail"
    const val GALLERY_PAGE = "/gallery/page"

    /**
     * 游戏插件模块
     */
    const val COCOS_FIND_GAME_ACTIVITY = "/cocos/find_game_activity" // 发现游戏

    /**
     * 我的模块
     */
    const val LOGIN_LOGIN_ACTIVITY = "/login/login_activity" //登录
    const val LOGIN_FEEDBACK = "/login/feedback"
    const val LOGIN_SETTING = "/login/setting"
    const val LOGIN_LOGOUT_ACCOUNT = "/login/logout_account" //注销
    const val LOGIN_CONTRIBUTION = "/login/contribution" // 贡献值明细
    const val LOGIN_EDIT_NICKNAME = "/login/edit_nickname" // 编辑昵称
    const val LOGIN_USER_INFO = "/login/userInfo" // 用户信息

    /**
     * LoginNavigationCallback builds this same path from a literal string, so renaming the value
     * here does not update that call.
     */
    const val LOGIN_PROVIDER = "/login/provider"

    const val AD_PROVIDER = "/ad/provider"

    const val PAY_PROVIDER = "/pay/provider"

    const val TASK_PROVIDER = "/task/provider"

    const val COCOS_PROVIDER = "/cocos/provider"

    /**
     * This is the only path in the core group.
     */
    const val CORE_WEB_VIEW = "/core/web_view"//h5页面

}
