/*
 * Compresses image files and decodes scaled bitmaps, offering blocking methods and RxJava wrappers
 * around them. Settings live in instance fields: the fixed 300 KB threshold, maximum width and
 * height, format, bitmap config, quality and output locations. getInstance returns one shared
 * instance with defaults, while ImageCompressorBuilder makes a separate instance and writes those
 * fields directly. compressFile and compressToBitmap delegate to ImageUtils, and the list methods
 * pass paths to Luban's synchronous get. Only compressPaths and compressUploadBeans pick a thread
 * for the work; the other Rx methods do it on the subscribing thread.
 */
package utils.compress;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.CompressionPredicate;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valmevik.box.corelibrary.bean.UploadBean;
import upload.image.ImageUtils;
import com.youth.banner.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ImageCompressor {
    /**
     * Used by every Luban and ImageUtils call; for the singleton it is the context from the first
     * getInstance call.
     */
    private Context context;



    /**
     * volatile lets double-checked locking publish the instance only once it is fully constructed.
     */
    private static volatile ImageCompressor instance;

    /**
     * @param context 上下文对象
     */
    private ImageCompressor(Context context) {
        this.context = context;
        // Default output folder, the app cache path followed by /Compress; the builder can replace
        // it.
        cacheDir = context.getCacheDir().getPath() + File.separator + "Compress";
    }


    /**
     * 单例模式，获取ImageCompressor实例
     *
     * @param context Android context
     * @return ImageCompressor instance
     */
    public static ImageCompressor getInstance(Context context) {
        // Checked once without the lock and again inside it, so two threads racing past the first
        // check still create only one instance; later calls ignore their context argument.
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null)
                    instance = new ImageCompressor(context);
            }
        }
        return instance;
    }

    //    配置参数
    //超过该大小（KB）才进行压缩
    private final static int maxSizeKb = 300;

    //压缩后最大宽度
    private float maxWidth = 612.0f;
    //压缩后最大高度
    private float maxHeight = 816.0f;

    //压缩后图片格式
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    //压缩后图片色彩模式
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    //压缩后质量
    private int quality = 100;
    //压缩路径
    private String savePath;
    //输出文件夹
    private String cacheDir;
    //文件名前缀
    private String fileNamePrefix;


    /**
     * defer delays the work until subscription, when compressFile runs synchronously on the
     * subscribing thread; observeOn(io) only moves delivery of the resulting file.
     */
    public Observable<File> compressFileAsync(final File filePath) {
        return Observable.defer(new Callable<ObservableSource<? extends File>>() {
            @Override
            public ObservableSource<? extends File> call() throws Exception {
                return Observable.just(compressFile(filePath)).observeOn(Schedulers.io());
            }
        });
    }

    public File compressFile(File filePath) {
        Luban.with(context).load(filePath).ignoreBy(maxSizeKb).setFocusAlpha(true)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return false;//过滤免压缩
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
        // Integer division rounds down to whole KB: a 450,000-byte file gives 439, above 300, so
        // ImageUtils rewrites it with the configured limits; a file of 300 KB or less comes back
        // as the same File object.
        long i = filePath.length() / 1024;
        if (i > maxSizeKb) {
            filePath = ImageUtils.compressToFile(context, Uri.fromFile(filePath), maxWidth, maxHeight, format, config, quality, cacheDir, savePath, fileNamePrefix);
        }
        return filePath;
    }

    /**
     * @param imagePaths 需要压缩的图片路径
     * @return 返回图片压缩后文件，使用前需要判空
     */
    public Observable<List<File>> compressPaths(final List<String> imagePaths) {
        // observeOn(io) comes before concatMap, so the blocking Luban get runs on an io thread,
        // and an IOException is emitted as onError instead of being thrown.
        return Observable.just(imagePaths)
                .observeOn(Schedulers.io())
                .concatMap(new Function<List<String>, ObservableSource<? extends List<File>>>() {
                    @Override
                    public ObservableSource<? extends List<File>> apply(List<String> strings) throws Exception {
                        try {
                            return Observable.just(Luban.with(context).load(strings).ignoreBy(maxSizeKb).setFocusAlpha(true)
                                    .get());
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                });
    }

    public Observable<List<UploadBean>> compressUploadBeans(final List<UploadBean> beans) {
        // apply, and the batch compression in it, runs on the io scheduler. observeOn comes after
        // concatMap, so only delivery of the result moves to the Android main thread.
        return Observable.just(beans).subscribeOn(Schedulers.io()).concatMap(new Function<List<UploadBean>, ObservableSource<? extends List<UploadBean>>>() {
            @Override
            public ObservableSource<? extends List<UploadBean>> apply(List<UploadBean> beans) throws Exception {
                try {

                    LogUtils.e("dev + thread " + Thread.currentThread().getName());
                    List<String> imagePaths = new ArrayList<>();
                    for (UploadBean bean : beans) {
                        imagePaths.add(bean.getPath());
                    }
                    List<File> files = Luban.with(context).load(imagePaths).ignoreBy(maxSizeKb).setFocusAlpha(true)
                            .get();
                    // Files are matched to beans by index, which assumes one output per input in
                    // the same order; if the counts differ, no path changes and the beans go out
                    // with their original paths.
                    if (beans.size() == files.size()) {
                        for (int i = 0; i < files.size(); i++) {

                            // Changes the caller's UploadBean objects in place, and the emitted
                            // list is the same list that was passed in.
                            beans.get(i).setPath(files.get(i).getAbsolutePath());
                        }
                    }
                    return Observable.just(beans);
                } catch (IOException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Bitmap> compressToBitmapAsync(final File filePath) {
        return Observable.defer(new Callable<ObservableSource<? extends Bitmap>>() {
            @Override
            public ObservableSource<? extends Bitmap> call() throws Exception {
                // With no scheduler set here, decoding happens at subscription on the subscribing
                // thread.
                return Observable.just(compressToBitmap(filePath));
            }
        });
    }

    /**
     * Passes maxWidth, maxHeight and config (612, 816 and ARGB_8888 by default) to ImageUtils.
     */
    public Bitmap compressToBitmap(File filePath) {
        //只会阻塞当前线程
        return ImageUtils.decodeScaledBitmap(context, Uri.fromFile(filePath), maxWidth, maxHeight, config);
    }

    public Single<List<Bitmap>> compressToBitmaps(List<File> filePaths) {
        // concatMap handles one file at a time in list order, so the bitmaps in the result line up
        // with filePaths; an empty list yields an empty result list.
        return Observable.fromIterable(filePaths).concatMap(new Function<File, ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> apply(final File file) throws Exception {
                return Observable.just(compressToBitmap(file));
            }
        }).toList();
    }


    /**
     * Each builder wraps its own new ImageCompressor, separate from the getInstance singleton;
     * setters write straight into its fields, so any value left unset keeps its default.
     */
    public static class ImageCompressorBuilder {
        private ImageCompressor compressor;

        public ImageCompressorBuilder(Context context) {
            compressor = new ImageCompressor(context);
        }


        public ImageCompressorBuilder setSavePath(String savePath) {
            compressor.savePath = savePath;
            return this;
        }

        public ImageCompressorBuilder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public ImageCompressorBuilder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public ImageCompressorBuilder setFileNamePrefix(String fileNamePrefix) {
            compressor.fileNamePrefix = fileNamePrefix;
            return this;
        }

        public ImageCompressorBuilder setFormat(Bitmap.CompressFormat format) {
            compressor.format = format;
            return this;
        }

        public ImageCompressorBuilder setConfig(Bitmap.Config config) {
            compressor.config = config;
            return this;
        }

        public ImageCompressorBuilder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }


        public ImageCompressorBuilder setCacheDir(String cacheDir) {
            compressor.cacheDir = cacheDir;
            return this;
        }

        /**
         * Returns the same object the setters change, so calling a setter after build still alters
         * the built compressor.
         */
        public ImageCompressor build() {
            return compressor;
        }
    }
}
