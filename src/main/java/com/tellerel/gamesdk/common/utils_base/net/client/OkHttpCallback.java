package com.tellerel.gamesdk.common.utils_base.net.client;

import android.os.Handler;

import com.tellerel.gamesdk.common.utils_base.log.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * <p>
 * 从网络获取 response 的回调接口
 * 从异步的线程（net）切换到主线程（ui）线程
 * </p>
 */
class OkHttpCallback implements Callback {
    final HttpCallback callback;
    final OkHttpClientImpl client;

    OkHttpCallback(OkHttpClientImpl client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.logInfo("OkHttp onFailure: " + e.getMessage());
        // OkHttp calls this on its own thread, so the callback is posted to the main looper.
        this.client.mainHandler.post(() -> OkHttpCallback.reportFailure(this.callback));
    }

    private static void reportFailure(HttpCallback callback) {
        callback.onFailure(1202, "请求错误");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any non-2xx response counts as a failure and the body is not read, only closed.
        if (!response.isSuccessful()) {
            String error = "HTTP error code: " + response.code();
            LogUtil.logInfo(error);
            response.close();
            this.client.mainHandler.post(() -> OkHttpCallback.reportError(this.callback, error));
            return;
        }
        // string() reads the whole body on the network thread before posting. The body can only be
        // consumed once. A body that fails to read is reported like a network failure.
        String responseData;
        try {
            responseData = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        this.client.mainHandler.post(() -> OkHttpCallback.reportSuccess(this.callback, responseData));
    }

    private static void reportError(HttpCallback callback, String errorMsg) {
        // HTTP errors use the same code, 1202, as network failures. Only the message tells them
        // apart.
        callback.onFailure(1202, errorMsg);
    }

    private static void reportSuccess(HttpCallback callback, String responseData) {
        callback.onSuccess(responseData);
    }
}
