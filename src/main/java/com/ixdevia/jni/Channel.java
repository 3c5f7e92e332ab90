/*
 * Bridges the Cocos2d-x engine and the Android app. getModule hands out a fixed JSON module
 * description. actionEvent turns a numbered action plus a string payload into dialogs, preference
 * reads, analytics reports or rewarded-video unlock flows, and returns an int. Asynchronous
 * results go back through postJniEvent, which queues the native postEvent onto the GL thread. The
 * engine context is read through Cocos2dxActivity.getContext on every call, and most actions do
 * something only when that context is a PlayerActivity.
 */
package com.ixdevia.jni;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.valmevik.box.corelibrary.bean.DataInfoBean;
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo;
import com.valmevik.box.corelibrary.bean.UnLockNotice;
import com.valmevik.box.corelibrary.utils.ExtKt;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.common.util.click.ClickLimiter;
import app.core.base.common.ad.AdCallback;
import app.core.lib.common.stats.EventParams;
import app.module.box.corelibrary.share.Analytics;
import com.valmevik.box.corelibrary.event.EventBusUtil;
import com.valmevik.box.corelibrary.eventbus.EventMessage;
import app.core.data.local.prefs.UserPrefs;
import app.core.data.local.prefs.VipStore;
import app.core.lib.base.network.BaseObserver;
import app.core.lib.base.network.CommonRequest;
import com.blankj.utilcode.util.ToastUtils;

import game.share.GameSuccessShareDialog;

import support.annotation.nullness.NotNullParam;

import ixdevia.PlayerActivity;
import ixdevia.dialog.CocosDialogManager;

public class Channel {

