/*
 * Identity function for concatMap after zip in ObsUploadManager.upload: it returns each inner
 * Observable unchanged, so concatMap subscribes to it and flattens the nested result.
 */
package app.obs;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 上传请求映射器
 * 将每个上传结果的 Observable 原样返回
 */
public final class UploadRequestMapper implements Function {
    public static final UploadRequestMapper INSTANCE = new UploadRequestMapper();

    private UploadRequestMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Observable observable = (Observable) obj;
        ObsUploadManager.asSource(observable);
        return observable;
    }
}
