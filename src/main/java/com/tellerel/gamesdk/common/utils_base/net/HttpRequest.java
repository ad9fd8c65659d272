/*
 * Holds the settings for one HTTP call and sends it when execute() runs. The nested Builder
 * collects the method, URL, params and callback, and build() copies them into the request without
 * checking them. execute() creates a fresh OkHttpClientImpl. It fills the User-Agent and
 * Authorization headers from RequestHeaderUtil, with the Authorization value computed from this
 * request's method, URL and params, and then dispatches to the client's get or post.
 */
package com.tellerel.gamesdk.common.utils_base.net;

import com.tellerel.gamesdk.common.utils_base.net.client.HttpCallback;
import com.tellerel.gamesdk.common.utils_base.net.client.HttpClient;
import com.tellerel.gamesdk.common.utils_base.net.client.OkHttpClientImpl;
import com.tellerel.gamesdk.common.utils_base.net.impl.RequestHeaderUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    /**
     * Compared with equals, so the match is case-sensitive: "get" matches neither constant.
     */
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * Assigned only inside execute(), so it stays null until the first execute() call.
     */
    private HttpClient client;

    private String method;
    private String url;
    private String userAgent;
    private String contentType;
    private Map<String, Object> params;
    private HttpCallback callback;

    private HttpRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.userAgent = builder.userAgent;
        this.contentType = builder.contentType;
        // The map is stored by reference, so changes made to it after build() still reach the
        // request.
        this.params = builder.params;
        this.callback = builder.callback;
    }


    /**
     * Each call builds a new client and sends again, so calling execute() twice sends two
     * requests.
     */
    public void execute() {
        //默认okHttp 可选配置
        client = new OkHttpClientImpl();
        client.setUserAgent(RequestHeaderUtil.getUserAgent());
        client.setAuthorization(RequestHeaderUtil.getAuthorization(method, url, params));
        // A method that is null or is neither exact constant sends nothing, and the callback is
        // never invoked.
        if (METHOD_GET.equals(method)) {
            client.get(url, params, callback);
        } else if (METHOD_POST.equals(method)) {
            client.post(url, params, callback);
        }

    }

    /**
     * Must follow execute(), because client is only assigned there.
     */
    public void cancel() {
        client.cancel();
    }

    public static class Builder {
        private String method;
        private String url;
        private String userAgent;
        private String contentType;
        private Map<String, Object> params;
        private HttpCallback callback;

        /**
         * No field is validated here, so a missing url or method only shows up when execute()
         * runs.
         */
        public HttpRequest build() {
            return new HttpRequest(this);
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;

        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setParams(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder setCallback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
