// Stand-in for Umeng's WeChat callback screen (not served here): a plain Activity that closes,
// since no WeChat app hands it anything.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
