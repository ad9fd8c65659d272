/*
 * Hands a finished task's result to the callback's onSuccess; the result must be a String or null,
 * because any other type fails the cast.
 */
package com.tellerel.gamesdk.common.utils_base.net.client;

/**
 * <p>
 * 在主线程中把POST请求的结果交给HttpCallback
 * </p>
 */
class HttpResultRunnable implements Runnable {
    final HttpTaskCallback taskCallback;
    final Object result;

    HttpResultRunnable(HttpTaskCallback taskCallback, Object result) {
        this.taskCallback = taskCallback;
        this.result = result;
    }

    @Override
    public void run() {
        this.taskCallback.callback.onSuccess((String) this.result);
    }
}
