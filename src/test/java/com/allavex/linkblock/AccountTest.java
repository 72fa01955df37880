/*
 * Drives the account screens end to end on Robolectric against the in-process server that AppTest
 * starts: each test opens a screen, types into its fields, clicks, then runs the main looper until
 * a toast, a finishing screen or a stored preference shows the result. A screen is reached by
 * following the intent the previous activity started (next), so a test's steps must follow the
 * screens in order. The session lives in static PreferenceUtil values and the ApplicationContext
 * login flag, which AppTest resets before each test. Captcha texts and mail pins are read back
 * from the server, and fresh or newAccount make new addresses so a registration does not meet one
 * already taken.
 */
package com.allavex.linkblock;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.linkblock.common.constant.Type;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.ui.activity.FingerPrinterVerifyActivity;
import com.allavex.linkblock.ui.activity.MainActivity;
import com.allavex.linkblock.ui.activity.usercenter.FindOutPasswordActivity;
import com.allavex.linkblock.ui.activity.usercenter.ModifyPasswordActivity;
import com.allavex.linkblock.ui.activity.usercenter.ProtocolActivity;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.activity.usercenter.UserRegisterActivity;
import com.allavex.linkblock.ui.base.ApplicationContext;
import com.allavex.linkblock.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, register, reset and change passwords, fingerprint log-in, log out. */
public class AccountTest extends AppTest {