    /**
     * Fixed JSON module with a 2480 by 3508 size, a background image, a zipUrl and four steps, one
     * per layer folder. Each step lists child parts with an x and y, a source and target image
     * path, a layer number, an index of -1, a partId and a display number. The field is public,
     * static and non-final, so it can be replaced at runtime, and getModule returns whatever it
     * holds at that moment.
     */
    public static String moduleJson = "{\"moduleId\":1,\"width\":2480.0,\"height\":3508.0,\"bg\":\"bg.png\",\"steps\":[{\"childes\":[{\"y\":1960.5,\"x\":1191.0,\"target\":\"layer-1/88-562-2206-1971-1-1-1.png\",\"src\":\"layer-1/1-1.png\",\"layer\":1,\"index\":-1,\"partId\":8,\"number\":\"1\"},{\"y\":2053.0,\"x\":1015.0,\"target\":\"layer-1/225-529-1580-1852-2-1-2.png\",\"src\":\"layer-1/1-2.png\",\"layer\":2,\"index\":-1,\"partId\":4,\"number\":\"2\"},{\"y\":2289.5,\"x\":999.5,\"target\":\"layer-1/606-933-787-571-3-1-3.png\",\"src\":\"layer-1/1-3.png\",\"layer\":3,\"index\":-1,\"partId\":6,\"number\":\"3\"},{\"y\":1324.5,\"x\":1539.5,\"target\":\"layer-1/1169-1700-741-967-3-1-4.png\",\"src\":\"layer-1/1-4.png\",\"layer\":3,\"index\":-1,\"partId\":0,\"number\":\"4\"},{\"y\":1755.5,\"x\":1140.5,\"target\":\"layer-1/467-1024-1347-1457-4-1-5.png\",\"src\":\"layer-1/1-5.png\",\"layer\":4,\"index\":-1,\"partId\":5,\"number\":\"5\"},{\"y\":1130.5,\"x\":1119.5,\"target\":\"layer-1/68-2171-2103-413-2-1-6.png\",\"src\":\"layer-1/1-6.png\",\"layer\":2,\"index\":-1,\"partId\":7,\"number\":\"6\"},{\"y\":711.5,\"x\":2047.5,\"target\":\"layer-1/1917-2645-261-303-1-1-7.png\",\"src\":\"layer-1/1-7.png\",\"layer\":1,\"index\":-1,\"partId\":2,\"number\":\"7\"},{\"y\":690.0,\"x\":2238.0,\"target\":\"layer-1/2123-2649-230-338-1-1-8.png\",\"src\":\"layer-1/1-8.png\",\"layer\":1,\"index\":-1,\"partId\":3,\"number\":\"8\"},{\"y\":1552.5,\"x\":1266.0,\"target\":\"layer-1/1203-1884-126-143-5-1-9.png\",\"src\":\"layer-1/1-9.png\",\"layer\":5,\"index\":-1,\"partId\":1,\"number\":\"9\"}],\"layer\":\"layer-1\"},{\"childes\":[{\"y\":2883.5,\"x\":1405.5,\"target\":\"layer-2/629-169-1553-911-3-2-1.png\",\"src\":\"layer-2/2-1.png\",\"layer\":3,\"index\":-1,\"partId\":17,\"number\":\"1\"},{\"y\":2792.0,\"x\":1445.0,\"target\":\"layer-2/1229-552-432-328-2-2-2.png\",\"src\":\"layer-2/2-2.png\",\"layer\":2,\"index\":-1,\"partId\":9,\"number\":\"2\"},{\"y\":716.5,\"x\":610.5,\"target\":\"layer-2/373-2591-475-401-1-2-3.png\",\"src\":\"layer-2/2-3.png\",\"layer\":1,\"index\":-1,\"partId\":16,\"number\":\"3\"},{\"y\":559.0,\"x\":1324.5,\"target\":\"layer-2/857-2721-935-456-1-2-4.png\",\"src\":\"layer-2/2-4.png\",\"layer\":1,\"index\":-1,\"partId\":18,\"number\":\"4\"},{\"y\":2531.5,\"x\":1701.0,\"target\":\"layer-2/1657-913-88-127-2-2-5.png\",\"src\":\"layer-2/2-5.png\",\"layer\":2,\"index\":-1,\"partId\":11,\"number\":\"5\"},{\"y\":2506.5,\"x\":1752.5,\"target\":\"layer-2/1677-946-151-111-2-2-6.png\",\"src\":\"layer-2/2-6.png\",\"layer\":2,\"index\":-1,\"partId\":12,\"number\":\"6\"},{\"y\":2404.0,\"x\":1752.5,\"target\":\"layer-2/1682-1072-141-64-2-2-7.png\",\"src\":\"layer-2/2-7.png\",\"layer\":2,\"index\":-1,\"partId\":13,\"number\":\"7\"},{\"y\":2571.5,\"x\":401.5,\"target\":\"layer-2/158-824-487-225-3-2-8.png\",\"src\":\"layer-2/2-8.png\",\"layer\":3,\"index\":-1,\"partId\":10,\"number\":\"8\"},{\"y\":605.0,\"x\":327.5,\"target\":\"layer-2/249-2813-157-180-2-2-9.png\",\"src\":\"layer-2/2-9.png\",\"layer\":2,\"index\":-1,\"partId\":14,\"number\":\"9\"},{\"y\":3084.0,\"x\":434.0,\"target\":\"layer-2/282-279-304-290-1-2-10.png\",\"src\":\"layer-2/2-10.png\",\"layer\":1,\"index\":-1,\"partId\":15,\"number\":\"10\"}],\"layer\":\"layer-2\"},{\"childes\":[{\"y\":2329.5,\"x\":184.5,\"target\":\"layer-3/130-1096-109-165-1-3-1.png\",\"src\":\"layer-3/3-1.png\",\"layer\":1,\"index\":-1,\"partId\":19,\"number\":\"1\"},{\"y\":1604.0,\"x\":223.5,\"target\":\"layer-3/164-1822-119-164-2-3-2.png\",\"src\":\"layer-3/3-2.png\",\"layer\":2,\"index\":-1,\"partId\":20,\"number\":\"2\"},{\"y\":1348.5,\"x\":353.0,\"target\":\"layer-3/231-2001-244-317-2-3-3.png\",\"src\":\"layer-3/3-3.png\",\"layer\":2,\"index\":-1,\"partId\":27,\"number\":\"3\"},{\"y\":1910.5,\"x\":424.0,\"target\":\"layer-3/328-1503-192-189-2-3-4.png\",\"src\":\"layer-3/3-4.png\",\"layer\":2,\"index\":-1,\"partId\":28,\"number\":\"4\"},{\"y\":1681.0,\"x\":428.0,\"target\":\"layer-3/380-1779-96-96-2-3-5.png\",\"src\":\"layer-3/3-5.png\",\"layer\":2,\"index\":-1,\"partId\":30,\"number\":\"5\"},{\"y\":408.5,\"x\":481.5,\"target\":\"layer-3/356-3043-251-113-1-3-6.png\",\"src\":\"layer-3/3-6.png\",\"layer\":1,\"index\":-1,\"partId\":29,\"number\":\"6\"},{\"y\":480.5,\"x\":496.5,\"target\":\"layer-3/433-2967-127-121-1-3-7.png\",\"src\":\"layer-3/3-7.png\",\"layer\":1,\"index\":-1,\"partId\":31,\"number\":\"7\"},{\"y\":1390.5,\"x\":1972.5,\"target\":\"layer-3/1859-2006-227-223-2-3-8.png\",\"src\":\"layer-3/3-8.png\",\"layer\":2,\"index\":-1,\"partId\":21,\"number\":\"8\"},{\"y\":1635.5,\"x\":1978.5,\"target\":\"layer-3/1914-1806-129-133-2-3-9.png\",\"src\":\"layer-3/3-9.png\",\"layer\":2,\"index\":-1,\"partId\":22,\"number\":\"9\"},{\"y\":1287.5,\"x\":2195.5,\"target\":\"layer-3/2109-2074-173-293-2-3-10.png\",\"src\":\"layer-3/3-10.png\",\"layer\":2,\"index\":-1,\"partId\":25,\"number\":\"10\"},{\"y\":2850.0,\"x\":669.0,\"target\":\"layer-3/532-593-274-130-4-3-11.png\",\"src\":\"layer-3/3-11.png\",\"layer\":4,\"index\":-1,\"partId\":32,\"number\":\"11\"},{\"y\":972.5,\"x\":2138.5,\"target\":\"layer-3/2069-2473-139-125-1-3-12.png\",\"src\":\"layer-3/3-12.png\",\"layer\":1,\"index\":-1,\"partId\":24,\"number\":\"12\"},{\"y\":2936.5,\"x\":2153.0,\"target\":\"layer-3/2116-527-74-89-1-3-13.png\",\"src\":\"layer-3/3-13.png\",\"layer\":1,\"index\":-1,\"partId\":26,\"number\":\"13\"},{\"y\":2915.0,\"x\":2077.0,\"target\":\"layer-3/2040-526-74-134-1-3-14.png\",\"src\":\"layer-3/3-14.png\",\"layer\":1,\"index\":-1,\"partId\":23,\"number\":\"14\"}],\"layer\":\"layer-3\"},{\"childes\":[{\"y\":2139.0,\"x\":504.0,\"target\":\"layer-4/416-1280-176-178-3-4-1.png\",\"src\":\"layer-4/4-1.png\",\"layer\":3,\"index\":-1,\"partId\":42,\"number\":\"1\"},{\"y\":2985.5,\"x\":763.0,\"target\":\"layer-4/694-460-138-125-4-4-2.png\",\"src\":\"layer-4/4-2.png\",\"layer\":4,\"index\":-1,\"partId\":44,\"number\":\"2\"},{\"y\":1517.5,\"x\":907.5,\"target\":\"layer-4/725-1724-365-533-5-4-3.png\",\"src\":\"layer-4/4-3.png\",\"layer\":5,\"index\":-1,\"partId\":45,\"number\":\"3\"},{\"y\":3252.5,\"x\":1001.5,\"target\":\"layer-4/958-238-87-35-1-4-4.png\",\"src\":\"layer-4/4-4.png\",\"layer\":1,\"index\":-1,\"partId\":46,\"number\":\"4\"},{\"y\":2461.0,\"x\":1261.0,\"target\":\"layer-4/1099-970-324-154-5-4-5.png\",\"src\":\"layer-4/4-5.png\",\"layer\":5,\"index\":-1,\"partId\":33,\"number\":\"5\"},{\"y\":1482.0,\"x\":1511.5,\"target\":\"layer-4/1403-1948-217-156-4-4-6.png\",\"src\":\"layer-4/4-6.png\",\"layer\":4,\"index\":-1,\"partId\":34,\"number\":\"6\"},{\"y\":1696.0,\"x\":2106.0,\"target\":\"layer-4/2058-1763-96-98-2-4-7.png\",\"src\":\"layer-4/4-7.png\",\"layer\":2,\"index\":-1,\"partId\":39,\"number\":\"7\"},{\"y\":2318.5,\"x\":1971.5,\"target\":\"layer-4/1895-1119-153-141-2-4-8.png\",\"src\":\"layer-4/4-8.png\",\"layer\":2,\"index\":-1,\"partId\":38,\"number\":\"8\"},{\"y\":2055.5,\"x\":1752.0,\"target\":\"layer-4/1711-1414-82-77-2-4-9.png\",\"src\":\"layer-4/4-9.png\",\"layer\":2,\"index\":-1,\"partId\":35,\"number\":\"9\"},{\"y\":1970.0,\"x\":2085.5,\"target\":\"layer-4/1849-1424-473-228-2-4-10.png\",\"src\":\"layer-4/4-10.png\",\"layer\":2,\"index\":-1,\"partId\":37,\"number\":\"10\"},{\"y\":2361.5,\"x\":2157.5,\"target\":\"layer-4/2106-1064-103-165-2-4-11.png\",\"src\":\"layer-4/4-11.png\",\"layer\":2,\"index\":-1,\"partId\":40,\"number\":\"11\"},{\"y\":1605.0,\"x\":2169.5,\"target\":\"layer-4/2110-1821-119-164-2-4-12.png\",\"src\":\"layer-4/4-12.png\",\"layer\":2,\"index\":-1,\"partId\":41,\"number\":\"12\"},{\"y\":909.5,\"x\":755.0,\"target\":\"layer-4/674-2541-162-115-1-4-13.png\",\"src\":\"layer-4/4-13.png\",\"layer\":1,\"index\":-1,\"partId\":43,\"number\":\"13\"},{\"y\":2166.5,\"x\":1853.0,\"target\":\"layer-4/1797-1290-112-103-2-4-14.png\",\"src\":\"layer-4/4-14.png\",\"layer\":2,\"index\":-1,\"partId\":36,\"number\":\"14\"}],\"layer\":\"layer-4\"}],\"zipUrl\":\"https://assets.example/other/m2.zip\"}";


