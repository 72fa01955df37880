/*
 * Runs one activity of the app under Robolectric with native graphics so it can be looked at
 * without a device. launchIntent picks the activity, start runs the main looper on a real clock
 * and then draws the decor view to a PNG, and printTexts walks the view tree depth first to print
 * what is on screen.
 */
package com.allavex.linkblock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not a test: it asserts nothing and the normal test run leaves it
 * out. Robolectric creates ApplicationContext from the manifest and starts the launcher activity the
 * way Android does (ACTION_MAIN, CATEGORY_LAUNCHER), or the activity named by -Dactivity=Name. After
 * -Dwait=ms (3000) of running, a picture of the screen goes to -Dscreen=path (target/screen.png) and
 * the texts on it are printed.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = launchIntent(System.getProperty("activity"));
        // The class comes from the intent's component, and the intent is handed to the activity so
        // it sees the same ACTION_MAIN intent as at a real launch.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Each pass moves the looper clock on 50 ms and then sleeps 50 ms so background threads
        // can post results; the default 3000 ms gives about 60 passes.
        long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // The decor's size comes from layout under the w360dp-h640dp-xhdpi qualifiers, i.e. 720 by
        // 1280 pixels at xhdpi's density factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String screen = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(screen)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + intent.getComponent().getClassName() + "; screen saved to " + screen);
        printTexts(decor);
    }

    private static Intent launchIntent(String name) throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        if (name == null) {
            // With no name given, the manifest's launcher activity is used, the same one startApp
            // starts in the tests.
            return packageManager.getLaunchIntentForPackage(packageName);
        }
        for (ActivityInfo info : packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities) {
            // Matches the full class name or a dotted suffix, e.g. MainActivity matches
            // com.allavex.linkblock.ui.activity.MainActivity; the first match in manifest order
            // wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return new Intent(Intent.ACTION_MAIN).setClassName(packageName, info.name);
            }
        }
        throw new IllegalArgumentException("No activity " + name + " in the manifest");
    }

    private static void printTexts(View view) {
        // A hidden view, or one with no area on screen, is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so only labels and filled fields are printed, each indented by
        // two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