    /**
     * Counter that fresh appends, so two addresses made in the same millisecond still differ, e.g.
     * weak123x1 and weak123x2.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    @Test
    public void logInFromATabStoresTheSessionAndOpensTheTab() throws Exception {
        Activity main = startApp();
        Activity login = openLogin(main);
        ImageView image = login.findViewById(R.id.captcha_iv);
        // captchaOf waits for the picture loaded with the screen, so this is that captcha's text;
        // the click below must bring a different one.
        String first = captchaOf(login);
        Drawable shown = image.getDrawable();
        click(login, R.id.captcha_iv);
        // Compares Drawable identity, so any new picture set on the view ends the wait; the next
        // line then checks that the server issued different text.
        waitUntil("new captcha", () -> image.getDrawable() != shown);
        assertNotEquals(first, server.lastCaptchaText());
        // The coin maps are static and may hold data from earlier tests in the same JVM; clearing
        // them lets the later wait show that this log-in filled them.
        clearCoinTables();

        type(login, R.id.account_et, DEMO);
        type(login, R.id.password_et, DEMO_PWD);
        // The server's last captcha is the one fetched by the click above, so it matches the
        // picture now shown.
        type(login, R.id.captcha_et, server.lastCaptchaText());
        click(login, R.id.login_btn);
        waitUntil("login", login::isFinishing);
        assertEquals(DEMO, PreferenceUtil.getCurrentEmail());
        // The stored token must have three dot-separated segments; a token without dots would
        // split into 1.
        assertEquals(3, PreferenceUtil.getCurrentToken().split("\\.").length);
        // Reads the app's demo.xml preference file directly and checks that no stored value equals
        // the typed password.
        assertFalse("the password is not kept in the clear", RuntimeEnvironment.getApplication()
                .getSharedPreferences("demo.xml", Context.MODE_PRIVATE).getAll().containsValue(DEMO_PWD));
        // The coin names and rates are loaded after the log-in, so the test polls until BTC maps
        // to id 1 and id 0 has rate 2150.0.
        waitUntil("coin map and rate", () -> CoinHelper.getIdByCoinName("BTC") == 1
                && CoinHelper.getCoinRmbRateById(0) == 2150.0);

        // MainActivity is still alive below the finished login screen, so the Mine tab now opens
        // without asking for a log-in and shows the profile.
        openMineTab(main);
        assertEquals(DEMO, text(main, R.id.email_tv));
        assertEquals("ID:10001", text(main, R.id.user_id_tv));
    }

    @Test
    public void aTabLeftForTheLoginScreenIsNotReopenedOnRecreation() throws Exception {
        // Built through a controller rather than startApp so that the same activity can be
        // recreated below.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        openLogin(app.get());
        // openLogin already took the login intent through next, so any intent seen after
        // recreation would be a new start.
        app.recreate();
        assertNull(shadowOf(app.get()).getNextStartedActivity());
        // The project tab's text is in the theme colour after recreation, not left on the tab that
        // led to the login screen.
        assertEquals(app.get().getResources().getColor(R.color.main_theme_color),
                ((TextView) app.get().findViewById(R.id.project_tab_tv)).getCurrentTextColor());
    }

    @Test
    public void logInRefusesBadInput() throws Exception {
        Activity login = openLogin(startApp());
        String captcha = captchaOf(login);
        // An address with no dot after the @ is refused with a toast, read at once without
        // waiting.
        type(login, R.id.account_et, "demo@linkblock");
        type(login, R.id.password_et, DEMO_PWD);
        type(login, R.id.captcha_et, captcha);
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.string_tips_wrong_email), ShadowToast.getTextOfLatestToast());

        type(login, R.id.account_et, DEMO);
        type(login, R.id.password_et, "");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.string_input_error), ShadowToast.getTextOfLatestToast());
        // The server's last captcha text is unchanged, which the test takes as proof that neither
        // local refusal sent a request.
        assertEquals("no request is sent", captcha, server.lastCaptchaText());

        type(login, R.id.password_et, DEMO_PWD);
        // A wrong captcha passes the local checks, so the refusal comes from the server; the test
        // waits for its message and checks that no token was stored.
        type(login, R.id.captcha_et, "0000");
        click(login, R.id.login_btn);
        waitForToast("图形验证码错误");
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceUtil.getCurrentToken());
    }

    @Test
    public void registerSendsAMailPinAndTheNewAccountLogsIn() throws Exception {
        Activity register = openRegister();
        click(register, R.id.protocol_tv);
        // next takes the protocol screen's intent off the queue, so later next calls see only the
        // starts of the register flow.
        assertTrue(next(register) instanceof ProtocolActivity);

        String email = fresh("register");
        type(register, R.id.email_et, email);
        // The mail pin request needs the register screen's own captcha text, so the test waits for
        // its picture first.
        type(register, R.id.captcha_et, captchaOf(register));
        click(register, R.id.fetch_mail_captcha_tv);
        waitForToast(register.getString(R.string.string_mail_captcha_success));
        // The pin is looked up on the server by email and pin type, as a user would read it from
        // the mail.
        type(register, R.id.email_captcha_et, server.pin(email, Type.TYPE_REGISTER));
        type(register, R.id.pwd_et, "secret12");
        ((CheckBox) register.findViewById(R.id.register_cb)).setChecked(true);
        click(register, R.id.register_btn);
        waitForToast(register.getString(R.string.string_register_success));
        waitUntil("register closes", register::isFinishing);

        // Logging in on a separate login screen shows that the server stored the new account with
        // this password.
        login(email, "secret12");
        assertEquals(email, PreferenceUtil.getCurrentEmail());
    }

    @Test
    public void registerRefusesATakenEmailAWeakPasswordAndAnUntickedProtocol() throws Exception {
        Activity register = openRegister();
        type(register, R.id.email_et, DEMO);
        type(register, R.id.captcha_et, captchaOf(register));
        click(register, R.id.fetch_mail_captcha_tv);
        // A taken address is refused by the server, so the test waits for that message instead of
        // reading the toast at once.
        waitForToast("该邮箱已注册");
        // No register pin exists for the taken address, so the server refused before issuing one.
        assertNull(server.pin(DEMO, Type.TYPE_REGISTER));

        type(register, R.id.email_et, fresh("weak"));
        // The toasts below are read right after each click without waiting, so both refusals
        // happen on the device and this pin is never checked.
        type(register, R.id.email_captcha_et, "123456");
        type(register, R.id.pwd_et, "secret12");
        click(register, R.id.register_btn);
        assertEquals(register.getString(R.string.string_tips_checkbox), ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.register_cb)).setChecked(true);
        // secret, six letters and no digit, is refused, while secret12 passed registration in the
        // test above.
        type(register, R.id.pwd_et, "secret");
        click(register, R.id.register_btn);
        assertEquals(register.getString(R.string.string_tips_wrong_pwd), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByMailPinAndTheNewOneLogsIn() throws Exception {
        // Made directly on the server, so the test starts at the login screen with an account
        // whose password it knows.
        String email = newAccount("forgot", "first123");
        Activity login = openLogin(startApp());
        click(login, R.id.forget_pwd_tv);
        Activity reset = next(login);
        assertTrue(reset instanceof FindOutPasswordActivity);
        type(reset, R.id.email_et, email);
        type(reset, R.id.captcha_et, captchaOf(reset));
        click(reset, R.id.fetch_mail_captcha_tv);
        waitForToast(reset.getString(R.string.string_mail_captcha_success));
        type(reset, R.id.email_captcha_et, server.pin(email, Type.TYPE_RESET_PWD));
        type(reset, R.id.pwd_et, "second12");
        type(reset, R.id.confirm_pwd_et, "second13");
        click(reset, R.id.reset_password_btn);
        // The mismatched confirmation is refused on the device: the toast is read at once without
        // waiting.
        assertEquals(reset.getString(R.string.string_pwd_not_same), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirm_pwd_et, "second12");
        click(reset, R.id.reset_password_btn);
        waitForToast(reset.getString(R.string.string_reset_success));
        assertTrue(reset.isFinishing());

        login(email, "second12");
        assertEquals(email, PreferenceUtil.getCurrentEmail());
    }

    @Test
    public void mineTabChangesTheTradingAndTheLoginPassword() throws Exception {
        String email = newAccount("change", "first123");
        // login runs in its own activity first, so the app starts already logged in and the Mine
        // tab opens without a login screen.
        login(email, "first123");
        Activity main = startApp();
        openMineTab(main);

        click(main, R.id.mine_modify_trade_pwd_rl);
        Activity trade = next(main);
        // a new account's trading password is its login password: a wrong old one is refused
        assertFalse(serverHoldsTradingPwd("wrong123"));
        changePassword(trade, email, Type.TYPE_MODIFY_TRADE_PWD, "wrong123", "trade123");
        // The latest dialog closing marks the end of the refused request; no message text is
        // checked.
        waitUntil("refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(trade.isFinishing());
        // Only the old password is typed again; the captcha, the pin and the new password keep
        // what changePassword typed.
        type(trade, R.id.old_pwd_et, "first123");
        click(trade, R.id.modify_password_btn);
        waitForToast("修改成功");
        assertTrue(trade.isFinishing());
        // A trading password change leaves the session in place, unlike the login password change
        // below.
        assertTrue(UserCenterHelper.isLogin());
        assertTrue(serverHoldsTradingPwd("trade123"));
        assertFalse(serverHoldsTradingPwd("first123"));

        click(main, R.id.mine_modify_pwd_rl);
        Activity modify = next(main);
        changePassword(modify, email, Type.TYPE_MODIFY_PWD, "first123", "second12");
        waitForToast(modify.getString(R.string.string_change_success));
        // The login password change ends the session: the token is cleared and the login screen
        // opens with the email already filled in.
        assertEquals("", PreferenceUtil.getCurrentToken());
        Activity login = next(modify);
        assertTrue(login instanceof UserLoginActivity);
        assertEquals(email, text(login, R.id.account_et));
        type(login, R.id.password_et, "second12");
        // The new login screen loads its own captcha, so captchaOf waits for it before reading the
        // text.
        type(login, R.id.captcha_et, captchaOf(login));
        click(login, R.id.login_btn);
        waitUntil("login with the new password", login::isFinishing);
        assertNotEquals("", PreferenceUtil.getCurrentToken());
    }

    @Test
    public void fingerprintSwitchMakesTheNextLogInAFingerprintOne() throws Exception {
        // The reader is set up before any screen starts, so the Mine tab sees the hardware and one
        // enrolled finger.
        ShadowFingerprintManager reader = fingerprintReader();
        login(DEMO, DEMO_PWD);
        String token = PreferenceUtil.getCurrentToken();
        Activity main = startApp();
        openMineTab(main);
        main.findViewById(R.id.finger_printer_sb).performClick();
        waitForToast("成功开启指纹登录");

        Activity verify = next(main);
        assertTrue(verify instanceof FingerPrinterVerifyActivity);
        click(verify, R.id.finger_printer_view);
        // The first read fails and the verify screen stays open; the success that follows finishes
        // it.
        reader.authenticationFails();
        waitForToast("指纹识别失败，请重试");
        reader.authenticationSucceeds();
        waitForToast("认证成功");
        assertTrue(verify.isFinishing());
        // A fingerprint log-in keeps the token stored by the password log-in instead of fetching a
        // new one.
        assertEquals(token, PreferenceUtil.getCurrentToken());
        assertTrue(UserCenterHelper.isLogin());
    }

    @Test
    public void fingerprintScreenLeadsToThePasswordLogIn() throws Exception {
        // Switched on before the log-in, so the next start of the app asks for a finger.
        PreferenceUtil.setIsOpenFingerPrinter(true);
        login(DEMO, DEMO_PWD);
        ApplicationContext.setIsLogin(false); // the app starts anew: the session flag is in memory only
        Activity main = startApp();
        // A plain click, not openLogin: with the fingerprint log-in on, the tab opens the verify
        // screen and not the login screen.
        click(main, R.id.mine_tab);
        Activity verify = next(main);
        assertTrue(verify instanceof FingerPrinterVerifyActivity);
        click(verify, R.id.goto_login_tv);
        assertTrue(verify.isFinishing());
        assertTrue(next(verify) instanceof UserLoginActivity);
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndOpensTheLogIn() throws Exception {
        login(DEMO, DEMO_PWD);
        String token = PreferenceUtil.getCurrentToken();
        // The token is accepted by the server before the logout, so the refusal asserted below
        // comes from the logout itself.
        assertTrue(request("GET", "api/user/profile/info", token, "uid", "10001").get("error_code").getAsInt() == 0);
        Activity main = startApp();
        openMineTab(main);
        click(main, R.id.logout_btn);
        waitForToast(main.getString(R.string.string_logout_success));
        assertEquals("", PreferenceUtil.getCurrentToken());
        assertTrue(next(main) instanceof UserLoginActivity);
        // The same token is refused afterwards, so the logout reached the server and did not only
        // clear the local preferences.
        assertFalse(request("GET", "api/user/profile/info", token, "uid", "10001").get("error_code").getAsInt() == 0);
    }

    // ---------------------------------------------------------------- helpers

    /** A tab that needs a login opens the login screen. */
    private Activity openLogin(Activity main) throws Exception {
        // Without a session the Mine tab starts the login screen; next builds it from that intent.
        click(main, R.id.mine_tab);
        Activity login = next(main);
        assertTrue(login instanceof UserLoginActivity);
        return login;
    }

