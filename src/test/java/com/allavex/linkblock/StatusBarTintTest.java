package com.allavex.linkblock;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.linkblock.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The status-bar tint, seen from the app's start.
 */
public class StatusBarTintTest extends AppTest {

    /**
     * BaseActivity tints the status bar white. The host (SDK 35) clears the translucent-status flag
     * before SystemBarTintManager looks at it, so the launcher starts here with the translucent
     * decor of a KitKat device, where the manager adds its tint view.
     */
    @Test
    public void statusBarTintIsWhite() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
        controller.get().getTheme().applyStyle(android.R.style.Theme_DeviceDefault_Light_NoActionBar_TranslucentDecor, true);
        MainActivity main = controller.setup().get();
        List<View> tints = new ArrayList<>();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass() == View.class) {
                tints.add(decor.getChildAt(i));
            }
        }
        assertFalse("no tint view", tints.isEmpty());
        for (View tint : tints) {
            assertEquals(Color.WHITE, ((ColorDrawable) tint.getBackground()).getColor());
        }
    }
}
