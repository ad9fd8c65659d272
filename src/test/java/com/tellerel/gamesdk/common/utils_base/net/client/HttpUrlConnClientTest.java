/*
 * Drives HttpUrlConnClient's post against a MockWebServer. A success delivers the body, and the
 * request carries the form, the Authorization and User-Agent headers that were set, and a form
 * Content-Type. A 404 gives exactly one failure, delivered on the main thread.
 */
package com.tellerel.gamesdk.common.utils_base.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlConnClientTest {
    private MockWebServer server;
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            answers.add("ok:" + response);
        }

        @Override
        public void onFailure(int code, String msg) {
            // A failure off the main thread is marked with "worker ", so the expected list shows
            // where the callback ran.
            answers.add((Looper.getMainLooper().isCurrentThread() ? "" : "worker ") + code + ":" + msg);
        }
    };

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Posts one form field and waits up to about ten seconds for the first answer, then 100 ms
     * more so a duplicate answer would also be recorded.
     */
    private void post(HttpUrlConnClient client) throws InterruptedException {
        client.post(server.url("/pay").toString(), Map.of("order", "o 1"), callback);
        for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postSendsTheFormWithItsHeadersAndAnswersOnSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        HttpUrlConnClient client = new HttpUrlConnClient();
        client.setAuthorization("auth-1");
        client.setUserAgent("agent-1");
        post(client);
        assertEquals(List.of("ok:{\"code\":0}"), answers);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // A space in a form value is sent as +, so "o 1" becomes order=o+1.
        assertEquals("order=o+1", request.getBody().readUtf8());
        assertEquals("auth-1", request.getHeader("Authorization"));
        assertEquals("agent-1", request.getHeader("User-Agent"));
        // Checked by prefix, since a charset may follow the media type.
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void notFoundIsOneFailureOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        post(new HttpUrlConnClient());
        // A single entry with no worker prefix means one failure, with code 1202, delivered on the
        // main thread.
        assertEquals(List.of("1202:Resource not found"), answers);
    }
}
