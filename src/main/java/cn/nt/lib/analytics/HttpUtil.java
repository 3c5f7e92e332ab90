/*
 * Network helpers for the reporting path: a lazily built shared OkHttp client, a connectivity
 * check, a builder that turns one EventRecord into a JSON POST, and send, which enqueues a request
 * with a ReportCallback. Requests run asynchronously, and results reach ReportCallback on OkHttp's
 * threads.
 */
package cn.nt.lib.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * 网络访问帮助类
 */
public class HttpUtil {
    /**
     * Built by getClient; read it through getClient so it is never null.
     */
    public static okhttp3.OkHttpClient client;
    static {
        new Handler(Looper.getMainLooper());
    }
    public static final okhttp3.MediaType jsonMediaType = okhttp3.MediaType.parse("application/json; charset=utf-8");

    /**
     * 获取网络客户端
     *
     */
    public static okhttp3.OkHttpClient getClient() {
        if (null == client) {
            synchronized (HttpUtil.class) {
                if (null == client) {
                    // Each call passes its URL through HttpConfig.localUrl and is sent to the
                    // returned address. The connect, read and write timeouts are each 10 seconds.
                    client = new okhttp3.OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                    .url(network.http.config.HttpConfig.localUrl(chain.request().url().toString())).build()))
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * True only when an active network exists and reports itself available. Needs SdkUtil.context
     * to be set.
     */
    public static boolean isNetworkAvailable() {
        Context context = SdkUtil.context;
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = null == mgr ? null : mgr.getActiveNetworkInfo();
        return null != activeNetInfo && activeNetInfo.isAvailable();
    }

    /**
     * 发送请求
     *
     */
    public static <T extends BaseResponse2> void send(okhttp3.Request request, Class<T> responseType, ResultCallback<T> callback) {
        // A null request, as buildRequest returns for an empty URL, is ignored without calling
        // back.
        if (null != request) {
            okhttp3.OkHttpClient client = getClient();
            client.newCall(request).enqueue(new ReportCallback(callback, responseType));
        }
    }

    public static okhttp3.Request buildRequest(String url, EventRecord event, Object tag, okhttp3.Headers headers) {
        okhttp3.Request request = null;
        // A null or empty URL gives null; a null event is sent as an empty record.
        if (null == url || "".equals(url)) {
            return request;
        }
        if (null == event) {
            event = new EventRecord();
        }
        String json = SdkUtil.toJson(event);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(jsonMediaType, json);
        okhttp3.Request.Builder builder;
        if (null != tag) {
            builder = new okhttp3.Request.Builder().url(url).post(body).tag(tag);
        } else {
            builder = new okhttp3.Request.Builder().url(url).post(body);
        }
        if (null != headers) {
            // Replaces any headers already on the builder with the given set.
            builder.headers(headers);
        }
        request = builder.build();
        Logger.log(request.toString() + "\n" + json);
        return request;
    }
}
