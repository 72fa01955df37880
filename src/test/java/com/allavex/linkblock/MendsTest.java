package com.allavex.linkblock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.linkblock.kotlin.ui.NewBuyVipActivity;
import com.allavex.linkblock.ui.activity.AdapterViewActivity;
import com.allavex.linkblock.ui.activity.BuyVipActivity;
import com.allavex.linkblock.ui.activity.CameraActivity;
import com.allavex.linkblock.ui.activity.CandyCrushActivity;
import com.allavex.linkblock.ui.activity.MainActivity;
import com.allavex.linkblock.ui.activity.PermissionActivity;
import com.allavex.linkblock.ui.activity.RecyclerViewActivity;
import com.allavex.linkblock.ui.activity.RetrofitActivity;
import com.allavex.linkblock.ui.activity.SecondMainActivity;
import com.allavex.linkblock.ui.activity.SmallVideoActivity;
import com.allavex.linkblock.ui.activity.TreeHoleActivity;
import com.allavex.linkblock.ui.activity.ViewGroupActivity;
import com.allavex.linkblock.ui.activity.WebViewActivity;
import com.allavex.linkblock.ui.activity.assets.AssetsChargeActivity;
import com.allavex.linkblock.ui.activity.assets.CurrencySelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mends of the last commit, each seen working from the app's start. The LoanJsDao.insert mend
 * is guarded by PartsTest.loanFormsAreStoredAndReadBackThroughLoanJsService (the same path).
 */
public class MendsTest extends AppTest {

