package fm.qingting.qtsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.pay.QTPayActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Q1, Q2: the QingTing account bridge, the open API's answers and errors, the pay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QTSDKTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        QTSDK.setHost("http://127.0.0.1:" + server.getPort());
        QTSDK.init(app, "client-1");
        QTSDK.clear();
    }

    @After
    public void tearDown() throws Exception {
        QTSDK.clear();
        server.shutdown();
    }

    private void await(int answers) throws InterruptedException {
        for (int i = 0; i < 1000 && results.size() < answers; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private <T> QTCallback<T> record() {
        return new QTCallback<T>() {
            @Override
            public void done(T result, QTException e) {
                results.add(e != null ? e : result);
            }
        };
    }

    @Test
    public void thirdPartLoginSignsInWithTheTokenAndKeepsIt() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errorno\":0,\"data\":{\"user_id\":\"u9\",\"gender\":\"f\"}}"));
        UserToken token = UserToken.fromJson("{\"access_token\":\"tok\",\"user_id\":\"u9\",\"expires_in\":7200}");
        QTSDK.thirdPartLogin(token, new QTAuthCallBack() {
            @Override public void onComplete(UserToken userToken) { results.add(userToken); }
            @Override public void onException(QTException e) { results.add(e); }
            @Override public void onCancel() { results.add("cancel"); }
        });
        await(1);
        assertSame(token, results.get(0));
        RecordedRequest request = server.takeRequest();
        assertEquals("tok", request.getHeader("QT-Access-Token"));
        assertEquals("u9", request.getHeader("QT-User-Id"));
        assertEquals("f", QTUserCenter.userInfo.getGender());

        QTUserCenter.clear();
        QTSDK.init(app, "client-1"); // the next start
        assertEquals("u9", QTUserCenter.getQTUserId());
    }

    @Test
    public void channelAnswersAndErrorsReachTheCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errorno\":0,\"data\":{\"id\":7,\"title\":\"T\",\"program_count\":12,"
                + "\"thumbs\":{\"large_thumb\":\"L\"},\"purchase_items\":[{\"item_id\":\"i7\",\"price\":9.9}]}}"));
        server.enqueue(new MockResponse().setBody("{\"errorno\":40401,\"errormsg\":\"no channel\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        QTSDK.requestChannelOnDemand(7, this.<Channel>record());
        await(1);
        QTSDK.requestChannelOnDemand(8, this.<Channel>record());
        await(2);
        QTSDK.requestChannelOnDemand(9, this.<Channel>record());
        await(3);

        Channel channel = (Channel) results.get(0);
        assertEquals(12, channel.getProgramCount());
        assertEquals("L", channel.getThumbs().getLargeThumb());
        assertEquals("i7", channel.getPurchaseItem().get(0).getItemId());
        assertEquals("/media/v7/channelondemands/7", server.takeRequest().getPath());
        assertEquals(40401, ((QTException) results.get(1)).getCode());
        assertEquals(500, ((QTException) results.get(2)).getCode());
    }

    @Test
    public void expiredUserTokenIsRefreshed() throws Exception {
        UserToken old = UserToken.fromJson("{\"access_token\":\"a1\",\"refresh_token\":\"r1\",\"user_id\":\"u9\",\"expires_in\":60,\"create_time\":1}");
        QTUserCenter.setUserToken(old);
        server.enqueue(new MockResponse().setBody("{\"errorno\":0,\"data\":{\"access_token\":\"a2\",\"refresh_token\":\"r2\",\"user_id\":\"u9\",\"expires_in\":7200}}"));
        assertEquals("a2", QTDataCenter.requestBlockingToken());
        String body = server.takeRequest().getBody().readUtf8();
        assertEquals(true, body.contains("\"refresh_token\":\"r1\"") && body.contains(QTConstant.REFRESH_TOKEN));
        assertEquals("a2", QTUserCenter.getUserToken().getAccessToken());
        // a valid token is used as it is
        assertEquals("a2", QTDataCenter.requestBlockingToken());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void payScreenAnswersUnpaid() {
        QTSDK.startQTPay("i7", "p1", this.<String>record());
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(QTPayActivity.class.getName(), pay.getComponent().getClassName());
        Robolectric.buildActivity(QTPayActivity.class, pay).create();
        assertEquals(QTConstant.PAY_FAIL_ERROR_CODE, ((QTException) results.get(0)).getCode());
        assertNull(QTUserCenter.getUserToken());
    }
}
