/*
 * Static entry point of the ad layer: init stores the context and hands the built NTAdConfig to
 * NTAdManager, and the other setup calls delegate there too. Each show method does nothing for a
 * null callback and checks connectivity through NetStateUtil. If connected, it starts a fresh
 * manager for that ad type; otherwise it reports a no-network error straight to the callback.
 * showFastAd and showScreenAd also keep their callback in a static field, which exit clears.
 */
package com.valmevik.ntadsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.FakeClickedAdCallBack;
import com.valmevik.ntadsdk.itr.FastAdCallBack;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.LockScreenNewsAdCallBack;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.manager.BannerAdManager;
import com.valmevik.ntadsdk.manager.FakeClickedManager;
import com.valmevik.ntadsdk.manager.FastAdManager;
import com.valmevik.ntadsdk.manager.ImageAdManager;
import com.valmevik.ntadsdk.manager.ScreenAdManager;
import com.valmevik.ntadsdk.manager.SplashAdManager;
import com.valmevik.ntadsdk.utils.NetStateUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.List;

public class NTAdSDK {

    /**
     * volatile, so a thread that reads it as non-null also sees a fully constructed object.
     */
    public static volatile NTAdSDK instance = null;
    /**
     * Static, so it is shared by every instance; in this class only getAllAdSwitch reads it, and
     * the show methods below do not consult it.
     */
    public static boolean adSwitch = true;
    public static Context mContext;

    /**
     * Hold the last callbacks passed to showFastAd and showScreenAd; in this class
     * lockScreenNewsAdCallBack is only ever cleared, by exit.
     */
    public static FastAdCallBack fastAdCallBack;
    public static ScreenAdCallBack screenAdCallBack;
    public static LockScreenNewsAdCallBack lockScreenNewsAdCallBack;


    /*
    双重检查锁定-获取一个类的实例
    */
    public static NTAdSDK getInstance() {
        // The first check, made without the lock, skips locking once the instance exists; the
        // second check, inside the lock, stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (NTAdSDK.class) {
                if (instance == null) {
                    instance = new NTAdSDK();
                }
            }
        }
        return instance;
    }


    public static Context getAppContext() {
        return mContext;
    }

    public static void init(Context context, NTAdConfig config) {
        // The context is stored before NTAdManager.init runs, so code reached from that call can
        // already use getAppContext; before init, getAppContext returns null.
        mContext = context;
        NTAdManager.init(config);
    }

    /**
     * 初始化Oppo
     */
    public static void initOppo(String appKey) {
        NTAdManager.initOppo(appKey);
    }


    /**
     * 注册热启广告
     */
    public static void registerHotLaunch(Context context) {
        // The cast throws ClassCastException unless the context passed is the Application object
        // itself.
        NTAdManager.registerActivityLifecycle((Application) context);
    }

    /**
     * 主动退出
     */
    public static void exit(Context context) {
        MobAdManager.getInstance().exit(context);
        // Clearing the static callbacks releases the objects they reference, and later reads
        // through these fields see null.
        screenAdCallBack = null;
        screenAdCallBack = null;
        fastAdCallBack = null;
        lockScreenNewsAdCallBack = null;
    }

    /**
     * 初始化tt广告配置
     */
    public static void initTTEPConfig(Application application, int kind, String appKey) {
        NTAdManager.initEPConfig(application, kind, appKey);
    }

    /**
     * 获取总开关
     */
    public boolean getAllAdSwitch() {
        return adSwitch;
    }

    /**
     * 设置 全局开关
     */
    public void switchAllAd(boolean isOpen) {
        adSwitch = isOpen;
    }

    /**
     * 获取 ":miniapp" 子进程id
     *
     * @return 进程id，不存在时为 -100
     */
    public static int checkGameProcessIsHave(Context context) {
        // -100 stays the result when no process matches or when any step throws, for example on a
        // null process list.
        int id = -100;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            String packageName = context.getPackageName();
            String childName = packageName + ":miniapp";
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                String processName = info.processName;
                // contains, not equals, so for package a.b a process named a.b:miniapp2 also
                // matches; when several match, the last one in the list wins.
                if (processName.contains(childName)) {
                    id = info.pid;
                }
            }
        } catch (Exception ex) {

        }
        return id;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            // Returns the name of the entry whose pid equals this process's; the result is null
            // when the list is null or empty, when no entry matches, or when a call throws.
            if (appProcessList != null && appProcessList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 显示启动页广告
     */
    @Deprecated
    public void showSplashAd(Activity activity, ViewGroup viewParent, NTSkipView textSkip, int timeout, final String posId, final SplashAdCallBack callBack) {
        // A null callback ends the call silently: nothing is requested and nothing is reported.
        if (callBack == null) {
            return;
        }
        // A new manager is made for each call; without a connection the callback gets the error
        // synchronously and no manager is created.
        if (NetStateUtil.isNetConnetced()) {
            new SplashAdManager().showSplashAd(posId, activity, viewParent, textSkip, timeout, callBack);
        } else {
            callBack.onAdError("无网络连接");
        }
    }


    /**
     * 显示banner广告
     */
    @Deprecated
    public void showBannerAd(Activity activity, final String posId, final ViewGroup adContainer, BannerAdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (NetStateUtil.isNetConnetced()) {
            new BannerAdManager().showBannerAd(activity, posId, adContainer, callBack);
        } else {
            callBack.onBannerAdError("无网络连接");
        }
    }

    /**
     * 显示简介广告
     */
    @Deprecated
    public void showFastAd(Activity activity, final String posId, final FastAdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (NetStateUtil.isNetConnetced()) {
            // Stored before the request starts, replacing any earlier callback, so the static
            // field points at this callback while the request runs until exit sets it to null.
            fastAdCallBack = callBack;
            new FastAdManager().showFastAd(activity, posId, callBack);
        } else {
            callBack.onFastAdError("无网络连接");
        }
    }

    /**
     * 显示全屏广告
     */
    @Deprecated
    public void showScreenAd(Activity activity, final String posId, final ScreenAdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (NetStateUtil.isNetConnetced()) {
            screenAdCallBack = callBack;
            new ScreenAdManager().showScreenAd(activity, posId, callBack);
        } else {
            callBack.onScreenAdError("无网络连接");
        }
    }


    /**
     * 显示图片广告
     *
     * @param activity 上下文环境
     * @param posId    广告代码位
     * @param callBack 广告事件通知回调
     */
    @Deprecated
    public void showImageAd(Context activity, final String posId, final ViewGroup container, final ImageAdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (NetStateUtil.isNetConnetced()) {
            new ImageAdManager().showImageAd(activity, posId, container, null, callBack);
        } else {
            callBack.onImageAdError("无网络连接");
        }
    }


    /**
     * 显示防误触广告
     */
    @Deprecated
    public void showFakeClickedAd(Context activity, final String posId, final FakeClickedAdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (NetStateUtil.isNetConnetced()) {
            // Unlike the other show methods, this manager takes the context, position and callback
            // in its constructor, and showFakeClickedAd takes no arguments.
            new FakeClickedManager(activity, posId, callBack).showFakeClickedAd();
        } else {
            callBack.onFakeClickedAdError("无网络连接");
        }
    }


}