    private Activity openRegister() throws Exception {
        Activity login = openLogin(startApp());
        click(login, R.id.register_btn);
        Activity register = next(login);
        assertTrue(register instanceof UserRegisterActivity);
        return register;
    }

    private void openMineTab(Activity main) throws Exception {
        click(main, R.id.mine_tab);
        // The click only starts a fragment transaction, so the looper has to run until
        // MineFragment is added and not hidden.
        waitUntil("mine tab", () -> mineShown(main));
    }

    /** Waits for the screen's captcha picture and gives its text. */
    private String captchaOf(Activity screen) throws Exception {
        ImageView image = screen.findViewById(R.id.captcha_iv);
        // lastCaptchaText matches this screen only after its picture has loaded, so the wait comes
        // before the read.
        waitUntil("captcha", () -> image.getDrawable() != null);
        return server.lastCaptchaText();
    }

    private void changePassword(Activity screen, String email, int pinType, String old, String pwd)
            throws Exception {
        // Serves the trading and the login password screens alike; pinType picks which mail pin is
        // read from the server.
        assertTrue(screen instanceof ModifyPasswordActivity);
        type(screen, R.id.captcha_et, captchaOf(screen));
        click(screen, R.id.fetch_mail_captcha_tv);
        waitForToast(screen.getString(R.string.string_mail_captcha_success));
        type(screen, R.id.old_pwd_et, old);
        type(screen, R.id.pwd_et, pwd);
        type(screen, R.id.confirm_pwd_et, pwd);
        // The pin is read only after the mail request succeeded, so the server already holds it
        // for this email and type.
        type(screen, R.id.email_captcha_et, server.pin(email, pinType));
        click(screen, R.id.modify_password_btn);
    }

