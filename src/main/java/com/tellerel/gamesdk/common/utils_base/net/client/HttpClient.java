package com.tellerel.gamesdk.common.utils_base.net.client;

import java.util.Map;

/**
 * <p>
 * HTTP客户端接口
 * 定义GET、POST请求及请求头配置
 * </p>
 */
public interface HttpClient {
    /**
     * 发起GET请求，参数作为查询字符串
     */
    void get(String url, Map<String, Object> params, HttpCallback callback);

    /**
     * 发起POST请求，参数作为表单
     */
    void post(String url, Map<String, Object> params, HttpCallback callback);

    /**
     * 取消请求
     */
    void cancel();

    /**
     * 设置User-Agent请求头
     */
    void setUserAgent(String userAgent);

    /**
     * 设置Authorization请求头
     */
    void setAuthorization(String authorization);
}
