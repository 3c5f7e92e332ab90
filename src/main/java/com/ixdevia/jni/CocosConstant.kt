package com.ixdevia.jni

/**
 * Cocos 与 java 相互传递的常量
 */
object CocosConstant {

    /**
     * 错误code 20100
     */
    const val ERROR_CODE_20100 = 20100

    /**
     * 方法调用成功
     */
    const val METHOD_EXE_SUC = 1

    /**
     * 方法调用失败
     */
    const val METHOD_EXT_FAIL = -1

    /**
     * so 是否已初始化
     */
    var isInitSo = false

    /**
     * Kept as a String, unlike the Int action codes in this object, so it only matches the text
     * "10000". An Int 10000 never equals it, and a caller comparing numbers must convert first.
     */
    const val UM_MUSIC_CLOSE = "10000"

    /**
     * The three UM_ values run in sequence from "10000". A new one should take an unused value,
     * because two constants with the same value cannot be told apart once passed on.
     */
    const val UM_MUSIC_NEXT = "10001"

    /**
     * Its value "10002" does not overlap any Int action code here, which all fall between -1 and
     * 20100.
     */
    const val UM_MAP_AGAIN = "10002"

    /**
     * 重载游戏
     */
    const val ACTION_RELOAD_MODULE = 1005
    /**
     * cocosCreater 点击手动退出游戏按钮 cocos发送 java
     * java return 1 可以正常退出游戏  返回-1： 表示 java 无法执行 退出游戏
     */
    const val ACTION_C_TO_J_QUIT_GAME = -1

    /**
     * java 直接退出游戏
     */
    const val ACTION_J_TO_C_SURE_QUIT_GAME = 1003

    /**
     * 表示 退出游戏的弹框 java 隐藏  cocos 关闭场景
     */
    const val ACTION_C_TO_J_BACK_SAVE_GAME_PROGRESS = 108

    /**
     * java 更新帮助数量 帮助弹框
     */
    const val ACTION_J_TO_C_UPDATE_HELP_COUNT = 1002

    /**
     *  动态显示游戏步骤信息
     */
    const val ACTION_J_TO_C_SHOW_GAME_STEP = 1004

    /**
     * 绑定手机号界面可见 调用 bind_box_prefab 并设置可见  params  = 1 表示显示  0表示不可见
     */
    const val ACTION_J_TO_C_BIND_BOX_VISIBLE = 1012

    /**
     * 游戏退出 点击登录按钮之后 要隐藏退因为 VIP 入口按钮
     */
    const val ACTION_J_TO_C_HIDE_VIP_BTN = 1011

    /**
     * cocos 友盟统计
     */
    const val ACTION_C_TOJ_UM_STATISTICS = 109
    //1. 游戏中获取帮助数量
    const val ACTION_C_TO_J_GET_HELP_COUNT = 100
    //2. 领取首次 免费帮助
    const val ACTION_C_TO_J_RECEIVE_FREE_HELP = 102
    //3.单击显示 购买帮助页面
    const val ACTION_C_TO_J_SHOW_HELP_BUY = 103
    //4.单击显示 使用帮助确认提示
    const val ACTION_C_TO_J_SHOW_USE_HELP_CONFIRM = 104
    //5.三叉星，保存进度，分享页面
    const val ACTION_C_TO_J_SAVE_GAME_PROGRESS = 105
    //6. 游戏通关之后 分享
    const val ACTION_C_TO_J_SAVE_AND_SHARE = 106
    //7. cocos 游戏资源加载完毕 游戏资源准备就绪 调用时机 展示游戏首页
    const val ACTION_C_TO_J_GAME_READY = 107

    /**
     *  cocos 直接使用 使用帮助
     */
    const val ACTION_J_TO_C_USE_HELP = 1001

    /**
     * cocos 直接下一关
     */
    const val ACTION_J_TO_C_GAME_STEP_NEXT = 1008


    /**
     *  游戏内点击时间赠送 充担赠送按钮
     */
    const val ACTION_C_TO_J_DOWN_TIME_GIFT = 110


    /**
     *  点击开通VIP 与 续费VIP按钮
     */
    const val ACTION_C_TO_J_CLICK_VIP = 112

    /**
     *  查询当前是否是VIP
     */
    const val ACTION_C_TO_J_IS_VIP = 113

    /**
     * vip免费解锁
     */
    const val ACTION_C_TO_J_UNLOCK_VIP = 114

    /**
     * 观看视频免费解锁
     */
    const val ACTION_C_TO_J_UNLOCK_SUGAR = 115

    /**
     * 展示广告
     */
    const val ACTION_C_TO_J_SHOW_AD = 111

    /**
     * 关卡内显示广告看到之后的回调
     */
    const val ACTION_J_TO_C_GAME_SEE_AD_SUC = 1009

    /**
     * 关卡内显示广告没看成功之后反馈回去
     */
    const val ACTION_J_TO_C_SEE_AD_FAIL = 1010

    /**
     * 游戏内广告 vip 解锁
     */
    const val ACTION_C_TOJ_UNLOCK_AD = 116

    /**
     *  游戏中送放大镜
     */
    const val ACTION_C_TO_J_GIFT_MAGNIFIER = 117


}
