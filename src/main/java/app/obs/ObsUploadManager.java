/*
 * Uploads a batch of UploadBean files to OBS object storage and yields their URLs. upload first
 * requests temporary OBS credentials and, for static images, may zip that with an
 * image-compression pass. uploadWithInfo then runs one ObsUploadTask per bean in sequence on the
 * io scheduler and gathers the URLs into one list. Each task reads the manager's type, file name,
 * directory, compress flag and progress listener through the static getters when it subscribes, so
 * the setters must be called before subscribing.
 */
package app.obs;

import com.valmevik.box.corelibrary.bean.BaseResponse;
import com.valmevik.box.corelibrary.bean.ObsInfoBean;
import com.valmevik.box.corelibrary.bean.ObsInfoResultBean;
import com.valmevik.box.corelibrary.bean.UploadBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import utils.compress.ImageCompressor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.core.data.local.prefs.UserPrefs;
import com.blankj.utilcode.util.Utils;

/**
 * OBS文件上传管理器
 */
public class ObsUploadManager {

    public static final String TAG_UPLOAD = "UploadFileToObs";

    /**
     * Only this HTTP status from putObject counts as success in ObsUploadTask; any other code
     * becomes an error.
     */
    public static final int SUCCESS_CODE = 200;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 文件夹名
     */

    public static final String IMAGE_DIR_NETNAME = "images/mobile/netname";

    /**
     * Folder prefixes for setDirectory; the task joins directory and name with "/", e.g.
     * IMAGE_DIR_AVATAR and "head.jpg" give images/mobile/avatar/head.jpg.
     */
    public static final String IMAGE_DIR_LIVE_WALLPAPER = "images/mobile/liveWallpaper";

    public static final String IMAGE_DIR_COUPLE_WALLPAPER = "images/mobile/coupleliveWallpaper";

    public static final String IMAGE_DIR_WALLPAPER = "images/mobile/wallpaper";

    public static final String IMAGE_DIR_CIRCLE = "images/mobile/circle/";

    public static final String IMAGE_DIR_IOS_POST = "images/mobile/iOSPost";

    public static final String IMAGE_DIR_EMOTICONS = "images/mobile/emoticons";

    public static final String IMAGE_DIR_AVATAR = "images/mobile/avatar";

    public static final String IMAGE_DIR_FIND_TA = "images/mobile/findTa/";

    public static final String IMAGE_DIR_ARTICLE = "images/article";

    public static final String IMAGE_DIR_SUPPORT = "images/support";

    public static final String IMAGE_DIR_SENTENCE = "images/mobile/sentence";

    /**
     * Read only by the task's progress callback; upload decides compression from its own argument,
     * not from this field.
     */
    public boolean compressEnabled = false;

    /**
     * TYPE_VIDEO or TYPE_STATIC_IMAGE picks the default key prefix in the task; any other value
     * leaves the key without a directory.
     */
    public final int type;

    /**
     * Empty makes each task name its object with generateDefaultName().
     */
    public String fileName;

    public String directory;

    public static final int BATCH_LIMIT = 100;

    public ProgressListener progressListener;

    public static final int TYPE_VIDEO = 1;

    public static final int TYPE_STATIC_IMAGE = 2;

    public ObsUploadManager(int type) {
        this.type = type;
    }

    public static boolean isCompressEnabled(ObsUploadManager manager) {
        return manager.compressEnabled;
    }

    public static String getDirectory(ObsUploadManager manager) {
        return manager.directory;
    }

    public static ProgressListener getProgressListener(ObsUploadManager manager) {
        return manager.progressListener;
    }

    public static int getType(ObsUploadManager manager) {
        return manager.type;
    }

    public static String getFileName(ObsUploadManager manager) {
        return manager.fileName;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * Emits once: a list with one URL per bean in input order, or an error. Compression runs only
     * for static images when the compressEnabled argument is true.
     */
    public Observable<List<String>> upload(List<UploadBean> list, boolean compressEnabled) {
        // Both branches below use this credential request; its data is cast to ObsInfoResultBean
        // to reach the ObsInfoBean.
        Observable<BaseResponse> requestObsInfo = (Observable) new ObsInfoService().requestObsInfo();

        if (type == TYPE_STATIC_IMAGE && compressEnabled) {
            // zip pairs the credential response with the compressed bean list, so uploading starts
            // only after both have emitted; the zipper returns an Observable, which concatMap with
            // UploadRequestMapper subscribes to, flattening the nested stream.
            return Observable.zip(requestObsInfo, ImageCompressor.getInstance(Utils.getApp()).compressUploadBeans(list),
                    (response, list2) -> {
                        ObsInfoBean info;
                        if (response != null
                                && (info = ((ObsInfoResultBean) response.getData()).getInfo()) != null
                                && list2.size() > 0) {
                            return uploadWithInfo(list2, info);
                        }
                        // Reached when the response or its info is null, or when compression
                        // produced no beans.
                        return Observable.error(new Throwable("上传失败"));
                    }).concatMap(UploadRequestMapper.INSTANCE);
        }

        return requestObsInfo.concatMap(new Function<BaseResponse, ObservableSource<List<String>>>() {
            @Override
            public ObservableSource<List<String>> apply(BaseResponse response) throws Exception {
                // Uncompressed path: the original beans are uploaded, and a null info becomes a
                // token error.
                ObsInfoBean info = ((ObsInfoResultBean) response.getData()).getInfo();
                return info != null ? uploadWithInfo(list, info) : Observable.error(new Throwable("请求token失败"));
            }
        });
    }

    private Observable<List<String>> uploadWithInfo(List<UploadBean> list, ObsInfoBean obsInfo) {
        // concatMap subscribes to one task at a time, so files upload one after another and URLs
        // keep input order; buffer(list.size()) then emits them as one list, e.g. 3 beans give one
        // 3-element list. The first failing task ends the stream with its error. buffer needs a
        // positive count, so the list must not be empty.
        return Observable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .concatMap(item -> Observable.create(new ObsUploadTask(this, item, obsInfo, list)))
                .buffer(list.size());
    }

    /**
     * yyyyMMddHHmmssSSS turns 2024-01-05 14:30:15.123 into 20240105143015123, giving
     * android_<userId>_20240105143015123. The name holds the date and time.
     */
    public static String generateDefaultName() {
        String timeStr = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA)
                .format(new Date(System.currentTimeMillis()));
        return String.format(Locale.CHINA, "android_%s_%s", UserPrefs.INSTANCE.getUserId(), timeStr);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Returns its argument unchanged; UploadRequestMapper calls it before handing back the
     * Observable.
     */
    public static ObservableSource asSource(Observable observable) throws Exception {
        return observable;
    }

    public static interface ProgressListener {
        void onProgress(int val);
    }
}
