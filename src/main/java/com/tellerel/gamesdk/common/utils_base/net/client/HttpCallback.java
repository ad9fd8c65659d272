package com.tellerel.gamesdk.common.utils_base.net.client;

/**
 * <p>
 * HTTP请求结果回调接口
 * </p>
 */
public interface HttpCallback {
    /**
     * 请求成功
     * @param response 服务器响应内容
     */
    void onSuccess(String response);

    /**
     * 请求失败
     * @param code 错误码
     * @param msg 错误信息
     */
    void onFailure(int code, String msg);
}
