/*
 * Uploads one file to an OBS bucket when subscribed and emits its public URL. subscribe derives an
 * extension from the MIME type or path, builds an object key from the manager's file name,
 * directory and type, creates an ObsClient from the temporary credentials in obsInfo, and puts the
 * file with a progress listener. Status 200 emits obs_url plus the key and completes; any other
 * status or an ObsException emits an error. Once created, the client is closed whether the upload
 * succeeds or fails.
 */
package app.obs;

import android.text.TextUtils;

import com.valmevik.box.corelibrary.bean.ObsInfoBean;
import com.valmevik.box.corelibrary.bean.UploadBean;
import com.valmevik.box.corelibrary.utils.ExtKt;
import com.youth.banner.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.obs.services.ObsClient;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.exception.ObsException;

/**
 * OBS文件上传任务
 * 负责处理OBS文件上传的具体逻辑
 */
public class ObsUploadTask implements ObservableOnSubscribe<String> {
    /**
     * Uploads one UploadBean per subscription. uploadList is the whole batch and only its size and
     * the position of bean in it are read.
     */
    public final UploadBean bean;
    /**
     * Temporary credentials, endpoint, bucket name and public base URL used for this upload.
     */
    public final ObsInfoBean obsInfo;
    public final ObsUploadManager manager;
    public final List uploadList;

    public ObsUploadTask(ObsUploadManager manager, UploadBean bean, ObsInfoBean obsInfo, List list) {
        this.manager = manager;
        this.bean = bean;
        this.obsInfo = obsInfo;
        this.uploadList = list;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {

        LogUtils.e("zkp + thread " + Thread.currentThread().getName());
        String path = bean.getPath();//文件地址
        // A null MIME type becomes "" because a switch on a null String throws; an empty type also
        // leaves the content type unset further down.
        String mimeType = bean.getMimeType() == null ? "" : bean.getMimeType();
        String str2;
        switch (mimeType) {
            case MediaConstants.MIME_VIDEO_MP4: {
                str2 = ".mp4";
                break;
            }
            case MediaConstants.MIME_AUDIO: {
                str2 = ".amr";
                break;
            }
            default: {
                str2 = ExtKt.getFileExtension(path);
                break;
            }
        }
        // The day stamp is used only in the default video prefix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String date = simpleDateFormat.format(curDate);//日期格式

        // The base name is the manager's file name; in a batch of several files, "_" and the item's
        // index in the batch are appended to it so each item gets its own key. If that is
        // empty, a generated name such as android_<userId>_20240105143015123 is used, and the extension
        // follows.
        String str = String.format(Locale.CHINA, "%s%s",
                TextUtils.isEmpty(ObsUploadManager.getFileName(manager))
                        ? ObsUploadManager.generateDefaultName()
                        : ObsUploadManager.getFileName(manager)
                                + (uploadList.size() > 1 ? "_" + uploadList.indexOf(bean) : ""),
                str2);

        // indexOf uses equals, so two equal beans in one batch get the same index and therefore
        // the same key.
        LogUtils.d("UploadFileToObs fileName = " + str);

        // Prefix example: TYPE_VIDEO with no directory turns "clip.mp4" into
        // video/<yyyyMMdd>/clip.mp4, and TYPE_STATIC_IMAGE with no directory turns it into
        // images/static/clip.mp4. A set directory replaces either default, and other type values
        // keep the bare name as the key.
        switch (ObsUploadManager.getType(manager)) {
            case ObsUploadManager.TYPE_VIDEO:
                if (TextUtils.isEmpty(ObsUploadManager.getDirectory(manager))) {
                    str = String.format(Locale.CHINA, "video/%s/%s", date, str);
                } else {
                    str = String.format(Locale.CHINA, "%s/%s", ObsUploadManager.getDirectory(manager), str);
                }
                break;
            case ObsUploadManager.TYPE_STATIC_IMAGE:
                if (TextUtils.isEmpty(ObsUploadManager.getDirectory(manager))) {
                    str = String.format(Locale.CHINA, "images/static/%s", str);
                } else {
                    str = String.format(Locale.CHINA, "%s/%s", ObsUploadManager.getDirectory(manager), str);
                }
                break;
        }

        // Declared outside the try so finally can close it; a new client is built for each file
        // from the temporary access key, secret and security token.
        ObsClient obsClient = null;
        try {
            // 创建obsClient实例
            obsClient = new ObsClient(obsInfo.getAccess(), obsInfo.getSecret(), obsInfo.getSecuritytoken(), obsInfo.getEndpoint());

            // The key built above becomes the object name inside the bucket from obsInfo.
            final PutObjectRequest putObjectRequest = new PutObjectRequest(obsInfo.getBucket_name(), str);
            putObjectRequest.setFile(new File(path));
            // 设置上传回调函数
            putObjectRequest.setProgressListener(new ProgressListener() {

                @Override
                public void progressChanged(ProgressStatus transfer) {
                    LogUtils.d("UploadFileToObsAverageSpeed:" + transfer.getAverageSpeed());
                    LogUtils.d("UploadFileToObsTransferPercentage:" + transfer.getTransferPercentage());
                    //上传进度百分比回调
                    if (uploadList.size() == 1) {
                        // Reached only for a single-file batch; with several files the manager's
                        // listener receives nothing.
                        if (ObsUploadManager.getProgressListener(manager) != null) {
                            ObsUploadManager.getProgressListener(manager).onProgress(transfer.getTransferPercentage());
                        }
                    }
                    if (ObsUploadManager.isCompressEnabled(manager)
                            && ObsUploadManager.getType(manager) == ObsUploadManager.TYPE_VIDEO) {
                        transfer.getTransferPercentage();
                    }
                }

            });
            // Progress callbacks fire about every 102400 bytes (100 KiB) transferred.
            putObjectRequest.setProgressInterval(100 * 1024L);
            // 设置文件类型
            if (!TextUtils.isEmpty(mimeType)) {
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType(mimeType);
                putObjectRequest.setMetadata(metadata);
            }
            // putObject is a synchronous call, so the URL is emitted only after the transfer has
            // ended.
            int code = obsClient.putObject(putObjectRequest).getStatusCode();
            if (ObsUploadManager.SUCCESS_CODE == code) {
                // File.separator is "/" on Android, so the URL is obs_url/key; exactly one URL is
                // emitted before completion, which the manager's buffer counts on.
                emitter.onNext(obsInfo.getObs_url() + File.separator + str);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable("上传失败"));
            }
        } catch (ObsException e) {
            e.printStackTrace();
            // Exceptions other than ObsException leave subscribe, and Observable.create passes
            // them to onError as well.
            emitter.onError(e);
        } finally {
            if (obsClient != null) {
                try {
                    obsClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
