package com.symevex.yzfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every layout in res/layout inflates with the app's theme, and the implicit intents the code sends reach their screens. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** Layouts whose custom view class is not in the build yet: layout -> reason. */
    static final Map<String, String> PENDING = new HashMap<>();

    static {
        // The picker widgets are missing, and the dialogs that alone use them stay out of the build (README).
        pending("com.symevex.yzfm.view.CalendarPickerView is missing", "dialog_birthday");
        pending("com.symevex.yzfm.view.NumberPickerView is missing", "dialog_dingshi", "dialog_touzi", "dialog_xueli");
    }

    private static void pending(String reason, String... layouts) {
        for (String l : layouts) PENDING.put(l, reason);
    }

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        File[] files = new File("src/main/res/layout").listFiles();
        assertTrue(files != null && files.length >= 330);
        Arrays.sort(files);
        List<String> failures = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            if (PENDING.containsKey(name)) continue;
            try {
                int id = R.layout.class.getField(name).getInt(null);
                inflater.inflate(id, new FrameLayout(context), false);
            } catch (Exception | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /** The code starts these screens by action (login gate, wallet records, ...) or by a deep link. */
    @Test
    public void implicitIntentsTheCodeSendsReachTheirScreens() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String[][] actionToScreen = {
                {"com.symevex.yzfm.module.loginmodule.activity.NewLoginActivity", "com.symevex.yzfm.module.newlogin.NewLoginActivity"},
                {"com.symevex.yzfm.module.loginmodule.activity.LoginActivity", "com.symevex.yzfm.module.loginmodule.activity.LoginActivity"},
                {"com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity", "com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity"},
                {"com.symevex.yzfm.module.minemodule.activity.RechargeRecord", "com.symevex.yzfm.module.minemodule.activity.RechargeRecord"},
                {"com.symevex.yzfm.module.bonus.BonusShowActivity", "com.symevex.yzfm.module.bonus.BonusShowActivity"},
        };
        for (String[] pair : actionToScreen) {
            ResolveInfo info = pm.resolveActivity(new Intent(pair[0]), 0);
            assertEquals(pair[0], pair[1], info == null ? null : info.activityInfo.name);
        }
        ResolveInfo link = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("yzfm://listen?id=7")), 0);
        assertEquals("com.symevex.yzfm.module.startmodule.SplashActivity", link == null ? null : link.activityInfo.name);
    }
}
