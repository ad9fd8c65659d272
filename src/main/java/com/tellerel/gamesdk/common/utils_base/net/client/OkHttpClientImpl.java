/*
 * Sends GET and POST requests asynchronously through an OkHttpClient with 5-second connect and
 * read timeouts. get appends a query string built by buildQuery to the URL, and post sends the
 * params as a FormBody. Both then pass through addHeaders and enqueue with an OkHttpCallback tied
 * to this instance. That callback uses mainHandler to deliver success or failure on the main
 * thread, so a timeout reaches the caller as a failure there. The User-Agent and Authorization
 * fields set through the setters are read each time a request is built.
 */
package com.tellerel.gamesdk.common.utils_base.net.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tellerel.gamesdk.common.utils_base.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <p>
 * 基于OkHttp的HttpClient实现
 * 提供GET和POST请求，支持异步回调机制
 * 支持用户代理和授权头配置
 * </p>
 */
public class OkHttpClientImpl implements HttpClient {
    /**
     * 日志标签
     */
    private static final String LOG_TAG = "kyzhOkHttp";
    
    /**
     * OkHttp客户端实例
     */
    private final OkHttpClient client;
    
    /**
     * 主线程Handler，用于在UI线程中执行回调
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * User-Agent标识
     */
    private String userAgent;
    
    /**
     * Authorization授权头
     */
    private String authorization;
    
    /**
     * 构造函数，初始化OkHttp客户端并设置超时参数
     */
    public OkHttpClientImpl() {
        // 初始化OkHttp客户端，设置超时参数
        this.client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)  // 连接超时: 5秒
                .readTimeout(5, TimeUnit.SECONDS)     // 读取超时: 5秒
                .build();
    }
    
    /**
     * {@inheritDoc}
     * GET请求实现，支持异步回调机制
     * 构建查询参数，添加请求头，异步执行请求
     */
    @Override
    public void get(String url, Map<String, Object> params, HttpCallback callback) {
        // 构建URL（包含查询参数）
        String fullUrl = url + buildQuery(params, false);

        // 创建请求
        Request.Builder requestBuilder = new Request.Builder()
                .url(fullUrl)
                .get();
        // The same header set is used for GET, so Content-Type is sent even though there is no
        // body.
        addHeaders(requestBuilder);  // 添加自定义请求头
        Request request = requestBuilder.build();

        // 异步执行请求
        client.newCall(request).enqueue(newCallback(callback));
    }

    /**
     * {@inheritDoc}
     * POST请求实现，支持异步回调机制
     * 构建表单参数，添加请求头，异步执行请求
     */
    @Override
    public void post(String url, Map<String, Object> params, HttpCallback callback) {
        // 构建表单参数请求体
        FormBody.Builder formBuilder = new FormBody.Builder();

        // Null params produce an empty form body, and a null value is sent as an empty string.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                formBuilder.add(
                        entry.getKey(),
                        entry.getValue() != null ? entry.getValue().toString() : ""
                );
            }
        }

        FormBody requestBody = formBuilder.build();

        // 创建请求，内容类型自动设置为application/x-www-form-urlencoded
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);

        addHeaders(requestBuilder);  // 添加自定义请求头
        Request request = requestBuilder.build();

        // 异步执行请求
        client.newCall(request).enqueue(newCallback(callback));
    }

    /**
     * 添加请求头到Request.Builder
     * @param builder Request.Builder实例
     */
    private void addHeaders(Request.Builder builder) {
        // 添加授权头
        if (!TextUtils.isEmpty(authorization)) {
            // header() replaces any earlier value with the same name, and an empty or null
            // authorization leaves the header out.
            builder.header("Authorization", authorization);
        }
        
        // 添加用户代理（未设置时不添加该请求头）
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        
        // 添加通用请求头
        builder.header("Connection", "Keep-Alive");        // 持久连接
        // These four headers are added to every request regardless of the settings above.
        builder.header("Charset", "UTF-8");               // 字符编码
        builder.header("Content-Type", "application/x-www-form-urlencoded"); // 表单编码
        builder.header("Accept", "application/json");      // 接受JSON响应
    }

    /**
     * 创建一个新的Callback实例
     * @param callback 请求回调接口
     * @return OkHttp Callback实例
     */
    private Callback newCallback(HttpCallback callback) {
        // Each request gets its own callback object, but all of them post through this client's
        // single mainHandler.
        return new OkHttpCallback(this, callback);
    }

    /**
     * 构建URL查询字符串
     * @param params 请求参数
     * @param noQuestionMark 是否去掉问号前缀
     * @return 格式化的查询字符串
     */
    private String buildQuery(Map<String, Object> params, boolean noQuestionMark) {
        // Returning "" lets get() use the URL unchanged, so a call with no params adds no "?".
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder query = new StringBuilder();
        boolean hasParam = false;

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (hasParam) {
                query.append("&");
            } else {
                hasParam = true;
                if (!noQuestionMark) {
                    query.append("?");
                }
            }

            // UTF-8 is a charset every Java platform supports, so this catch only logs; on failure
            // the pair is dropped after its separator was already appended.
            try {
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(
                                entry.getValue() != null ? entry.getValue().toString() : "",
                                "UTF-8"
                        ));
            } catch (UnsupportedEncodingException e) {
                LogUtil.logInfo("Encoding error: " + e.getMessage());
            }
        }

        return query.toString();
    }

    /**
     * {@inheritDoc}
     * 该实现为空
     */
    @Override
    public void cancel() {

    }

    /**
     * {@inheritDoc}
     * 该实现添加User-Agent请求头到后续的HTTP请求中
     */
    @Override
    public void setUserAgent(String userAgent) {
        // Takes effect for requests built after this call, because addHeaders reads the field each
        // time.
        this.userAgent = userAgent;
    }

    /**
     * {@inheritDoc}
     * 该实现添加Authorization请求头到后续的HTTP请求中
     */
    @Override
    public void setAuthorization(String authorization) {
        // Also read at build time by addHeaders, so it only affects requests built afterwards.
        this.authorization = authorization;
    }
}
