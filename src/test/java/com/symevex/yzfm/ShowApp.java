package com.symevex.yzfm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * Starts the app the way Android would, for a person to look at (README: "Start the app"):
 * starts the stand-in backend (stubs/server), creates the Application from the manifest, launches the launcher activity, and starts every
 * activity the app asks for, printing each screen's texts and writing target/screenshots/NN-Name.png.
 * Not a test (its name does not end in Test); main() runs it with JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {

    private static final int MAX_SCREENS = 8;
    /** Where a screen waits for the user, the start taps the first of these it shows: past the guide, in as a guest. */
    private static final String[] TAPS = {"跳过", "先随便看看"};

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(0, new File("stubs/server/data"));
        System.setProperty("yzfm.host", server.getHost());
        System.setProperty("yzfm.wxpay.host", server.getHost());
        System.out.println("stand-in backend: " + server.getHost());
        Result r = JUnitCore.runClasses(ShowApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        bindableServices(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        Intent next = new Intent(launch).setClassName(app, found.get(0).activityInfo.name);
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("stopped: " + name + " is not in the build yet (see the pom's excludes)");
                return;
            }
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            next = null;
            // Up to 10 s of the app's time, while the backend's answers arrive in real time.
            for (int i = 0; i < 40 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                if (i == 3) {
                    System.out.println("== screen " + n + ": " + name);
                    printTexts(a.getWindow().getDecorView(), "  ");
                    System.out.println("  screenshot: " + screenshot(a, new File(String.format("target/screenshots/%02d-%s.png", n, type.getSimpleName()))));
                }
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) next = shadowOf(a).getNextStartedActivity();
                if (next == null && i == 20) {
                    View tap = find(a.getWindow().getDecorView());
                    if (tap != null) {
                        System.out.println("  tap \"" + ((TextView) tap).getText() + "\"");
                        tap.performClick();
                    }
                }
            }
        }
    }

    /** As Android does, a bindService call reaches the app's own service (created here) and gets its binder. */
    private static void bindableServices(Application app) throws Exception {
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type;
            try {
                type = Class.forName(info.name).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Intent intent = new Intent(app, type);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
            }
        }
    }

    private static View find(View root) {
        for (String text : TAPS) {
            View v = find(root, text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void printTexts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }

    private static File screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
