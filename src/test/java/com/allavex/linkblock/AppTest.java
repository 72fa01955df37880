package com.allavex.linkblock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.base.ApplicationContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs on Robolectric against the stand-in server, started once
 * in-process on a free loopback port; the setting linkblock.server points every host at it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static final String DEMO = "demo@linkblock.example";
    protected static final String DEMO_PWD = "demo1234";

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("linkblock.server", server.url());
        }
    }

    /**
     * PreferenceUtil and the login flag are static, so one test's session must not reach the next.
     * So is ButterKnife's click gate: a click closes it until the main looper runs again, and a
     * test that ends first would leave the next test's clicks ignored.
     */
    @Before
    public void logOut() throws Exception {
        Field clickGate = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickGate.setAccessible(true);
        clickGate.setBoolean(null, true);
        PreferenceUtil.setCurrentToken("");
        PreferenceUtil.setCurrentEmail("");
        PreferenceUtil.setIsOpenFingerPrinter(false);
        PreferenceUtil.setHasAuth(false);
        ApplicationContext.setIsLogin(false);
    }

    /** Starts the launcher activity the way Android does. */
    protected Activity startApp() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity that from asked for last. */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return start(intent);
    }

    /**
     * Runs the main looper, its clock moving on as the real one does, until condition holds;
     * requests run on real io threads meanwhile.
     */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected void waitForToast(String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in through the login screen as a user would: captcha, email, password. */
    protected void login(String email, String password) throws Exception {
        UserLoginActivity login = start(UserLoginActivity.class);
        waitUntil("captcha", () -> ((ImageView) login.findViewById(R.id.captcha_iv)).getDrawable() != null);
        type(login, R.id.account_et, email);
        type(login, R.id.password_et, password);
        type(login, R.id.captcha_et, server.lastCaptchaText());
        click(login, R.id.login_btn);
        waitUntil("login", login::isFinishing);
    }
}