    /** Each mended @OnClick id of the developer menu (the second launcher entry) opens its screen. */
    @Test
    public void developerMenuButtonsOpenTheirScreens() throws Exception {
        SecondMainActivity menu = start(SecondMainActivity.class);
        int[] ids = {R.id.goto_view_group, R.id.goto_tree_hole, R.id.goto_recycler_view,
                R.id.goto_adapter_view, R.id.goto_crush_view, R.id.goto_retrofit_view, R.id.goto_web_view,
                R.id.goto_permission_view, R.id.camera_view, R.id.small_video_view};
        Class<?>[] screens = {ViewGroupActivity.class, TreeHoleActivity.class, RecyclerViewActivity.class,
                AdapterViewActivity.class, CandyCrushActivity.class, RetrofitActivity.class, WebViewActivity.class,
                PermissionActivity.class, CameraActivity.class, SmallVideoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(menu, ids[i]);
            // The debounced listener is enabled again by a post to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertNotNull("nothing opened for " + menu.getResources().getResourceEntryName(ids[i]), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** The VIP tab opens BuyVipActivity with the goods list; NewBuyVipActivity still opens by its navigateTo. */
    @Test
    public void vipTabOpensBuyVipAndNewBuyVipStillOpens() throws Exception {
        Activity main = startApp();
        click(main, R.id.vip_tab);
        Activity vip = next(main);
        assertTrue(vip instanceof BuyVipActivity);
        assertEquals("黄金会员", rowText(vip, R.id.vip_rv, 0, R.id.vip_state_tv));

        NewBuyVipActivity.Companion.navigateTo(main);
        Activity newVip = next(main);
        assertTrue(newVip instanceof NewBuyVipActivity);
        RecyclerView list = newVip.findViewById(R.id.vip_rv);
        waitUntil("new VIP list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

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
            assertEquals(0xFFFFFFFF, ((ColorDrawable) tint.getBackground()).getColor());
        }
    }

    /** After choosing BTC on the deposit screen its own icon replaces ETH's, with its address. */
    @Test
    public void depositShowsTheChosenCoinsIcon() throws Exception {
        login(DEMO, DEMO_PWD);
        Activity main = startApp();
        click(main, R.id.assets_tab);
        waitUntil("assets tab", () -> main.findViewById(R.id.charge_btn) != null);
        click(main, R.id.charge_btn);
        Activity charge = next(main);
        assertTrue(charge instanceof AssetsChargeActivity);
        assertEquals(R.mipmap.icon_bitcoin, iconOf(charge));

        click(charge, R.id.coin_navigate_ly);
        ShadowActivity.IntentForResult request = shadowOf(charge).peekNextStartedActivityForResult();
        Activity select = next(charge);
        assertTrue(select instanceof CurrencySelectActivity);
        View btc = row(select, R.id.currency_rv, R.id.coin_name_tv, "BTC");
        btc.performClick();
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        shadowOf(charge).receiveResult(request.intent, shadowOf(select).getResultCode(), result);

        assertEquals("BTC", text(charge, R.id.coin_name_tv));
        assertEquals(result.getStringExtra("address"), text(charge, R.id.qr_code_tv));
        assertEquals(R.mipmap.icon_coin_btc, iconOf(charge));
    }

    /** In the push panel the mail-code link now asks the server for a pin of type 9. */
    @Test
    public void pushPanelMailCodeReachesTheServer() throws Exception {
        Activity trade = openPushPanel();
        String before = server.pin(DEMO, 9);
        type(trade, R.id.captcha_et, captchaShownAfter(trade, () -> click(trade, R.id.captcha_iv)));
        click(trade, R.id.fetch_mail_captcha_tv);
        waitForToast(trade.getString(R.string.string_mail_captcha_success));
        assertNotNull(server.pin(DEMO, 9));
        assertNotEquals(before, server.pin(DEMO, 9));
    }

    /**
     * Before any captcha has loaded the request fails in the app: its own message, and a captcha
     * is loaded for the next try. A wrong captcha shows the server's message. Neither sends a pin.
     */
    @Test
    public void pushPanelMailCodeNeedsTheRightCaptcha() throws Exception {
        Activity trade = openPushPanel();
        String before = server.pin(DEMO, 9);
        String loaded = captchaShownAfter(trade, () -> click(trade, R.id.fetch_mail_captcha_tv));
        assertEquals(trade.getString(R.string.string_mail_captcha_fail), ShadowToast.getTextOfLatestToast());

        type(trade, R.id.captcha_et, loaded + "X");
        click(trade, R.id.fetch_mail_captcha_tv);
        waitForToast("图形验证码错误");
        assertEquals(before, server.pin(DEMO, 9));
    }

    /** Logged in, from the trade tab into LB's market, then PUSH on the first buy order. */
    private Activity openPushPanel() throws Exception {
        login(DEMO, DEMO_PWD);
        Activity main = startApp();
        click(main, R.id.stream_tab);
        row(main, R.id.trade_market_rv, R.id.coin_name_tv, "LB").performClick();
        Activity trade = next(main);
        row(trade, R.id.trade_list_rv, R.id.operation_btn, "PUSH").findViewById(R.id.operation_btn).performClick();
        waitUntil("push panel", () -> trade.findViewById(R.id.push_part_ll).getVisibility() == View.VISIBLE);
        return trade;
    }

    /** Runs action and returns the text of the captcha image the panel then shows. */
    private String captchaShownAfter(Activity trade, Runnable action) throws Exception {
        ImageView image = trade.findViewById(R.id.captcha_iv);
        Drawable shown = image.getDrawable();
        action.run();
        waitUntil("captcha image", () -> image.getDrawable() != shown);
        return server.lastCaptchaText();
    }

    private static int iconOf(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.coin_icon_iv)).getDrawable())
                .getCreatedFromResId();
    }

    /** The row of the list whose view textId shows text, once the list shows it. */
    private View row(Activity activity, int listId, int textId, String text) throws Exception {
        View[] found = {null};
        waitUntil(text + " row", () -> {
            RecyclerView list = activity.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(textId);
                if (label != null && text.equals(label.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private String rowText(Activity activity, int listId, int position, int textId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        waitUntil("list rows", () -> list.getChildCount() > position);
        return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
    }
}
