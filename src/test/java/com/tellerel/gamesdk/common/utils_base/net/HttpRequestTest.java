/*
 * Runs HttpRequest end to end against a MockWebServer. It checks the method, path, form or query
 * encoding and both headers of what the server receives. It also checks that success and each kind
 * of failure reach the callback on the main thread. Each expected Authorization value is computed
 * with RequestHeaderUtil from the same method, URL and parameters, so the test checks that the
 * request sends exactly that digest.
 */
package com.tellerel.gamesdk.common.utils_base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tellerel.gamesdk.common.utils_base.net.client.HttpCallback;
import com.tellerel.gamesdk.common.utils_base.net.impl.RequestHeaderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private MockWebServer server;

    /** Records the one answer, which must come on the main thread. */
    static class Answer implements HttpCallback {
        volatile String result;

        @Override
        public void onSuccess(String response) {
            answer("ok:" + response);
        }

        @Override
        public void onFailure(int code, String msg) {
            answer(code + ":" + msg);
        }

        private void answer(String value) {
            // Fails the test if the answer arrives on any thread other than the main looper's.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            result = value;
        }

        /**
         * Polls for up to about ten seconds (1000 rounds of 10 ms). Each round runs the main
         * looper's queued messages so a result posted there is delivered. Returns null on timeout.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 1000 && result == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return result;
        }
    }

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the server pick a free port on the loopback address.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * A fresh map on each call, so the request and the expected digest never share one map.
     */
    private static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", 1);
        params.put("b", "x y");
        return params;
    }

    private String send(String method, String url, Answer answer) {
        new HttpRequest.Builder().setMethod(method).setUrl(url).setParams(params()).setCallback(answer)
                .build().execute();
        return RequestHeaderUtil.getAuthorization(method, url, params());
    }

    @Test
    public void postSendsAFormAndGetAQueryWithTheirHeaders() throws Exception {
        String url = server.url("/api").toString();
        server.enqueue(new MockResponse().setBody("posted"));
        server.enqueue(new MockResponse().setBody("got"));
        Answer post = new Answer();
        String postAuth = send(HttpRequest.METHOD_POST, url, post);
        assertEquals("ok:posted", post.await());
        Answer get = new Answer();
        String getAuth = send(HttpRequest.METHOD_GET, url, get);
        assertEquals("ok:got", get.await());

        RecordedRequest posted = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", posted.getMethod());
        assertEquals("/api", posted.getPath());
        // The form body encodes the space as %20, while the GET query below encodes it as +.
        assertEquals("a=1&b=x%20y", posted.getBody().readUtf8());
        assertEquals(postAuth, posted.getHeader("Authorization"));
        assertEquals(RequestHeaderUtil.getUserAgent(), posted.getHeader("User-Agent"));

        RecordedRequest got = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", got.getMethod());
        assertEquals("/api?a=1&b=x+y", got.getPath());
        assertEquals(getAuth, got.getHeader("Authorization"));
        assertEquals(RequestHeaderUtil.getUserAgent(), got.getHeader("User-Agent"));

        // The digest changes with the method, with a parameter value and with the URL.
        assertNotEquals(postAuth, getAuth);
        HashMap<String, Object> other = params();
        other.put("a", 2);
        assertNotEquals(postAuth, RequestHeaderUtil.getAuthorization("POST", url, other));
        assertNotEquals(postAuth, RequestHeaderUtil.getAuthorization("POST", url + "2", params()));
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        Answer error = new Answer();
        send(HttpRequest.METHOD_POST, server.url("/api").toString(), error);
        // A 500 response is a failure with code 1202 and the status in the message.
        assertEquals("1202:HTTP error code: 500", error.await());

        // A body cut off mid-response and a refused connection both give code 1202 with the same
        // generic message.
        server.enqueue(new MockResponse().setBody("a body cut short")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        Answer cut = new Answer();
        send(HttpRequest.METHOD_POST, server.url("/api").toString(), cut);
        assertEquals("1202:请求错误", cut.await());

        String closed = server.url("/api").toString();
        // Shutting the server down first leaves the URL pointing at a closed port.
        server.shutdown();
        Answer refused = new Answer();
        send(HttpRequest.METHOD_GET, closed, refused);
        assertEquals("1202:请求错误", refused.await());
    }
}