    /**
     * Returns the current moduleJson reference as it is, without parsing it.
     */
    public static String getModule(){
        return moduleJson;
    }

    /**
     * Runs native postEvent on the GL render thread instead of the caller's thread, so UI or
     * network callbacks can use it. If the context is not a Cocos2dxActivity or has no
     * GLSurfaceView, the event is dropped with no error and no retry.
     */
    public static void postJniEvent(int action, String data) {
        Context context = Cocos2dxActivity.getContext();
        if (context != null && context instanceof Cocos2dxActivity) {
            GLSurfaceView glSurfaceView = ((Cocos2dxActivity) context).getGLSurfaceView();
            if (glSurfaceView != null) {
                // queueEvent defers the runnable, so postEvent runs later and its int result is
                // discarded.
                glSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        postEvent(action, data);
                    }
                });
            }
        }
    }

    /**
     * Dispatches one numbered action, with data as an optional string argument. Actions 100, 111
     * and 113 return a value. Every other action, including 101 and unknown numbers, returns 1
     * after its side effects. The reward flow in case 116 finishes asynchronously and reports its
     * outcome through postJniEvent, not through this return value.
     */
    public static int actionEvent(int action, String data) {
        // Read once per call. The reward cases capture it in their runnables, so it must stay
        // effectively final.
        Context context = Cocos2dxActivity.getContext();
        switch (action) {
            // Back handling fires only when data is exactly "1". data must not be null here,
            // because equals is called on it.
            case -1:
                if (data.equals("1")) {
                    CocosDialogManager.INSTANCE.handleBackEvent();
                }
                break;
            case 100:
                // Returns the tip count instead of the usual 1, so no tips left returns 0.
                return UserPrefs.INSTANCE.getTipsCountLeft();
            case 101:
                break;
            case 102:
                CocosDialogManager.INSTANCE.showHintDialog();
                break;
            case 103:
                CocosDialogManager.INSTANCE.showExchangeBulb();
                break;
            case 104:
                CocosDialogManager.INSTANCE.showVipDialog();
                break;
            // The unlock dialog needs both loaded detail info and non-empty data, or nothing is
            // shown. The false flag separates it from case 108, which passes true and does not
            // check data.
            case 105:
                if (context instanceof PlayerActivity) {
                    TieTuDetailInfo detailInfo = ((PlayerActivity) context).getDetailInfo();
                    if (detailInfo != null && !TextUtils.isEmpty(data)) {
                        CocosDialogManager.INSTANCE.showUnlockDialog(detailInfo.getId(), data, false);
                    }
                }
                break;
            // Shows the share dialog with the preview and share preview of the current detail
            // info. Nothing happens until detail info is loaded.
            case 106:
                if (context instanceof PlayerActivity) {
                    PlayerActivity activity = (PlayerActivity) context;
                    TieTuDetailInfo detailInfo = activity.getDetailInfo();
                    if (detailInfo != null) {
                        GameSuccessShareDialog.show(activity.getSupportFragmentManager(), detailInfo.getPreview(), detailInfo.getShare_preview());
                    }
                }
                break;
            case 107:
                if (context instanceof PlayerActivity) {
                    ((PlayerActivity) context).refreshState();
                }
                break;
            case 108:
                if (context instanceof PlayerActivity) {
                    TieTuDetailInfo detailInfo = ((PlayerActivity) context).getDetailInfo();
                    if (detailInfo != null) {
                        CocosDialogManager.INSTANCE.showUnlockDialog(detailInfo.getId(), data, true);
                    }
                }
                break;
            // data is forwarded as a numeric code; umStatistics lists the codes it reports.
            case 109:
                // Opens the dialog and reports treasure_get together; case 117 reports the same
                // event name.
                umStatistics(data);
                break;
            case 110:
                CocosDialogManager.INSTANCE.showTreasureDialog();
                Analytics.INSTANCE.report("treasure_get", EventParams.INSTANCE.create());
                break;
            case 111:
                // 1 when VipStore is enabled, else 0.
                return VipStore.INSTANCE.isEnabled() ? 1 : 0;
            case 112:
                if (context instanceof PlayerActivity) {
                    // ClickLimiter gates the detail dialog under the key gameVipClick with a 1000L
                    // argument. The vip_001 report below still fires on every call, whatever the
                    // context.
                    if (ClickLimiter.isAllowed("gameVipClick", 1000L)) {
                        CocosDialogManager.INSTANCE.showDetailDialog(((PlayerActivity) context).getSupportFragmentManager(), "游戏详情");
                    }
                }
                Analytics.INSTANCE.report("vip_001", EventParams.INSTANCE.create());
                break;
            case 113:
                // 1 when free tips remain, else 0.
                return UserPrefs.INSTANCE.hasFreeTips() ? 1 : 0;
            case 114:
                CocosDialogManager.INSTANCE.showVipOpenDialog();
                Analytics.INSTANCE.report("vip_open_alert", EventParams.INSTANCE.create());
                break;
            case 115:
                Analytics.INSTANCE.report("picture_unlock_alert", EventParams.INSTANCE.create());
                break;
            case 116:
                // Rewarded video that unlocks the current sticker. It shows a loading view and an
                // ad, so it is posted with runOnUiThread, and this method returns 1 before the
                // outcome is known.
                if (context instanceof PlayerActivity) {
                    ((PlayerActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlayerActivity activity = (PlayerActivity) context;
                            // Loading is shown before the ad request and hidden by whichever
                            // callback arrives: error, video loaded or success.
                            ExtKt.showLoading(activity);
                            CocosDialogManager.INSTANCE.showRewardVideo(activity,
                                    "REWARD_VIDEO_PLACEMENT_ID",
                                    "游戏详情",
                                    new AdCallback() {
                                        @Override
                                        public void onError(@NotNullParam String s) {
                                            ExtKt.hideLoading();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            ExtKt.hideLoading();
                                            // stickerId is read when the ad succeeds, not when the
                                            // action arrived. If it changes while the ad plays,
                                            // the newer value is unlocked.
                                            int stickerId = ((PlayerActivity) context).stickerId;
                                            // Unlock request with arguments stickerId, 2 and 0.
                                            // Case 117 calls the same request with 0, 3 and the
                                            // reward count.
                                            CommonRequest.INSTANCE.unlockSticker(stickerId, 2, 0).subscribe(new BaseObserver<DataInfoBean>() {
                                                @Override
                                                public void onRspError(int code, @NotNullParam String msg, boolean showToast) {
                                                    // Forces showToast to true whatever the caller
                                                    // passed, then posts action 1010 to native code.
                                                    super.onRspError(code, msg, true);
                                                    postJniEvent(1010, "");
                                                }

                                                @Override
                                                public void onResult(@NotNullParam DataInfoBean bean) {
                                                    ToastUtils.showShort("解锁成功");
                                                    // Notifies event-bus listeners with message code 12,
                                                    // carrying an UnLockNotice of type 2 and the sticker
                                                    // id. It then posts 1009 to native code on the GL
                                                    // thread.
                                                    UnLockNotice notice = new UnLockNotice(2, stickerId, null);
                                                    EventBusUtil.post(new EventMessage(12, notice));
                                                    postJniEvent(1009, "");
                                                }
                                            });
                                        }

                                        @Override
                                        public void onVideoLoadSuccess() {
                                            ExtKt.hideLoading();
                                            // Reports picture_video_view when the ad video loads,
                                            // after hiding the loading view.
                                            Analytics.INSTANCE.report("picture_video_view", EventParams.INSTANCE.create());
                                        }
                                    }, true);
                        }
                    });
                }
                break;
            case 117:
                // data is the reward count. For example, data "5" gives num 5: a rewarded video
                // plays, and on success unlockSticker(0, 3, 5) runs and a result dialog shows "5".
                // Empty data, or data for which toIntOrDefault gives 0, skips the whole case,
                // analytics included.
                if (!TextUtils.isEmpty(data) && ExtKt.toIntOrDefault(data, 0) != 0) {
                    // treasure_get is reported before the ad plays, even when the context is not a
                    // PlayerActivity.
                    Analytics.INSTANCE.report("treasure_get", EventParams.INSTANCE.create());
                    // Parsed again into a local that the nested callbacks capture.
                    int num = ExtKt.toIntOrDefault(data, 0);
                    if (context instanceof PlayerActivity) {
                        ((PlayerActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PlayerActivity context1 = (PlayerActivity) context;
                                ExtKt.showLoading(context1);
                                CocosDialogManager.INSTANCE.showRewardVideo(context1,
                                        "REWARD_VIDEO_PLACEMENT_ID",
                                        "游戏详情",
                                        new AdCallback() {
                                            @Override
                                            public void onError(@NotNullParam String s) {
                                                ExtKt.hideLoading();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                ExtKt.hideLoading();
                                                // There is no onRspError override here, so server
                                                // errors take BaseObserver's own handling and
                                                // nothing is posted back to native code.
                                                CommonRequest.INSTANCE.unlockSticker(0, 3, num).subscribe(new BaseObserver<DataInfoBean>() {
                                                    @Override
                                                    public void onResult(@NotNullParam DataInfoBean bean) {
                                                        // The tip count is stored only when a bean arrives;
                                                        // the result dialog is shown either way.
                                                        if (bean != null) {
                                                            UserPrefs.INSTANCE.setTipsCount(bean.getTips_count());
                                                        }
                                                        // Result dialog of type 2, showing num as text
                                                        // rather than any count from the server.
                                                        CocosDialogManager.INSTANCE.showRewardResultDialog(context1,
                                                                context1.getSupportFragmentManager(),
                                                                2,
                                                                String.valueOf(num),
                                                                "",
                                                                null);
                                                    }
                                                });
                                            }

                                            // Left empty, so unlike case 116 the loading view here
                                            // is hidden only by onError or onSuccess.
                                            @Override
                                            public void onVideoLoadSuccess() {

                                            }
                                        }, true);
                            }
                        });
                    }
                }
                break;
        }
        // Default result for every action that does not return early.
        return 1;
    }

    /**
     * Maps a numeric string code to an analytics event; unknown codes are ignored. A null number
     * throws NullPointerException, because a switch on a String calls hashCode.
     */
    public static void umStatistics(String number) {
        switch (number) {
            case "10000"://关闭音乐
                Analytics.INSTANCE.report("music_close", EventParams.INSTANCE.create());
                break;
            case "10001"://切换音乐
                Analytics.INSTANCE.report("music_next", EventParams.INSTANCE.create());
                break;
            // The only code whose report carries an extra parameter, a from value.
            case "10002":
                Analytics.INSTANCE.report("map_again", EventParams.INSTANCE.create("from", "贴图功能页面"));
                break;
        }
    }

    /**
     * Implemented in native code. In this class it is called only from postJniEvent's runnable, so
     * it runs on the GL thread.
     */
    public native static int postEvent(int action, String data);
}
