/*
 * Empty subclass that takes all WeChat callback handling from Umeng's WXCallbackActivity.
 */
package com.cydanix.`fun`.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity(){
}
