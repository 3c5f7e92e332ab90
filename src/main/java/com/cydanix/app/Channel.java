/*
 * Dispatches integer-coded requests, each with a string argument, against the running
 * Cocos2dxActivity. Each request type does one of these things: opens a dialog, starts a download,
 * a share sheet or a reward video, logs an analytics event, or returns a status value such as a
 * count or a 1/0 flag. Results that arrive later, such as the outcome of the sticker unlock
 * request, go back to native code through postJniEvent. That method queues the native postEvent
 * call on the GL surface thread. getModule hands out a fixed JSON layout string, and umStatistics
 * turns string flags into analytics events.
 */
package com.cydanix.app;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import cocos.FindGameActivity;
import cocos.dialog.CocosDialogManager;

import com.valmevik.box.corelibrary.bean.DataInfoBean;
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo;
import com.valmevik.box.corelibrary.utils.ExtKt;

import share.dialog.ShareDialog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.jetbrains.annotations.Nullable;

import base.lib.module.common.ad.AdCallback;
import app.module.box.corelibrary.share.Analytics;
import app.core.lib.common.stats.EventParams;
import base.lib.module.common.api.Api;
import base.lib.module.common.api.ApiObserver;
import base.lib.module.common.ui.dialog.VipHelper;
import com.app.base.common.utils.Logger;
import base.lib.module.common.vip.IotVip;
import app.core.data.local.prefs.VipStore;

/**
 * Holds only static members and no instance state. The current activity is looked up on each call
 * through Cocos2dxActivity.getContext().
 */
public class Channel {

