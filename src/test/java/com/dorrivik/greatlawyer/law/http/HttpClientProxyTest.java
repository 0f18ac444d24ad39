/*
 * Tests HttpClientProxy.getByContext against a MockWebServer by recording each listener callback
 * as a string in events. A JSON reply must give ok then complete. A 404, a non-JSON body and a
 * body cut off mid-transfer must give error then complete, with NewCallBack.JSONERROR as the code
 * for the non-JSON case and -101 for the cut-off case. A stored token and a cookie set by an
 * earlier reply must be sent on the next request.
 */
package com.dorrivik.greatlawyer.law.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.talrirel.basiclib.http.HttpCallBackInterface;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Requests through HttpClientProxy reach the listener as the program's screens get them. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientProxyTest {
    private MockWebServer server;
    /**
     * Each callback appends one line naming its kind and the request code, followed by either the
     * msg field or the HTTP code, so order and content can be compared in one assertion.
     */
    private final List<String> events = new ArrayList<>();
    private final HttpCallBackInterface<JSONObject> listener = new HttpCallBackInterface<JSONObject>() {
        @Override
        public void onHttpComplete(String url, int requestCode) {
            events.add("complete " + requestCode);
        }

        @Override
        public void onHttpError(String url, String msg, int requestCode, int httpCode) {
            events.add("error " + requestCode + " " + httpCode);
        }

        @Override
        public void onHttpOk(String url, JSONObject object, int requestCode) {
            events.add("ok " + requestCode + " " + object.optString("msg"));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one reply, sends one request with request code 7, and returns the callbacks that
     * request produced, in order.
     */
    private List<String> get(MockResponse reply) {
        server.enqueue(reply);
        // Cleared before the request, so only this call's callbacks are returned.
        events.clear();
        HttpClientProxy.getInstance().getByContext(server.url("/lawyer/x").toString(), listener, 7);
        // In every expected sequence complete comes last, so once it is seen, ok or error has
        // already been recorded.
        TestUtil.waitFor("complete", () -> events.contains("complete 7"));
        // Returns a copy, so the next get() clearing events does not change a list already
        // returned.
        return new ArrayList<>(events);
    }

    @Test
    public void jsonReplyIsOkThenComplete() {
        assertEquals(Arrays.asList("ok 7 成功", "complete 7"),
                get(new MockResponse().setBody("{\"code\":200,\"msg\":\"成功\"}")));
    }

    @Test
    public void notFoundAndNotJsonAreErrorsThenComplete() {
        assertEquals(Arrays.asList("error 7 404", "complete 7"), get(new MockResponse().setResponseCode(404)));
        assertEquals(Arrays.asList("error 7 " + NewCallBack.JSONERROR, "complete 7"),
                get(new MockResponse().setBody("<html>oops</html>")));
        // The parse failure also shows a toast ending in the same JSONERROR code.
        assertEquals("数据解析异常" + NewCallBack.JSONERROR, ShadowToast.getTextOfLatestToast());
        // a 200 whose body breaks off is a network error, not a success
        assertEquals(Arrays.asList("error 7 -101", "complete 7"), get(new MockResponse()
                .setBody("{\"code\":200,\"msg\":\"成功\"}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)));
    }

    @Test
    public void storedTokenAndServerCookiesGoWithEveryRequest() throws Exception {
        get(new MockResponse().setBody("{}").addHeader("Set-Cookie", "sid=abc; Path=/"));
        // takeRequest hands back requests in arrival order, so this is the first call's request.
        RecordedRequest first = server.takeRequest();
        assertNull(first.getHeader("lx_token"));

        MSPUtils.putString("tokenLaw", "tok-42");
        get(new MockResponse().setBody("{}"));
        RecordedRequest second = server.takeRequest();
        assertEquals("tok-42", second.getHeader("lx_token"));
        // The cookie from the first reply comes back with only its name and value, without the
        // Path attribute.
        assertEquals("sid=abc", second.getHeader("Cookie"));
    }
}
