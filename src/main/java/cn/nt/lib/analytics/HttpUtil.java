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
     * Built once on first use with three 10-second durations and shared by every send.
     */
    public static f.i_2 client;
    static {
        new Handler(Looper.getMainLooper());
    }
    public static final f.g_2 jsonMediaType = f.g_2.rtyuio("application/json; charset=utf-8");

    /**
     * 获取网络客户端
     *
     */
    public static f.i_2 getClient() {
        if (null == client) {
            synchronized (HttpUtil.class) {
                if (null == client) {
                    client = new f.i_2.rtyuio_2()
                            .rtyuio(10, TimeUnit.SECONDS)
                            .ertyui(10, TimeUnit.SECONDS)
                            .iopasd(10, TimeUnit.SECONDS)
                            .tyuiop();
                }
            }
        }
        return client;
    }

    /**
     * Needs SdkUtil.context set. Returns false when there is no active network or it is not
     * available.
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
    public static <T extends BaseResponse2> void send(f.l request, Class<T> responseType, ResultCallback<T> callback) {
        if (null != request) {
            f.i_2 client = getClient();
            client.tyuiop(request).tyuiop(new ReportCallback(callback, responseType));
        }
    }

    /**
     * Returns null for a null or empty url. A null event is replaced by a new EventRecord with
     * every field null.
     */
    public static f.l buildRequest(String url, EventRecord event, Object tag, f.d_2 headers) {
        f.l request = null;
        if (null == url || "".equals(url)) {
            return request;
        }
        if (null == event) {
            event = new EventRecord();
        }
        String json = SdkUtil.toJson(event);
        f.m body = f.m.create(jsonMediaType, json);
        f.l.tyuiop builder;
        if (null != tag) {
            builder = new f.l.tyuiop().rtyuio(url).fghjkl(body).tyuiop(tag);
        } else {
            builder = new f.l.tyuiop().rtyuio(url).fghjkl(body);
        }
        if (null != headers) {
            builder.tyuiop(headers);
        }
        request = builder.tyuiop();
        Logger.log(request.toString() + "\n" + json);
        return request;
    }
}