    /**
     * Only the query types return a meaningful value: 100 yields the tips count, and 111 and 113
     * yield 1 or 0. Every other branch, including unknown types that reach default, returns 1, so
     * a 1 does not confirm that any work was done. Branches that need FindGameActivity silently do
     * nothing when the current context is another activity or null.
     */
    public static int actionEvent(int type, String data) {
        // Fetched once and captured by the Runnable in case 116. The reward callbacks therefore
        // use the activity that was current when actionEvent ran, not whichever is current when
        // they fire.
        Context context = Cocos2dxActivity.getContext();

        switch (type) {
            case 100:
                // Returns the count directly, the only branch whose result is not limited to 0 or
                // 1.
                return IotVip.INSTANCE.getTipsCount();
            case -1:
                // data must be non-null here, since equals is called on it. Any value other than
                // "1" leaves the quit dialog open but still returns 1.
                if (data.equals("1")) {
                    CocosDialogManager.Companion.dismissQuitDialog();
                }
                return 1;
            case 102:
                CocosDialogManager.Companion.showQuitDialog();
                return 1;
            case 103:
                CocosDialogManager.Companion.showSettingDialog();
                return 1;
            case 104:
                CocosDialogManager.Companion.showHelpDialog();
                return 1;

            case 105:
                if (context instanceof FindGameActivity) {
                    TieTuDetailInfo detailInfo = ((FindGameActivity) context).getDetailInfo();
                    // Skips the download when data is null or empty, while case 108 passes data
                    // through unchecked. Both cases need the activity's detail info for the id.
                    if (detailInfo != null && !TextUtils.isEmpty(data)) {
                        CocosDialogManager.Companion.downloadMp3(detailInfo.getId(), data, false);
                    }
                }
                return 1;

            case 108:
                if (context instanceof FindGameActivity) {
                    TieTuDetailInfo detailInfo = ((FindGameActivity) context).getDetailInfo();
                    if (detailInfo != null) {
                        // Apart from the missing empty check, the only difference from case 105 is
                        // that true is passed as the last argument instead of false.
                        CocosDialogManager.Companion.downloadMp3(detailInfo.getId(), data, true);
                    }
                }
                return 1;
            case 106:
                if (context instanceof FindGameActivity) {
                    FindGameActivity findGameActivity = (FindGameActivity) context;
                    TieTuDetailInfo detailInfo = findGameActivity.getDetailInfo();
                    if (detailInfo != null) {
                        // Passes both preview fields of the detail info to the share dialog
                        // through the activity's support fragment manager.
                        ShareDialog.show(findGameActivity.getSupportFragmentManager(), detailInfo.getPreview(), detailInfo.getShare_preview());
                    }
                }

                return 1;
            case 107:
                if (context instanceof FindGameActivity) {
                    ((FindGameActivity) context).dismissLoadingDialog();
                }
                return 1;
            case 109:
                // Forwards data as the flag; see umStatistics for which flags produce events.
                umStatistics(data);
                return 1;
            case 110:
                CocosDialogManager.Companion.showTreasureDialog();
                // The treasure dialog and its analytics event fire together with no context check.
                Analytics.Companion.onEvent("treasure_get", EventParams.Companion.build());
                return 1;
            case 111:
                // Reads VIP status from VipStore and reports it as 1 or 0, while case 113 asks
                // IotVip instead.
                return VipStore.Companion.isVip() ? 1 : 0;

            case 113:
                return IotVip.INSTANCE.isLoggedInVip() ? 1 : 0;

            case 112:
                if (context instanceof FindGameActivity) {
                    // The login dialog needs a fragment manager, so it only opens from
                    // FindGameActivity. The vip_001 event is logged whatever the context is.
                    VipHelper.Companion.showLogin(((FindGameActivity) context).getSupportFragmentManager(), "游戏详情");
                }
                Analytics.Companion.onEvent("vip_001", EventParams.Companion.build());
                return 1;
            case 114:
                CocosDialogManager.Companion.showVipOpenDialog();
                Analytics.Companion.onEvent("vip_open_alert", EventParams.Companion.build());
                return 1;
            case 115:
                CocosDialogManager.Companion.showGameCandyUnlock();
                Analytics.Companion.onEvent("picture_unlock_alert", EventParams.Companion.build());
                return 1;
            case 116:
                // The whole reward flow is posted to the UI thread, and actionEvent returns 1 at
                // once, before the video has loaded or been watched.
                if (context instanceof FindGameActivity) {

                    ((FindGameActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FindGameActivity activity = (FindGameActivity) context;
                            // Shows a loading dialog that each of the three callbacks below
                            // dismisses.
                            ExtKt.showDialog(activity);

                            // The fixed strings and the final true argument are passed unchanged.
                            // Only the success callback leads to the unlock request.
                            VipHelper.Companion.showRewardVideo(activity, "777", "游戏详情", new AdCallback() {
                                @Override
                                public void onVideoLoadSuccess() {
                                    // Closes the loading dialog once the video has loaded and logs
                                    // the view event.
                                    ExtKt.dismissDialog();
                                    Analytics.Companion.onEvent("picture_video_view", EventParams.Companion.build());
                                }

                                @Override
                                public void onError(@Nullable String message) {
                                    // On error the dialog is closed and nothing is unlocked or
                                    // reported to native code.
                                    ExtKt.dismissDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    ExtKt.dismissDialog();
                                    // Reads stickerId at success time, so it reflects the
                                    // activity's field after the video, not its value when type
                                    // 116 arrived.
                                    int stickerId = ((FindGameActivity) context).stickerId;
                                    // Sends the unlock request for the sticker. The outcome
                                    // reaches native code asynchronously as event 1009 on a result
                                    // or 1010 on an error, each with an empty string.
                                    Api.INSTANCE.unlock(stickerId, 2, 0).subscribe(new ApiObserver<DataInfoBean>() {
                                        @Override
                                        public void onResult(@Nullable DataInfoBean dataInfoBean) {
                                            Logger.Companion.log("解锁成功");
                                            postJniEvent(1009, "");
                                        }

                                        @Override
                                        public void onRspError(int code, @Nullable String message, boolean isExpose) {
                                            // Passes true for isExpose regardless of the value
                                            // received, then tells native code that the unlock
                                            // failed.
                                            super.onRspError(code, message, true);
                                            postJniEvent(1010, "");
                                        }
                                    });
                                }
                            }, true);

                        }
                    });

                }
                return 1;

            // Unknown types fall through to the final return 1.
            default:
                break;
        }


