/*
 * Fetches one splash ad over HTTP and shows its image full-screen in the caller's container, with
 * a countdown, a skip view, click handling and tracking. showSplashAd builds a YDRequestBean from
 * device and screen data, posts it as fastjson text, and carries on in the response callback.
 * Every failure path reports a failure and hands the same config to splashAdReload. On success the
 * first returned image is loaded. Only after the image displays is the view attached, the success
 * callback fired and the countdown started. The countDownTimer field connects that timer to the
 * skip listener, which cancels it.
 */
package com.valmevik.ntadsdk.ad.yd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.http.HttpUtils;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.http.ResponseCallBack;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.SplashAdReload;
import com.valmevik.ntadsdk.ui.NTAdWebActivity;
import com.valmevik.ntadsdk.utils.DeviceUtil;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class YDSplashAd extends BaseSplashAd {

    /**
     * Prefix added to every log line written by this class.
     */
    public final String TAG = "亿典开屏广告";
    /**
     * Assigned only after the image displays, so it stays null while the request or image load is
     * pending. The skip listener reads it to cancel the countdown, which stops onFinish from
     * sending a second dismissal.
     */
    public CountDownTimer countDownTimer;

    /**
     * Returns at once. The outcome arrives later through splashAdCallBack, or through
     * splashAdReload.reloadAd with the same adConfigsBean on any failure. time is the countdown
     * length in milliseconds. placementId only labels reports and stored state; the placement sent
     * upstream comes from adConfigsBean.
     */
    @Override
    public void showSplashAd(final Activity activity,
                             final String placementId,
                             final ViewGroup container,
                             final NTSkipView skip,
                             final SplashAdConfigBean.AdConfigsBean adConfigsBean,
                             final int adIndex,
                             final int time,
                             final SplashAdCallBack splashAdCallBack,
                             final SplashAdReload splashAdReload) {

        try {

            // Request timestamp in epoch milliseconds.
            Long time1 = System.currentTimeMillis();

            final YDRequestBean ydRequestBean = new YDRequestBean();
            ydRequestBean.setVersion("4.0");
            // A new random UUID on each call, so no two requests share a uid.
            ydRequestBean.setUid(UUID.randomUUID().toString());
            ydRequestBean.setTs(time1);
            ydRequestBean.setC_type(1);
            // The placement sent to the server is the config's placementID, not the placementId
            // argument.
            ydRequestBean.setMid(adConfigsBean.getPlacementID());
            ydRequestBean.setAdCount(1);

            ydRequestBean.setOs("ANDROID");
            ydRequestBean.setOsv(DeviceUtil.getSystemVersion());
            ydRequestBean.setBrand(DeviceUtil.getDeviceBrand());
            ydRequestBean.setModel(DeviceUtil.getDeviceModel());
            ydRequestBean.setRemoteip(DeviceUtil.getLocalIpAddress());
            ydRequestBean.setUa(DeviceUtil.getUserAgent());
            ydRequestBean.setImei(DeviceUtil.getDeviceId(NTAdSDK.getAppContext()));
            ydRequestBean.setMac(DeviceUtil.getMacAddress(NTAdSDK.getAppContext()));
            ydRequestBean.setAndroidid(DeviceUtil.getAndroidID(NTAdSDK.getAppContext()));
            ydRequestBean.setDevicetype(1);
            ydRequestBean.setOrientation(1);
            // The requested image size at the image line below reuses this screen width and
            // height, so the server is asked for a creative that fills the screen.
            ydRequestBean.setWidth(ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()));
            ydRequestBean.setHeight(ScreenUtils.getScreenHeight(NTAdSDK.getAppContext()));
            ydRequestBean.setNetworktype(DeviceUtil.getNetworkType(NTAdSDK.getAppContext()));
            ydRequestBean.setSecure(2);
            ydRequestBean.setOperator(DeviceUtil.getConnectionTypeParam());


            ydRequestBean.setImage(new YDRequestBean.Image(ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()), ScreenUtils.getScreenHeight(NTAdSDK.getAppContext())));

            ydRequestBean.setAppid(activity.getPackageName());
            ydRequestBean.setAppname(NTAdManager.getAppName());

            // The whole bean is serialized with fastjson as the request body, and the reply goes
            // to the ResponseCallBack below. An exception thrown while building the request falls
            // to the outer catch instead.
            HttpUtils.postJsonRequest("https://www.yunqingugm.com:8081/yd3/mview/v/3/de", JSON.toJSONString(ydRequestBean),
                    5000, new ResponseCallBack() {
                        @Override
                        public void onError(String err) {

                            // A transport error is logged, reported with code "10000" and the
                            // error text, and then passed to reloadAd so the caller can try the
                            // next config.
                            LogUtil.e(TAG + err);

                            ReportUtils.reportAdFailed("亿典", adConfigsBean.getAdID(), placementId, "10000", err);

                            splashAdReload.reloadAd(adConfigsBean);
                        }

                        @Override
                        public void onSucess(String body) {


                            // A null or empty body counts as no ad and takes the else branch at
                            // the end.
                            if (!TextUtils.isEmpty(body)) {

                                try {

                                    // Malformed JSON makes parseObject throw. The inner catch then
                                    // reports a generic failure and reloads.
                                    YDResponseBean responseBean = JSON.parseObject(body, YDResponseBean.class);

                                    if (responseBean == null) {
                                        LogUtil.e(TAG + "没有广告");
                                        ReportUtils.reportAdFailed("亿典", adConfigsBean.getAdID(), placementId, "10000", "json解析失败");
                                        splashAdReload.reloadAd(adConfigsBean);
                                        return;
                                    }

                                    List<YDResponseBean.AdInfosBean> adInfosBeanList = responseBean.getAdInfos();
                                    // A null or empty adInfos list is handled like an empty body:
                                    // report "no ad", then reload.
                                    if(adInfosBeanList == null || adInfosBeanList.size() == 0){
                                        LogUtil.e(TAG + "没有广告");
                                        ReportUtils.reportAdFailed("亿典", adConfigsBean.getAdID(), placementId, "10000", "没有广告");
                                        splashAdReload.reloadAd(adConfigsBean);
                                        return;
                                    }

                                    // Success is reported as soon as one ad is present, before the
                                    // image is fetched. A later image failure therefore only
                                    // reloads and sends no failure report.
                                    ReportUtils.reportAdSuccess("亿典", adConfigsBean.getAdID(), placementId);

                                    // Only the first entry is used; any further entries are
                                    // ignored.
                                    final YDResponseBean.AdInfosBean adInfosBean = adInfosBeanList.get(0);

                                    // The view is built now but is added to container only after
                                    // the image loads. A failed load leaves the container
                                    // untouched.
                                    final ImageView imageView = new ImageView(activity);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                                    NTAdImageLoader.displayImage(adInfosBean.getImg_url(), imageView, new NTAdImageLoader.DisplayCallBack() {
                                        @Override
                                        public void disPlayFailed(String reason) {

                                            LogUtil.e(TAG + reason);

                                            splashAdReload.reloadAd(adConfigsBean);

                                        }

                                        @Override
                                        public void disPlaySuccess() {

                                            // onAdSuccess fires before the view is attached and
                                            // before the timer starts.
                                            splashAdCallBack.onAdSuccess();

                                            container.addView(imageView);
                                            skip.setVisibility(View.VISIBLE);

                                            Random rand = new Random();
                                            // nextInt(100) gives 0..99, and the result is true
                                            // when the draw is greater than mistakeCTR. With
                                            // mistakeCTR 30, draws 31..99 give true, which is 69
                                            // of 100 cases. With mistakeCTR 99 or more it is never
                                            // true. The flag is passed to the skip view.
                                            boolean isClick = rand.nextInt(100) > adConfigsBean.getMistakeCTR();
                                            skip.setIsAcceptAction(isClick);

                                            skip.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    splashAdCallBack.onAdDismissed();
                                                    if (countDownTimer != null) {
                                                        countDownTimer.cancel();
                                                    }
                                                }
                                            });

                                            // Runs for time + 50 ms with one-second ticks. With
                                            // time 5000 the timer lasts 5050 ms, and onTick
                                            // receives values near 5050, 4050, 3050, 2050 and 1050
                                            // before onFinish.
                                            countDownTimer = new CountDownTimer(time + 50, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    splashAdCallBack.onAdTick(millisUntilFinished);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // Natural end of the countdown. It is reached only
                                                    // if the skip view has not cancelled the timer
                                                    // first.
                                                    splashAdCallBack.onAdDismissed();
                                                }
                                            };

                                            countDownTimer.start();

                                            ReportUtils.reportAdShown("亿典", adConfigsBean.getAdID(), placementId);

                                            // Each impression tracking URL from the response goes
                                            // through reportApiAdSuccess. A null or empty list
                                            // sends nothing.
                                            if(adInfosBean.getImpress_notice_urls() != null && adInfosBean.getImpress_notice_urls().size() > 0){

                                                for (String url : adInfosBean.getImpress_notice_urls()) {

                                                    LogUtil.e("亿典展示上报链接：" + url);

                                                    ReportUtils.reportApiAdSuccess(url);
                                                }
                                            }

                                            // Stores the show against placementId and the ad ID in
                                            // SharePerfenceUtils.
                                            SharePerfenceUtils.setIsOnceDay(activity, placementId, adConfigsBean.getAdID());

                                            // The per-ad show record is added only when the config
                                            // sets a nonzero show_time. With show_time 0 nothing
                                            // is recorded.
                                            if (adConfigsBean.getShow_time() != 0) {

                                                SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).addShowAdTime(adConfigsBean.getAdID());
                                            }
                                        }
                                    });

                                    // The listener is set before the image loads, but it can only
                                    // fire once the view has been attached on display success.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Action type 6 with a non-empty deep_url tries a deep
                                            // link. Every other case opens click_url in
                                            // NTAdWebActivity.
                                            if(adInfosBean.getAc_type() == 6 && !TextUtils.isEmpty(adInfosBean.getDeep_url())){

                                                try {

                                                    Uri uri = Uri.parse(adInfosBean.getDeep_url());
                                                    Intent deepIntent = new Intent(Intent.ACTION_VIEW, uri);
                                                    deepIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                    // With component and selector cleared, the intent is
                                                    // resolved only from its action, category and URI.
                                                    deepIntent.setComponent(null);
                                                    deepIntent.setSelector(null);
                                                    deepIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                    // Throws ActivityNotFoundException when no installed
                                                    // app handles the URI; that exception and any other
                                                    // go to the catch.
                                                    activity.startActivity(deepIntent);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // Deep link failed, fall back to the in-app web page
                                                    Intent intent = new Intent(activity, NTAdWebActivity.class);
                                                    intent.putExtra("url", adInfosBean.getClick_url());
                                                    activity.startActivity(intent);
                                                }

                                            }else{
                                                Intent intent = new Intent(activity, NTAdWebActivity.class);
                                                intent.putExtra("url", adInfosBean.getClick_url());
                                                activity.startActivity(intent);
                                            }

                                            // The click is reported, and each click tracking URL
                                            // is sent, whichever page was opened.
                                            ReportUtils.reportAdClick("亿典", adConfigsBean.getAdID(), placementId);

                                            if(adInfosBean.getClick_notice_urls() != null && adInfosBean.getClick_notice_urls().size() > 0){

                                                for (String url : adInfosBean.getClick_notice_urls()) {

                                                    LogUtil.e("亿典点击上报链接：" + url);

                                                    ReportUtils.reportApiAdSuccess(url);
                                                }
                                            }

                                        }
                                    });

                                } catch (Exception e) {
                                    // Any exception from parsing, view setup or the loader call
                                    // ends here. It is reported as a generic failure, and the
                                    // config is reloaded.
                                    e.printStackTrace();

                                    LogUtil.e(TAG + e.getMessage());

                                    ReportUtils.reportAdFailed("亿典", adConfigsBean.getAdID(), placementId, "10000", "未知错误");
                                    splashAdReload.reloadAd(adConfigsBean);
                                }

                            } else {
                                LogUtil.e(TAG + "没有广告");

                                ReportUtils.reportAdFailed("亿典", adConfigsBean.getAdID(), placementId, "10000", "没有广告");
                                splashAdReload.reloadAd(adConfigsBean);

                            }
                        }
                    });

        } catch (Exception e) {
            // Exceptions raised while building or sending the request are reported with the
            // exception text, and the config is reloaded.
            LogUtil.e(TAG + e.toString());

            ReportUtils.reportAdFailed("亿典", adConfigsBean.getAdID(), placementId, "10000", e.toString());
            splashAdReload.reloadAd(adConfigsBean);
        }
    }
}