    private static boolean mineShown(Activity main) {
        // Looks through all attached support fragments, because the tab fragments are shown and
        // hidden instead of replaced.
        for (android.support.v4.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /** Empties the coin tables a log-in fills, so the test sees it fill them. */
    private static void clearCoinTables() throws Exception {
        // Reflection on CoinHelper's private static maps: if either field is renamed this fails
        // with NoSuchFieldException.
        java.lang.reflect.Field names = CoinHelper.class.getDeclaredField("sCoinIdNameMap");
        names.setAccessible(true);
        ((android.util.SparseArray<?>) names.get(null)).clear();
        java.lang.reflect.Field rates = CoinHelper.class.getDeclaredField("sCoinRmbRateMap");
        rates.setAccessible(true);
        ((HashMap<?, ?>) rates.get(null)).clear();
    }

    /** A device with a fingerprint reader and one enrolled finger. */
    private static ShadowFingerprintManager fingerprintReader() {
        // The fingerprint feature is declared in the package manager before the shadow of the
        // system FingerprintManager is set up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager reader = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        return reader;
    }

    private static String fresh(String what) {
        return what + System.currentTimeMillis() + "x" + COUNT.incrementAndGet() + "@linkblock.example";
    }

    /** Whether the server takes pwd as the old trading password (the new one given is refused). */
    private static boolean serverHoldsTradingPwd(String pwd) throws Exception {
        // Only the error message is compared, so any answer other than the wrong-old-password
        // text, another error included, counts as a match.
        return !request("POST", "api/user/profile/trading_pwd", PreferenceUtil.getCurrentToken(),
                "old_trading_pwd", pwd, "new_trading_pwd", "").get("error_msg").getAsString().equals("原交易密码错误");
    }

}
