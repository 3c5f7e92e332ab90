/*
 * Exposes methods that page JavaScript in a WebView can call on the host activity. Most calls post
 * their work onto the UI thread with runOnUiThread before touching views, dialogs or routing. The
 * activity given to the constructor is used for routing and dialogs. When it is a WebViewActivity,
 * it also handles back navigation and hiding the header. tt_getUserInfo returns a JSON string
 * synchronously from UserPrefs. tt_showVideoAd reports a fully watched rewarded ad through the
 * listener registered with setListener.
 */
package com.valmevik.box.corelibrary.bean;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.valmevik.box.corelibrary.mvp.view.act.WebViewActivity;
import com.valmevik.box.corelibrary.utils.ExtKt;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.common.ad.AdCallback;
import com.valmevik.box.corelibrary.event.EventBusUtil;
import com.valmevik.box.corelibrary.eventbus.EventMessage;
import com.app.base.common.utils.Logger;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;

public class WebScriptBean {

    /**
     * Shared serializer, used only by tt_getUserInfo.
     */
    public final Gson gson = new Gson();
    public FragmentActivity mActivity;

    public WebScriptBean(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Optional; while null, a completed ad only dismisses the loading dialog.
     */
    public WebScriptInterface mListener;

    public void setListener(WebScriptInterface listener) {
        mListener = listener;
    }

    @JavascriptInterface
    public void tt_back(){
        // JavaScript bridge calls arrive off the main thread, so view work is posted to the UI
        // thread; hosts other than WebViewActivity ignore the call.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mActivity instanceof WebViewActivity){
                    ((WebViewActivity) mActivity).handleBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void tt_getHideImg(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a one-item category list with id -1 and posts it on the event bus under
                // event type 14.
                ArrayList<CategoryBean> list = new ArrayList<>();
                CategoryBean enshrine = new CategoryBean(-1, "典藏");
                list.add(enshrine);
                EventBusUtil.post(new EventMessage(14, list));
            }
        });
    }

    /**
     * 开通VIP
     */
    @JavascriptInterface
    public void tt_eventBuyVIP(String params){
        // Null or empty params do nothing; a missing or non-positive goods_id (optInt defaults to
        // 0) opens nothing. For example {"goods_id":5} opens payment for 5 and "{}" does nothing.
        // Malformed JSON is caught and only printed.
        if(!TextUtils.isEmpty(params)){
            try {
                JSONObject obj = new JSONObject(params);
                int goodsId = obj.optInt("goods_id", 0);
                if(goodsId > 0){
                    RouterHelper.INSTANCE.openPay(mActivity.getSupportFragmentManager(), goodsId, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void tt_naviHidden(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mActivity instanceof WebViewActivity){
                    ((WebViewActivity) mActivity).hideHeadLayout();
                }
            }
        });
    }

    /**
     * 广告激励
     */
    @JavascriptInterface
    public void tt_showVideoAd(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is shown before the ad request, and every callback below
                // dismisses it, so it closes on load, completion or error.
                ExtKt.showLoadingDialog(mActivity);
                RouterHelper
                        .INSTANCE
                        .openNtAd(mActivity, "776", "网页", new AdCallback() {
                            @Override
                            public void onVideoLoadSuccess() {
                                ExtKt.dismissDialog();
                            }

                            @Override
                            public void onSuccess() {
                                //观看完整的激励视频广告
                                ExtKt.dismissDialog();
                                // The listener is told only when the rewarded video was watched to
                                // the end, not on load.
                                if(mListener != null){
                                    mListener.onSeeAdComplete();
                                }
                            }
                            @Override
                            public void onError(@org.jetbrains.annotations.Nullable String msg) {
                                ExtKt.dismissDialog();
                                // Errors are logged only when a non-empty message is given.
                                if(!TextUtils.isEmpty(msg)){
                                    Logger.INSTANCE.error(msg);
                                }
                            }
                        }, true);
            }
        });
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String tt_getUserInfo() {
        LogUtils.d("web", UserPrefs.INSTANCE.getToken());
        H5UserInfo userInfo;
        // A logged-in user gets the uid as a decimal string plus the token. Otherwise both are
        // empty strings, but device, channel and version are still filled in.
        if (UserPrefs.INSTANCE.isLogin()) {
            userInfo = new H5UserInfo(
                    String.valueOf(UserPrefs.INSTANCE.getUid()),
                    UserPrefs.INSTANCE.getToken());
        } else {
            userInfo = new H5UserInfo("", "");
        }
        // If serialization throws, the page receives an empty string rather than JSON.
        String res = "";
        try {
            res = gson.toJson(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @JavascriptInterface
    public void tt_updateUserInfo(){
        LogUtils.d("web", "tt_updateUserInfo");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExtKt.refreshUserInfo();
            }
        });
    }

    /**
     * 调用登录弹窗
     */
    @JavascriptInterface
    public void tt_login() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the login dialog on the activity's fragment manager, with a source label
                // string.
                RouterHelper.INSTANCE.showLogin(mActivity.getSupportFragmentManager(), "网页");
            }
        });
    }

    /**
     * Callback for the host to learn that a rewarded ad finished.
     */
    public interface WebScriptInterface{
        void onSeeAdComplete();
    }
}
