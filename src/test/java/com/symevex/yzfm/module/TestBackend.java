package com.symevex.yzfm.module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.http.Http;
import com.symevex.yzfm.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tests' backend: a request answers the JSON set for the longest key whose path starts its path
 * and whose query parts ("a=1&b=2", any order) it all holds, or that ends in "$" and is the path itself; every
 * request is kept.
 */
public class TestBackend extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();
    /** "GET /path?query" or "POST /path body", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TestBackend start() throws Exception {
        server.setDispatcher(this);
        server.start();
        System.setProperty(Http.HOST_PROPERTY, server.url("/").toString());
        System.setProperty(WXPayEntryActivity.PAY_HOST_PROPERTY, server.url("/").toString());
        Http.initEnv(false);
        return this;
    }

    public void stop() throws Exception {
        System.clearProperty(Http.HOST_PROPERTY);
        System.clearProperty(WXPayEntryActivity.PAY_HOST_PROPERTY);
        Http.initEnv(false);
        server.shutdown();
    }

    /** data is the JSON of the answer's "data"; the answer says code 100. */
    public TestBackend on(String path, String data) {
        answers.put(path, "{\"code\":100,\"msg\":\"ok\",\"data\":" + data + "}");
        return this;
    }

    /** The answer at path is body as it is (a file, say). */
    public TestBackend serve(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** As serve, with the answer held back delayMs first (a download still under way). */
    public TestBackend serveSlowly(String path, String body, long delayMs) {
        delays.put(path, delayMs);
        return serve(path, body);
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** The requests whose text contains part. */
    public List<String> asked(String part) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (String r : requests) if (r.contains(part)) found.add(r);
        return found;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        requests.add(request.getMethod() + " " + path + ("POST".equals(request.getMethod()) ? " " + request.getBody().readUtf8() : ""));
        String key = null;
        for (String k : answers.keySet()) if (matches(k, path) && (key == null || k.length() > key.length())) key = k;
        if (key == null) return new MockResponse().setBody("{\"code\":100,\"msg\":\"ok\",\"data\":null}");
        MockResponse response = new MockResponse().setBody(answers.get(key));
        return delays.containsKey(key) ? response.setHeadersDelay(delays.get(key), java.util.concurrent.TimeUnit.MILLISECONDS) : response;
    }

    /** Runs the main looper until done holds (for work on other threads, such as downloads); fails after 10 s. */
    public static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("not done in time");
    }

    private static boolean matches(String key, String path) {
        if (key.endsWith("$")) return path.equals(key.substring(0, key.length() - 1));
        String[] k = key.split("\\?", 2);
        if (!path.startsWith(k[0])) return false;
        if (k.length > 1) for (String part : k[1].split("&")) if (!path.matches(".*[?&]" + java.util.regex.Pattern.quote(part) + "(&.*)?")) return false;
        return true;
    }

    /** Runs the main looper until no request of the app's Http is under way and nothing more is queued. */
    public static void settle() {
        OkHttpClient client;
        try {
            Field f = Http.class.getDeclaredField("client");
            f.setAccessible(true);
            client = (OkHttpClient) f.get(Http.getInstance());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A user's tap: xUtils' @Event drops a click that comes within 300 ms (wall clock) of the one before. */
    public static void tap(View view) {
        UserActions.onScreen(view);
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, laid out at 1080x1920, joined by "|". */
    public static String shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The first row that list shows in its window that shows text, after the skipped ones that do. */
    public static View row(ViewGroup list, String text, int skip) {
        UserActions.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            if (texts.toString().contains(text + "|") && skip-- == 0) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }
}
