package com.pay.model

import com.valmevik.box.corelibrary.bean.TieTuDetailInfo

/**
 * How the game page's sticker is unlocked: its lock mode and whether the user already owns it.
 */
class PayState(val lockMode: Int, val isOwn: Boolean) {
    companion object {
        @JvmStatic
        fun from(info: TieTuDetailInfo): PayState = PayState(info.lock_mode, info.is_own == 1)
    }
}
