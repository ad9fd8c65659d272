/*
 * Connects AsyncHttpTask to HttpUrlConnClient.doPost. runTask performs the blocking POST on the
 * task's background thread. onTaskResult, reached through the task's onPostExecute, hands a
 * non-null response to an HttpResultRunnable posted to the main looper. The remaining lifecycle
 * hooks do nothing.
 */
package com.tellerel.gamesdk.common.utils_base.net.client;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * <p>
 * 在子线程中执行POST请求，
 * 并将请求结果切换到主线程处理
 * </p>
 */
class HttpTaskCallback implements AsyncHttpTask.TaskCallback {
    final String url;
    final Map params;
    final HttpCallback callback;
    final HttpUrlConnClient client;

    HttpTaskCallback(HttpUrlConnClient client, String url, Map params, HttpCallback callback) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onTaskStart(int taskID, Object payload) {}

    /**
     * The returned string is what AsyncHttpTask later passes to onTaskResult as result.
     */
    @Override
    public Object runTask(int taskID, Object payload) {
        // Runs on the AsyncTask background thread. doPost posts any failure to the main thread
        // itself and then returns null.
        return this.client.doPost(this.url, this.params, this.callback);
    }

    @Override
    public void onTaskProgress(int taskID, Object... updates) {

    }

    @Override
    public void onTaskResult(int taskID, Object result) {
        // A null result means doPost has already queued onFailure, so returning here keeps the
        // callback from hearing about one request twice.
        if (result == null) {
            return;
        }

        // This already runs on the main thread, so posting defers delivery to a later turn of the
        // main loop.
        new Handler(Looper.getMainLooper()).post(new HttpResultRunnable(this, result));
    }

    @Override
    public void onTaskCancelled(int taskID) {
    }
}