        return 1;
    }

    /**
     * JSON layout holding the module id, canvas width and height, a background image and a steps
     * array. Each step names a layer folder and lists childes entries with x and y, target and src
     * image paths, a layer number, an index, a partId and a number label. It is a public mutable
     * static, so any code can replace what getModule returns.
     */
    public static String moduleJson = "{\"moduleId\":1,\"width\":2480.0,\"height\":3508.0,\"bg\":\"bg.png\",\"steps\":[{\"childes\":[{\"y\":1960.5,\"x\":1191.0,\"target\":\"layer-1/88-562-2206-1971-1-1-1.png\",\"src\":\"layer-1/1-1.png\",\"layer\":1,\"index\":-1,\"partId\":8,\"number\":\"1\"},{\"y\":2053.0,\"x\":1015.0,\"target\":\"layer-1/225-529-1580-1852-2-1-2.png\",\"src\":\"layer-1/1-2.png\",\"layer\":2,\"index\":-1,\"partId\":4,\"number\":\"2\"},{\"y\":2289.5,\"x\":999.5,\"target\":\"layer-1/606-933-787-571-3-1-3.png\",\"src\":\"layer-1/1-3.png\",\"layer\":3,\"index\":-1,\"partId\":6,\"number\":\"3\"},{\"y\":1324.5,\"x\":1539.5,\"target\":\"layer-1/1169-1700-741-967-3-1-4.png\",\"src\":\"layer-1/1-4.png\",\"layer\":3,\"index\":-1,\"partId\":0,\"number\":\"4\"},{\"y\":1755.5,\"x\":1140.5,\"target\":\"layer-1/467-1024-1347-1457-4-1-5.png\",\"src\":\"layer-1/1-5.png\",\"layer\":4,\"index\":-1,\"partId\":5,\"number\":\"5\"},{\"y\":1130.5,\"x\":1119.5,\"target\":\"layer-1/68-2171-2103-413-2-1-6.png\",\"src\":\"layer-1/1-6.png\",\"layer\":2,\"index\":-1,\"partId\":7,\"number\":\"6\"},{\"y\":711.5,\"x\":2047.5,\"target\":\"layer-1/1917-2645-261-303-1-1-7.png\",\"src\":\"layer-1/1-7.png\",\"layer\":1,\"index\":-1,\"partId\":2,\"number\":\"7\"},{\"y\":690.0,\"x\":2238.0,\"target\":\"layer-1/2123-2649-230-338-1-1-8.png\",\"src\":\"layer-1/1-8.png\",\"layer\":1,\"index\":-1,\"partId\":3,\"number\":\"8\"},{\"y\":1552.5,\"x\":1266.0,\"target\":\"layer-1/1203-1884-126-143-5-1-9.png\",\"src\":\"layer-1/1-9.png\",\"layer\":5,\"index\":-1,\"partId\":1,\"number\":\"9\"}],\"layer\":\"layer-1\"},{\"childes\":[{\"y\":2883.5,\"x\":1405.5,\"target\":\"layer-2/629-169-1553-911-3-2-1.png\",\"src\":\"layer-2/2-1.png\",\"layer\":3,\"index\":-1,\"partId\":17,\"number\":\"1\"},{\"y\":2792.0,\"x\":1445.0,\"target\":\"layer-2/1229-552-432-328-2-2-2.png\",\"src\":\"layer-2/2-2.png\",\"layer\":2,\"index\":-1,\"partId\":9,\"number\":\"2\"},{\"y\":716.5,\"x\":610.5,\"target\":\"layer-2/373-2591-475-401-1-2-3.png\",\"src\":\"layer-2/2-3.png\",\"layer\":1,\"index\":-1,\"partId\":16,\"number\":\"3\"},{\"y\":559.0,\"x\":1324.5,\"target\":\"layer-2/857-2721-935-456-1-2-4.png\",\"src\":\"layer-2/2-4.png\",\"layer\":1,\"index\":-1,\"partId\":18,\"number\":\"4\"},{\"y\":2531.5,\"x\":1701.0,\"target\":\"layer-2/1657-913-88-127-2-2-5.png\",\"src\":\"layer-2/2-5.png\",\"layer\":2,\"index\":-1,\"partId\":11,\"number\":\"5\"},{\"y\":2506.5,\"x\":1752.5,\"target\":\"layer-2/1677-946-151-111-2-2-6.png\",\"src\":\"layer-2/2-6.png\",\"layer\":2,\"index\":-1,\"partId\":12,\"number\":\"6\"},{\"y\":2404.0,\"x\":1752.5,\"target\":\"layer-2/1682-1072-141-64-2-2-7.png\",\"src\":\"layer-2/2-7.png\",\"layer\":2,\"index\":-1,\"partId\":13,\"number\":\"7\"},{\"y\":2571.5,\"x\":401.5,\"target\":\"layer-2/158-824-487-225-3-2-8.png\",\"src\":\"layer-2/2-8.png\",\"layer\":3,\"index\":-1,\"partId\":10,\"number\":\"8\"},{\"y\":605.0,\"x\":327.5,\"target\":\"layer-2/249-2813-157-180-2-2-9.png\",\"src\":\"layer-2/2-9.png\",\"layer\":2,\"index\":-1,\"partId\":14,\"number\":\"9\"},{\"y\":3084.0,\"x\":434.0,\"target\":\"layer-2/282-279-304-290-1-2-10.png\",\"src\":\"layer-2/2-10.png\",\"layer\":1,\"index\":-1,\"partId\":15,\"number\":\"10\"}],\"layer\":\"layer-2\"},{\"childes\":[{\"y\":2329.5,\"x\":184.5,\"target\":\"layer-3/130-1096-109-165-1-3-1.png\",\"src\":\"layer-3/3-1.png\",\"layer\":1,\"index\":-1,\"partId\":19,\"number\":\"1\"},{\"y\":1604.0,\"x\":223.5,\"target\":\"layer-3/164-1822-119-164-2-3-2.png\",\"src\":\"layer-3/3-2.png\",\"layer\":2,\"index\":-1,\"partId\":20,\"number\":\"2\"},{\"y\":1348.5,\"x\":353.0,\"target\":\"layer-3/231-2001-244-317-2-3-3.png\",\"src\":\"layer-3/3-3.png\",\"layer\":2,\"index\":-1,\"partId\":27,\"number\":\"3\"},{\"y\":1910.5,\"x\":424.0,\"target\":\"layer-3/328-1503-192-189-2-3-4.png\",\"src\":\"layer-3/3-4.png\",\"layer\":2,\"index\":-1,\"partId\":28,\"number\":\"4\"},{\"y\":1681.0,\"x\":428.0,\"target\":\"layer-3/380-1779-96-96-2-3-5.png\",\"src\":\"layer-3/3-5.png\",\"layer\":2,\"index\":-1,\"partId\":30,\"number\":\"5\"},{\"y\":408.5,\"x\":481.5,\"target\":\"layer-3/356-3043-251-113-1-3-6.png\",\"src\":\"layer-3/3-6.png\",\"layer\":1,\"index\":-1,\"partId\":29,\"number\":\"6\"},{\"y\":480.5,\"x\":496.5,\"target\":\"layer-3/433-2967-127-121-1-3-7.png\",\"src\":\"layer-3/3-7.png\",\"layer\":1,\"index\":-1,\"partId\":31,\"number\":\"7\"},{\"y\":1390.5,\"x\":1972.5,\"target\":\"layer-3/1859-2006-227-223-2-3-8.png\",\"src\":\"layer-3/3-8.png\",\"layer\":2,\"index\":-1,\"partId\":21,\"number\":\"8\"},{\"y\":1635.5,\"x\":1978.5,\"target\":\"layer-3/1914-1806-129-133-2-3-9.png\",\"src\":\"layer-3/3-9.png\",\"layer\":2,\"index\":-1,\"partId\":22,\"number\":\"9\"},{\"y\":1287.5,\"x\":2195.5,\"target\":\"layer-3/2109-2074-173-293-2-3-10.png\",\"src\":\"layer-3/3-10.png\",\"layer\":2,\"index\":-1,\"partId\":25,\"number\":\"10\"},{\"y\":2850.0,\"x\":669.0,\"target\":\"layer-3/532-593-274-130-4-3-11.png\",\"src\":\"layer-3/3-11.png\",\"layer\":4,\"index\":-1,\"partId\":32,\"number\":\"11\"},{\"y\":972.5,\"x\":2138.5,\"target\":\"layer-3/2069-2473-139-125-1-3-12.png\",\"src\":\"layer-3/3-12.png\",\"layer\":1,\"index\":-1,\"partId\":24,\"number\":\"12\"},{\"y\":2936.5,\"x\":2153.0,\"target\":\"layer-3/2116-527-74-89-1-3-13.png\",\"src\":\"layer-3/3-13.png\",\"layer\":1,\"index\":-1,\"partId\":26,\"number\":\"13\"},{\"y\":2915.0,\"x\":2077.0,\"target\":\"layer-3/2040-526-74-134-1-3-14.png\",\"src\":\"layer-3/3-14.png\",\"layer\":1,\"index\":-1,\"partId\":23,\"number\":\"14\"}],\"layer\":\"layer-3\"},{\"childes\":[{\"y\":2139.0,\"x\":504.0,\"target\":\"layer-4/416-1280-176-178-3-4-1.png\",\"src\":\"layer-4/4-1.png\",\"layer\":3,\"index\":-1,\"partId\":42,\"number\":\"1\"},{\"y\":2985.5,\"x\":763.0,\"target\":\"layer-4/694-460-138-125-4-4-2.png\",\"src\":\"layer-4/4-2.png\",\"layer\":4,\"index\":-1,\"partId\":44,\"number\":\"2\"},{\"y\":1517.5,\"x\":907.5,\"target\":\"layer-4/725-1724-365-533-5-4-3.png\",\"src\":\"layer-4/4-3.png\",\"layer\":5,\"index\":-1,\"partId\":45,\"number\":\"3\"},{\"y\":3252.5,\"x\":1001.5,\"target\":\"layer-4/958-238-87-35-1-4-4.png\",\"src\":\"layer-4/4-4.png\",\"layer\":1,\"index\":-1,\"partId\":46,\"number\":\"4\"},{\"y\":2461.0,\"x\":1261.0,\"target\":\"layer-4/1099-970-324-154-5-4-5.png\",\"src\":\"layer-4/4-5.png\",\"layer\":5,\"index\":-1,\"partId\":33,\"number\":\"5\"},{\"y\":1482.0,\"x\":1511.5,\"target\":\"layer-4/1403-1948-217-156-4-4-6.png\",\"src\":\"layer-4/4-6.png\",\"layer\":4,\"index\":-1,\"partId\":34,\"number\":\"6\"},{\"y\":1696.0,\"x\":2106.0,\"target\":\"layer-4/2058-1763-96-98-2-4-7.png\",\"src\":\"layer-4/4-7.png\",\"layer\":2,\"index\":-1,\"partId\":39,\"number\":\"7\"},{\"y\":2318.5,\"x\":1971.5,\"target\":\"layer-4/1895-1119-153-141-2-4-8.png\",\"src\":\"layer-4/4-8.png\",\"layer\":2,\"index\":-1,\"partId\":38,\"number\":\"8\"},{\"y\":2055.5,\"x\":1752.0,\"target\":\"layer-4/1711-1414-82-77-2-4-9.png\",\"src\":\"layer-4/4-9.png\",\"layer\":2,\"index\":-1,\"partId\":35,\"number\":\"9\"},{\"y\":1970.0,\"x\":2085.5,\"target\":\"layer-4/1849-1424-473-228-2-4-10.png\",\"src\":\"layer-4/4-10.png\",\"layer\":2,\"index\":-1,\"partId\":37,\"number\":\"10\"},{\"y\":2361.5,\"x\":2157.5,\"target\":\"layer-4/2106-1064-103-165-2-4-11.png\",\"src\":\"layer-4/4-11.png\",\"layer\":2,\"index\":-1,\"partId\":40,\"number\":\"11\"},{\"y\":1605.0,\"x\":2169.5,\"target\":\"layer-4/2110-1821-119-164-2-4-12.png\",\"src\":\"layer-4/4-12.png\",\"layer\":2,\"index\":-1,\"partId\":41,\"number\":\"12\"},{\"y\":909.5,\"x\":755.0,\"target\":\"layer-4/674-2541-162-115-1-4-13.png\",\"src\":\"layer-4/4-13.png\",\"layer\":1,\"index\":-1,\"partId\":43,\"number\":\"13\"},{\"y\":2166.5,\"x\":1853.0,\"target\":\"layer-4/1797-1290-112-103-2-4-14.png\",\"src\":\"layer-4/4-14.png\",\"layer\":2,\"index\":-1,\"partId\":36,\"number\":\"14\"}],\"layer\":\"layer-4\"}],\"zipUrl\":\"https://cdn.example/other/m2.zip\"}";

    /**
     * Returns the current moduleJson reference without parsing or checking it.
     */
    public static String getModule() {
        return moduleJson;
    }

    /**
     * Works in two passes. The first switch maps a flag string to a small id and, for one flag, a
     * from value; the second maps the id to an analytics event. For example, "10002" gives id 2
     * and logs map_again with from set, "10000" logs music_close with no parameters, and any other
     * flag leaves id at -1 and logs nothing. flag must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public static void umStatistics(String flag) {
        String from = "";
        int id = -1;
        switch (flag) {
            case "10000":
                id = 0;
                //音乐页面，关闭
                break;

            case "10001":
                id = 1;
                //音乐页面，下一首
                break;

            case "10002":
                id = 2;
                //再走一次
                from = "贴图功能页面";
                break;

            default:
                break;
        }

        switch (id) {
            case 0:
                Analytics.Companion.onEvent("music_close", EventParams.Companion.build());
                break;

            case 1:
                Analytics.Companion.onEvent("music_next", EventParams.Companion.build());
                break;

            case 2:
                // The only event here that carries a parameter, built from the from key and the
                // value set for flag 10002.
                Analytics.Companion.onEvent("map_again", EventParams.Companion.build("from", from));
                break;

            default:
                break;
        }
    }

    /**
     * Implemented in native code. postJniEvent calls it and discards its int result.
     */
    static public native int postEvent(int type, String dataJson);

    /**
     * Drops the event without error when there is no context, when the context is not a
     * Cocos2dxActivity, or when it has no GL surface view. The event is queued rather than run, so
     * the caller returns before native code sees it.
     */
    static public void postJniEvent(int type, String str) {

        Context context = Cocos2dxActivity.getContext();
        if (context == null) {
            return;
        }

        if (context instanceof Cocos2dxActivity) {
            GLSurfaceView editText = ((Cocos2dxActivity) context).getGLSurfaceView();
            if (editText != null) {
                // native calls must run on the GL thread
                editText.queueEvent(new Runnable() {
                    @Override
                    public void run() {

                        // type and str are captured from the parameters and delivered unchanged.
                        postEvent(type, str);
                    }
                });
            }
        }
    }


}
