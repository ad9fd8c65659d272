/*
 * Sends form-encoded POST requests through HttpURLConnection, and get is left empty. post wraps
 * the work in an AsyncHttpTask with an HttpTaskCallback, so doPost runs on a background thread.
 * doPost returns the 200 body for the main-thread handoff, or queues onFailure itself and returns
 * null. The User-Agent and Authorization fields are shared state that setters fill and doPost
 * reads each time it runs. createSslSocketFactory installs a process-wide default for HTTPS
 * connections, and buildQuery turns the params map into the request body.
 */
package com.tellerel.gamesdk.common.utils_base.net.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tellerel.gamesdk.common.utils_base.log.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <p>
 * 基于 java.net.HttpUrlConnection 的HttpClient实现
 * 提供POST请求（GET为空实现），支持异步回调机制
 * HTTPS请求使用系统默认的证书校验
 * </p>
 */
public class HttpUrlConnClient implements HttpClient {
    /**
     * 日志标签
     */
    private static final String LOG_TAG = "kyzhHttpCon";

    /**
     * User-Agent标识
     */
    private String userAgent;

    /**
     * Authorization授权头
     */
    private String authorization;

    /**
     * {@inheritDoc}
     * 该实现为空
     */
    @Override
    public void get(String url, Map<String, Object> params, HttpCallback callback) {
    }

    /**
     * {@inheritDoc}
     * 该实现使用AsyncHttpTask异步执行POST请求，避免阻塞主线程
     */
    @Override
    public void post(String url, Map<String, Object> params, HttpCallback callback) {
        // Every call gets its own task, and AsyncTask requires execute() to be called from the
        // main thread.
        AsyncHttpTask task = new AsyncHttpTask();
        task.setCallback(new HttpTaskCallback(this, url, params, callback));
        task.execute();
    }

