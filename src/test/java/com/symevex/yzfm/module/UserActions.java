package com.symevex.yzfm.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xutils.x;

/** What a user does on a screen in the tests: open it, type, tap (only what can be tapped), read. */
public class UserActions {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Before a test: no saved user. (xUtils keeps the first test's Application for good, and with it the
     * preferences.) After a test: the screens it opened are destroyed, so they leave the bus.
     */
    public static void reset() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        x.app().getSharedPreferences("yzfm", 0).edit().clear().commit();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestBackend.settle();
        return controller.get();
    }

    /** Opens the screen the last one asked for, checking it is the expected one. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        onScreen(view);
        assertTrue("can't be tapped", view.isShown() && view.isEnabled() && view.isClickable());
        try {
            Thread.sleep(310); // a user's pause: xUtils drops a tap that comes within 300 ms (of real time) of the last
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        TestBackend.settle();
    }

    /** Lays the view's window out at the window's own size, as its next frame does (after a test laid it out larger). */
    public static void layOut(View view) {
        forceLayout(view.getRootView());
        view.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) forceLayout(((ViewGroup) view).getChildAt(i));
    }

    /**
     * Checks that a user sees the view: the window laid out, the view scrolled into sight where it lies in a part
     * that scrolls, and its middle inside the window, cut off by no parent.
     */
    public static <T extends View> T onScreen(T view) {
        layOut(view);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect seen = new Rect();
        assertTrue(view + " at " + at[0] + "," + at[1] + " is not laid out inside the window", view.isShown()
                && view.getGlobalVisibleRect(seen) && seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
        return view;
    }

    /**
     * Lets a pager's page or a drawer slide in after a tap: they scroll in computeScroll(), which only a drawn
     * frame calls, and Robolectric draws no frames, so the window is drawn here as the frames after the tap would.
     */
    public static void slideIn(View view) {
        View window = view.getRootView();
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
