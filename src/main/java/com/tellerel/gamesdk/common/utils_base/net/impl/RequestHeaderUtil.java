/*
 * Supplies the two header values a request sends: the device's User-Agent, and an Authorization
 * value that is a hex SHA-256 digest of the request's method, URL and parameters.
 */
package com.tellerel.gamesdk.common.utils_base.net.impl;

import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * 请求头工具类
 * 提供User-Agent和Authorization请求头的值
 * </p>
 */
public class RequestHeaderUtil {

    private RequestHeaderUtil() {
    }

    /**
     * 设备自身的User-Agent，系统未提供时按系统的格式由设备信息组成
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                    + " Build/" + Build.ID + ")";
        }
        return agent;
    }

    /**
     * 由请求方式、URL和参数（按键名排序）计算的SHA-256摘要
     */
    public static String getAuthorization(String method, String url, Map<String, Object> params) {
        StringBuilder source = new StringBuilder().append(method).append('&').append(url);
        if (params != null) {
            // A TreeMap orders the keys and rejects a null key, so the digest does not depend on
            // the map's iteration order. For example, POST, url u and {b="x y", a=1} give the
            // source "POST&u&a=1&b=x y", with values left unencoded.
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                source.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, giving 64 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
