package com.symevex.yzfm.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.symevex.yzfm.module.qingting.model.BaseQTModel;
import com.symevex.yzfm.net.response.GsonResponseHandler;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QingTing calls' request builders and the handler that reads their answers into a type. */
@RunWith(RobolectricTestRunner.class)
public class EasyRequestTest {
    private final MockWebServer server = new MockWebServer();

    static class Token {
        String access_token;
    }

    /** Keeps what the handler reports. */
    static class Result extends GsonResponseHandler<BaseQTModel<Token>> {
        BaseQTModel<Token> data;
        int failure;

        @Override
        public void onSuccess(int statusCode, BaseQTModel<Token> data) {
            this.data = data;
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
            failure = statusCode;
        }
    }

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 250 && result.data == null && result.failure == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aJsonPostComesBackAsTheHandlersType() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"data\":{\"access_token\":\"t1\"}}"));
        Result result = new Result();
        new EasyPostBuilder().addHeader("QT-User-Id", "7").addHeader("QT-Access-Token", null)
                .url(server.url("/auth/v7/reg_access").toString())
                .jsonParams("{\"client_id\":\"c\"}").enqueue(result);
        await(result);
        assertEquals("t1", result.data.getData().access_token);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("7", request.getHeader("QT-User-Id"));
        assertNull(request.getHeader("QT-Access-Token"));
        assertEquals("{\"client_id\":\"c\"}", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void aGetSendsItsParametersAndAServerErrorIsAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Result result = new Result();
        new EasyGetBuilder().url(server.url("/media/v7/channelondemands").toString())
                .addParam("page", "2").addParam("pageSize", "30").enqueue(result);
        await(result);
        assertEquals(500, result.failure);
        assertNull(result.data);
        assertEquals("/media/v7/channelondemands?page=2&pageSize=30", server.takeRequest().getPath());
    }
}
