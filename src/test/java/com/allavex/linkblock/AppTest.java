package com.allavex.linkblock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.linkblock.common.constant.Type;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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
        long end = System.currentTimeMillis() + 30000;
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

    /**
     * Puts a WeChat app on the device, signed with the certificate the WeChat SDK checks, so the
     * SDK hands its request on to it as it would on a phone (the app itself is absent here).
     */
    protected static void installWeChat() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** A fresh account registered straight on the server as the register screen does it. */
    protected static String newAccount(String name, String password) throws Exception {
        String email = name + System.nanoTime() + "@linkblock.example";
        String captchaId = call("GET", "api/assist/captcha", "").get("captcha_id").getAsString();
        call("POST", "api/assist/send_pin_code", "", "captcha_id", captchaId, "captcha", server.captchaText(captchaId),
                "email", email, "type", String.valueOf(Type.TYPE_REGISTER), "authType", "1");
        call("POST", "api/auth/register", "", "email", email, "pwd", password, "pin_code", server.pin(email, Type.TYPE_REGISTER));
        return email;
    }

    /** Logs in straight on the server; the token. */
    protected static String serverLogin(String email, String password) throws Exception {
        String captchaId = call("GET", "api/assist/captcha", "").get("captcha_id").getAsString();
        return call("POST", "api/auth/login", "", "email", email, "pwd", password, "captcha", server.captchaText(captchaId),
                "captcha_id", captchaId).get("token").getAsString();
    }

    /** request() that fails unless the server answers error_code 0. */
    protected static JsonObject call(String method, String path, String token, String... pairs) throws Exception {
        JsonObject answer = request(method, path, token, pairs);
        assertEquals(path + " " + answer, 0, answer.get("error_code").getAsInt());
        return answer;
    }

    /** One request to the server; pairs (key, value, ...) go into a GET's query or a POST's form. */
    protected static JsonObject request(String method, String path, String token, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        boolean get = "GET".equals(method);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + (get && pairs.length > 0 ? "?" + form : ""))
                .openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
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
