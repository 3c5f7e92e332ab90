package com.ixdevia.happy.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * 微信回调入口 activity
 */
class WXEntryActivity : WXCallbackActivity() {
}
