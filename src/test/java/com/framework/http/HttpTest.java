package com.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.albenex.fmplayer.data.model.GiftResModel;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.resultmodel.PubResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request path: BaseApi -> Http -> server -> parser -> callback events in order. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        System.setProperty(Http.HOST_PROPERTY, server.url("/").toString());
        Http.initEnv(false);
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(Http.HOST_PROPERTY);
        Http.initEnv(false);
        server.shutdown();
    }

    /** Records the events a callback gets, and the parsed result. */
    static class Recorder<R extends ResultModel> extends DefaultHttpCallback<R> {
        final List<String> events = new ArrayList<>();
        R result;

        @Override public void onStart(String path) { events.add("start"); }
        @Override public void onSuccessSource(String content, String url) { events.add("source"); }
        @Override public void onSuccess(String content, R model, String url, boolean cache) { events.add("success"); result = model; }
        @Override public void onFailure(Throwable ex, String content, String url) { events.add("failure"); }
        @Override public void onNetWorkError(String path) { events.add("offline"); }
        @Override public void onFinish(String path) { events.add("finish"); }

        void await() throws InterruptedException {
            for (int i = 0; i < 500 && !events.contains("finish"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void getParsesTheAnswerIntoTheCallbacksResultType() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":100,\"msg\":\"ok\",\"data\":1}"));
        Recorder<GiftResModel> callback = new Recorder<GiftResModel>() {};
        new GetApi().getNewGift(context, callback);
        callback.await();

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/net/CloudExchangeCode/IsShowNewUserExchangeCode", request.getPath());
        assertEquals("[start, source, success, finish]", callback.events.toString());
        assertEquals(100, callback.result.code);
        assertEquals(Integer.valueOf(1), callback.result.getResult());
    }

    @Test
    public void postSendsTheParamsAsAForm() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":100,\"data\":{\"TICKET\":\"t1\",\"SUCCESS\":true}}"));
        Map<String, String> params = new HashMap<>();
        params.put("nickName", "听友");
        Recorder<PubResultModel> callback = new Recorder<PubResultModel>() {};
        new GetApi().modNickName(context, params, callback);
        callback.await();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/v9/modNickName", request.getPath());
        assertEquals("nickName=%E5%90%AC%E5%8F%8B", request.getBody().readUtf8());
        assertEquals("t1", callback.result.getResult().TICKET);
    }

    @Test
    public void serverErrorAndBadJsonReachOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500}"));
        server.enqueue(new MockResponse().setBody("<html>not json</html>"));
        for (int i = 0; i < 2; i++) {
            Recorder<GiftResModel> callback = new Recorder<GiftResModel>() {};
            new GetApi().getNewGift(context, callback);
            callback.await();
            assertEquals("[start, failure, finish]", callback.events.toString());
        }
    }

    @Test
    public void offlineReachesOnNetWorkErrorWithoutARequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder<GiftResModel> callback = new Recorder<GiftResModel>() {};

        assertNull(new GetApi().getNewGift(context, callback));
        assertEquals("[offline, finish]", callback.events.toString());
        assertEquals(0, server.getRequestCount());
    }
}