    /**
     * 执行POST请求的核心方法
     * @param url 请求URL
     * @param params 请求参数
     * @param callback 请求回调接口
     * @return 服务器响应内容
     */
    final String doPost(String url, Map<String, Object> params, HttpCallback callback) {
        StringBuilder responseBuilder = new StringBuilder();
        // A failure's message, handed to the callback on the main thread once the request is over.
        String failure = null;
        // 设置默认SSL Socket工厂
        HttpsURLConnection.setDefaultSSLSocketFactory(createSslSocketFactory());
        // Starts as null so the finally block only disconnects a connection that was actually
        // opened.
        HttpURLConnection conn = null;
        try {
            URL postUrl = new URL(url);
            // Any exception from here to the response switch, such as a malformed URL or I/O
            // error, falls into the catch and is reported with the generic message.
            conn = (HttpURLConnection) postUrl.openConnection();
            // 设置请求方式
            conn.setRequestMethod("POST");
            // 设置超时时间
            conn.setReadTimeout(5000);
            // Both limits are 5000 ms, and a timeout throws and ends in the catch branch.
            conn.setConnectTimeout(5000);
            // 允许写入请求体
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(true);
            // 不使用缓存
            conn.setUseCaches(false);

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // These header values are read when the request runs, not when post() is called.
            conn.setRequestProperty("Authorization", this.authorization);
            conn.setRequestProperty("User-Agent", this.userAgent);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded ");
            conn.setRequestProperty("accept", "application/json");

            // With noQuestionMark true, {"a":"x y","b":null} becomes "a=x+y&b=", and pair order
            // follows the map's iteration order.
            String paramStr = buildQuery(params, true);
            // Empty or null params write no body and no Content-Length, but the request still goes
            // out as a POST.
            if (paramStr != null && !TextUtils.isEmpty(paramStr)) {
                // The length is the byte count of the same getBytes() call used for the write, so
                // the two always agree.
                conn.setRequestProperty("Content-Length", String.valueOf(paramStr.getBytes().length));
                OutputStream os = conn.getOutputStream();
                os.write(paramStr.getBytes());
                os.flush();
                os.close();
            }
            // Only 200 produces a body. Other status codes are failures.
            switch (conn.getResponseCode()) {
                // Lines are appended without separators, so a body "a\nb" comes back as "ab".
                case HttpURLConnection.HTTP_OK:
                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    String line;
                    // 一行一行进行读入
                    while ((line = br.readLine()) != null) {
                        responseBuilder.append(line);
                    }
                    br.close();
                    break;
                // Each listed error status logs one line and sets its own failure message, and
                // none of them reads the body.
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    LogUtil.logInfo("Bad request");
                    failure = "Bad request";
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    LogUtil.logInfo("Unauthorized request");
                    failure = "Unauthorized";
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    LogUtil.logInfo("Resource not found");
                    failure = "Resource not found";
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    LogUtil.logInfo("Internal server error");
                    failure = "Internal server error";
                    break;
                // Any status without its own case, including other 2xx codes, is reported as a
                // failure carrying the code.
                default:
                    LogUtil.logInfo("Other status code: " + conn.getResponseCode());
                    failure = "Other status code:" + conn.getResponseCode();
                    break;
            }
        } catch (Exception e) {
            // Covers encoding, connection, timeout and stream errors alike, all reported with one
            // fixed message.
            LogUtil.logInfo("post: " + e.getMessage());
            failure = "请求错误";
        } finally {
            // Runs on success and on failure alike, releasing the connection before the callback
            // is queued.
            if (conn != null) conn.disconnect();
        }
        // A failure is posted to the main thread with code 1202 and a null return, which
        // HttpTaskCallback takes as "already handled".
        if (failure != null) {
            final String message = failure;
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(1202, message));
            // No result follows a failure.
            return null;
        }
        // An empty 200 body returns "", which is not null, so it still reaches the success path.
        return responseBuilder.toString();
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
        // Stored only; doPost reads it for each later request.
        this.userAgent = userAgent;
    }

    /**
     * {@inheritDoc}
     * 该实现添加Authorization请求头到后续的HTTP请求中
     */
    @Override
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * <p>
     * 信任所有证书的TrustManager（不校验证书）
     * </p>
     */
    public static class TrustAllManager implements X509TrustManager {
        /**
         * 检查客户端证书（实现空操作）
         */
        @Override
        public void checkClientTrusted(X509Certificate[] xcs, String str) {

        }

        /**
         * 检查服务端证书（实现空操作）
         */
        @Override
        public void checkServerTrusted(X509Certificate[] xcs, String str) {

        }

        /**
         * 获取受信任的证书颁发者（实现返回空数组）
         * @return 空的X509证书数组
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 创建并返回一个SSLSocketFactory
     * 该工厂创建的SSL连接使用系统默认的信任管理器校验服务器证书
     * 
     * @return SSL Socket工厂，创建失败时返回null
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // init with null key and trust managers makes the context use the platform's default
            // managers.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的信任管理器初始化SSL Context
            sslContext.init(null, null,
                    new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Reached only after getInstance or init throws, so callers can receive null.
        return null;
    }

    /**
     * 构建URL查询字符串
     * @param params 请求参数
     * @param noQuestionMark 是否去掉问号前缀
     * @return 格式化的查询字符串
     * @throws UnsupportedEncodingException 如果编码不支持
     */
    private static String buildQuery(Map<String, Object> params, Boolean noQuestionMark) throws UnsupportedEncodingException {

        // A null map yields "", and an empty map also yields "" because the loop never runs.
        if (params != null) {
            StringBuilder query = new StringBuilder();
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            boolean hasParam = false;

            for (Map.Entry<String, Object> entry : entries) {
                if (hasParam) {
                    query.append("&");
                } else {
                    hasParam = true;
                    // The "?" is only ever placed before the first pair, and with noQuestionMark
                    // true it is never added.
                    if (!noQuestionMark)
                        query.append("?");
                }

                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=");
                // A null value still emits "key=", leaving the value empty.
                if (entry.getValue() != null) {
                    query.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }

            return query.toString();
        } else {
            return "";
        }
    }
}
