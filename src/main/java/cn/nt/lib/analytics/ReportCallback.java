/*
 * Handles the OkHttp result of a report request. A failure passes the callback's records back to
 * its ReportSender. A successful response with a body is parsed into responseType and given to the
 * SendCallback's onSent. When not null, the callback must be a SendCallback, and any exception in
 * either path is printed and swallowed.
 */
package cn.nt.lib.analytics;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * 日志上报响应回调
 */

public final class ReportCallback implements okhttp3.Callback {
    public final ResultCallback callback;
    public final Class responseType;

    public ReportCallback(ResultCallback callback, Class responseType) {
        this.callback = callback;
        this.responseType = responseType;
    }

    /**
     * On a transport failure the records go to the sender's resend. When callback is null,
     * nothing is retried.
     */
    @Override
    public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
        Logger.log("send message succeed:" + e.getMessage());

        // 不解析原因
        try {
            if (null != callback) {
                SendCallback sendCallback = (SendCallback) callback;
                sendCallback.getReportSender().resend(sendCallback.getRecord());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) {
        Logger.log("send message succeed:" + response);
        BaseResponse2 r;
        try {
            // A non-success status or a missing body ends here, with no callback and no resend.
            // The body is closed to free the connection.
            if ((null == response.body()) || !response.isSuccessful()) {
                if (null != response.body()) {
                    response.body().close();
                }
                return;
            }
            // string() reads the whole body and closes it, so it can be read only once.
            String responseStr = response.body().string();
            Logger.log("send message succeed:" + responseStr);
            r = (BaseResponse2) SdkUtil.fromJson(responseStr, responseType);
            if (null == callback) {
                return;
            }
            SendCallback sendCallback = (SendCallback) callback;
            sendCallback.onSent(r);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
