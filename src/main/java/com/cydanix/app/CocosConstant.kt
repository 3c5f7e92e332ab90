/*
 * Holds the integer action codes exchanged with the cocos side in both directions, plus result
 * codes, statistics event ids and one mutable flag. Codes sent to cocos are in the 1000s and codes
 * received from cocos are in the 100s, so a value alone shows its direction, except
 * ACTION_C_TO_J_QUIT_GAME, which is -1.
 */
package com.cydanix.app

object CocosConstant {

    //发往cocos端的action类型
    const val ACTION_J_TO_C_USE_HELP = 1001
    const val ACTION_J_TO_C_UPDATE_HELP_COUNT = 1002
    const val ACTION_J_TO_C_SURE_QUIT_GAME = 1003
    const val ACTION_J_TO_C_SHOW_GAME_STEP = 1004
    const val ACTION_RELOAD_MODULE = 1005
    const val ACTION_J_TO_C_GAME_STEP_NEXT = 1008
    const val ACTION_J_TO_C_GAME_SEE_AD_SUC = 1009
    const val ACTION_J_TO_C_SEE_AD_FAIL = 1010
    const val ACTION_J_TO_C_HIDE_VIP_BTN = 1011
    const val ACTION_J_TO_C_RETRY_GAME = 1007

    //错误码 失败返回码为-1，成功为1
    const val METHOD_EXT_FAIL = -1
    const val METHOD_EXE_SUC = 1
    /**
     * Unlike the constants, this is a var on a singleton object, so all readers share one
     * process-wide value, which starts false.
     */
    var isInitSo =false;
    //cocos端发过来的action类型
    const val ACTION_C_TO_J_GET_HELP_COUNT = 100
    const val ACTION_C_TO_J_RECEIVE_FREE_HELP = 102
    const val ACTION_C_TO_J_SHOW_HELP_BUY = 103
    const val ACTION_C_TO_J_SHOW_USE_HELP_CONFIRM = 104
    const val ACTION_C_TO_J_SAVE_GAME_PROGRESS = 105
    const val ACTION_C_TO_J_SAVE_AND_SHARE = 106
    const val ACTION_C_TO_J_GAME_READY = 107
    const val ACTION_C_TO_J_BACK_SAVE_GAME_PROGRESS = 108
    const val ACTION_C_TO_J_UM_STATISTICS = 109
    const val ACTION_C_TO_J_DOWN_TIME_GIFT = 110
    const val ACTION_C_TO_J_SHOW_AD = 111
    const val ACTION_C_TO_J_CLICK_VIP = 112  //点击vip入口

    const val ACTION_C_TO_J_IS_VIP = 113
    const val ACTION_C_TO_J_UNLOCK_VIP    = 114  //任务解锁vip
    const val ACTION_C_TO_J_UNLOCK_SUGAR = 115

    /**
     * Has the same value, 109, as ACTION_C_TO_J_UM_STATISTICS, so both names match the same
     * incoming action.
     */
    const val ACTION_C_TOJ_UM_STATISTICS = 109

    const val ACTION_C_TOJ_UNLOCK_AD = 116
    const val ACTION_C_TO_J_QUIT_GAME = -1

    /**
     * 点击循环播放
     */
    const val UM_MUSIC_NEXT = "10001"

    /**
     * 关闭音乐
     */
    const val UM_MUSIC_CLOSE = "10000"

    /**
     * 再来
     */
    const val UM_MAP_AGAIN = "10002"

    const val ERROR_CODE_20100 = 20100

}
