/*
 * Drives the app's assets screens end to end in Robolectric: tests seed balances, addresses and
 * withdrawals through the server object and the call(...) requests, log in, start the app and then
 * act on screens with click, type and next. Screens opened for a result are closed by hand with
 * returnResult, and what the user would see is read back from the laid-out rows with column, row
 * and text. QR codes are checked by decoding the shown or saved bitmap with ZXing, and the scanner
 * is fed a camera frame built by frame. Tab pages are reached through fragments and lists, and
 * rebuildViews detaches and reattaches them to mimic a pager. Almost every read goes through
 * waitUntil, because the screens load their data asynchronously after each click.
 */
package com.allavex.linkblock;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.linkblock.common.constant.Type;
import com.allavex.linkblock.common.modle.result.UserInfoResult;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.ui.activity.AssetsStreamActivity;
import com.allavex.linkblock.ui.activity.TestScanActivity;
import com.allavex.linkblock.ui.activity.assets.AssetsChargeActivity;
import com.allavex.linkblock.ui.activity.assets.AssetsChargeWithdrawRecordActivity;
import com.allavex.linkblock.ui.activity.assets.CurrencySelectActivity;
import com.allavex.linkblock.ui.activity.assets.UseNewAddressActivity;
import com.allavex.linkblock.ui.activity.assets.WithdrawActivity;
import com.allavex.linkblock.ui.fragment.AssetsRecordListFragment;
import com.allavex.linkblock.ui.fragment.StreamFragment;
import com.allavex.linkblock.ui.fragment.StreamListFragment;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The assets jobs: the balances tab, deposit, currency pick, withdraw with its addresses, the
 * deposit/withdrawal records and the asset journal.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsTest extends AppTest {

    /**
     * Password for every account made here with newAccount; the one-argument assetsTab logs in
     * with it.
     */
    private static final String PWD = "asset1234";

    // ---------------------------------------------------------------- 1. assets tab

    @Test
    public void assetsTabListsBalancesAndHidesZeroOnes() throws Exception {
        // Coin ids 0 and 2 get balances; the asserted rows put 2.5 on ETH and 300 on LB, so BTC is
        // left at zero for the hiding check.
        String email = newAccount("assets", PWD);
        server.deposit(email, 0, 2.5);
        server.deposit(email, 2, 300);
        Activity main = assetsTab(email);
        RecyclerView list = main.findViewById(R.id.assets_rv);
        assertEquals(Arrays.asList("ETH", "BTC", "LB"), column(list, R.id.coin_name_tv));
        assertEquals(Arrays.asList("2.5", "0", "300"), column(list, R.id.usable_amount_tv));
        assertEquals(Arrays.asList("0", "0", "0"), column(list, R.id.freeze_amount_tv));

        // Hiding drops rows whose usable amount is 0, so only BTC goes: three rows become two, and
        // the label switches to the show-all text.
        click(main, R.id.hide_amount_ll);
        waitUntil("zero rows hidden", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("ETH", "LB"), column(list, R.id.coin_name_tv));
        assertEquals("显示全部资产", text(main, R.id.hide_amount_tv));
        // a reload (the tab shown again) keeps them hidden
        server.deposit(email, 0, 1);
        // Leaving the tab and coming back reloads the balances; ETH goes from 2.5 to 3.5 with the
        // extra deposit, and waiting for 3.5 proves the reload ran before checking that BTC is
        // still hidden.
        click(main, R.id.project_tab);
        click(main, R.id.assets_tab);
        waitUntil("reloaded", () -> "3.5".equals(text(list.getChildAt(0), R.id.usable_amount_tv)));
        assertEquals(Arrays.asList("ETH", "LB"), column(list, R.id.coin_name_tv));

        // Toggling again restores the zero row and the hide label.
        click(main, R.id.hide_amount_ll);
        waitUntil("all rows back", () -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("ETH", "BTC", "LB"), column(list, R.id.coin_name_tv));
        assertEquals("隐藏零资产", text(main, R.id.hide_amount_tv));
    }

    /** The LB row takes its frozen amount (push + cash + invite lock) and VIP lock from lb_info. */
    @Test
    public void lbRowComesFromTheUserInfo() throws Exception {
        // DEMO is the seeded account whose LB info has non-zero frozen and VIP-locked amounts.
        Activity main = assetsTab(DEMO, DEMO_PWD);
        // Reads the profile with the token the app itself stored, so the expected numbers are
        // whatever the server holds for this session.
        JsonObject lb = call("GET", "api/user/profile/info", PreferenceUtil.getCurrentToken()).getAsJsonObject("lb_info");
        View row = row(main.findViewById(R.id.assets_rv), R.id.coin_name_tv, "LB");
        // Frozen is the sum of three lb_info fields; checking it is above zero keeps the next
        // comparison from passing on an all-zero account.
        double frozen = lb.get("pushFrz").getAsDouble() + lb.get("cashFrz").getAsDouble() + lb.get("inviteLock").getAsDouble();
        assertTrue(frozen > 0);
        assertEquals(frozen, Double.parseDouble(text(row, R.id.freeze_amount_tv)), 1e-9);
        assertEquals(lb.get("balance").getAsDouble(), Double.parseDouble(text(row, R.id.usable_amount_tv)), 1e-9);
        assertEquals(View.VISIBLE, row.findViewById(R.id.vip_lock_part_ll).getVisibility());
        assertEquals(lb.get("vipLock").getAsDouble(), Double.parseDouble(text(row, R.id.vip_lock_amount_tv)), 1e-9);
    }

    // ---------------------------------------------------------------- 2. deposit

    @Test
    public void depositShowsTheAddressAndSwitchesCoin() throws Exception {
        Activity main = assetsTab(DEMO, DEMO_PWD);
        // Fetches the deposit addresses straight from the server to compare against what the
        // screen shows.
        JsonObject addresses = call("GET", "api/user/top_up/addr_new", PreferenceUtil.getCurrentToken());
        click(main, R.id.charge_btn);
        Activity charge = next(main);
        assertTrue(charge instanceof AssetsChargeActivity);
        // Coin id 0 is the coin the deposit screen opens on (ETH); its address arrives
        // asynchronously, hence the wait.
        String eth = depositAddress(addresses, 0);
        waitUntil("ETH address", () -> eth.equals(text(charge, R.id.qr_code_tv)));
        assertEquals("ETH", text(charge, R.id.coin_name_tv));
        // The QR picture must encode exactly the address shown as text.
        assertEquals(eth, decode(picture(charge, R.id.qr_code_iv)));

        click(charge, R.id.copy_address_btn);
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) charge.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(eth, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The id counter is reset and an output stream registered under the images URI ending in
        // 1, so the bytes the app writes into the image it inserts land in saved.
        ShadowContentResolver resolver = shadowOf(charge.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        click(charge, R.id.save_qr_code_btn);
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
        // The first insert must target the external images table, and the saved bytes must decode
        // to a QR of the same ETH address.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals(eth, decode(BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())));

        // The coin picker is opened in deposit mode and marks the current coin.
        click(charge, R.id.coin_navigate_ly);
        Activity select = next(charge);
        assertEquals(CurrencySelectActivity.TYPE_CHARGE, select.getIntent().getIntExtra("selectType", 0));
        assertEquals("ETH", text(select, R.id.current_coin_name_tv));
        RecyclerView coins = select.findViewById(R.id.currency_rv);
        // All three coins must be laid out before a row can be found by its name.
        waitUntil("coins", () -> coins.getChildCount() == 3);
        row(coins, R.id.coin_name_tv, "BTC").performClick();
        // Clicking BTC finishes the picker; returnResult carries its result back to the deposit
        // screen.
        returnResult(select, charge);

        String btc = depositAddress(addresses, 1);
        assertEquals(btc, text(charge, R.id.qr_code_tv));
        assertEquals(btc, decode(picture(charge, R.id.qr_code_iv)));
        assertEquals("BTC", text(charge, R.id.coin_name_tv));
        // sameAs compares pixels, so the icon must be exactly the BTC mipmap.
        assertTrue(picture(charge, R.id.coin_icon_iv).sameAs(BitmapFactory.decodeResource(charge.getResources(), R.mipmap.icon_coin_btc)));
        // The warning text must name BTC and no longer mention ETH.
        assertTrue(text(charge, R.id.info_tv).contains("非BTC资产"));
        assertFalse(text(charge, R.id.info_tv).contains("ETH"));
    }

    // ---------------------------------------------------------------- 3. withdraw

    @Test
    public void withdrawToAPickedAddressLowersTheBalance() throws Exception {
        // A fresh account with 1 ETH, marked as verified on the server only; the app still holds
        // no auth flag.
        String email = newAccount("assets", PWD);
        server.deposit(email, 0, 1);
        server.setAuth(email, UserInfoResult.InfoVo.HAS_AUTHED);
        // Forty hex digits after 0x, the length the new-address check accepts; the same form is
        // used for each address in these tests.
        String saved = "0x" + "1a".repeat(20);
        // Saves the address for coin 0 through a separate server login, before the app starts, so
        // it is already listed.
        call("POST", "api/user/withdrawal/addr", serverLogin(email, PWD), "currency", "0", "descr", "old", "addr", saved);
        Activity main = assetsTab(email);
        // Showing the mine tab loads the profile and stores the auth flag locally; waiting for
        // getHasAuth makes sure it is set before withdrawing.
        click(main, R.id.mine_tab);
        waitUntil("verified account", PreferenceUtil::getHasAuth);
        click(main, R.id.assets_tab);
        click(main, R.id.withdraw_btn);
        Activity withdraw = next(main);
        assertTrue(withdraw instanceof WithdrawActivity);

        click(withdraw, R.id.currency_select_ll);
        Activity select = next(withdraw);
        assertEquals(CurrencySelectActivity.TYPE_WITHDRAW, select.getIntent().getIntExtra("selectType", 0));
        RecyclerView coins = select.findViewById(R.id.currency_rv);
        waitUntil("coins", () -> coins.getChildCount() == 3);
        // The picker in withdraw mode shows each coin's balance: 1 for ETH, 0 for the other two.
        assertEquals(Arrays.asList("1", "0", "0"), column(coins, R.id.balance_tv));
        row(coins, R.id.coin_name_tv, "ETH").performClick();
        returnResult(select, withdraw);
        assertEquals("1 ETH", text(withdraw, R.id.balance_tv));
        RecyclerView addresses = withdraw.findViewById(R.id.address_rv);
        // Picking ETH opens the address overlay (cover view visible) listing only the address
        // saved for that coin.
        waitUntil("saved address", () -> column(addresses, R.id.withdraw_address_tv).equals(Arrays.asList(saved)));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.cover_view_ll).getVisibility());

        click(withdraw, R.id.add_address_ll);
        Activity add = next(withdraw);
        assertTrue(add instanceof UseNewAddressActivity);
        // 0x1234 is too short, so confirm only shows the format message and the screen stays open
        // for the valid entry.
        type(add, R.id.address_et, "0x1234");
        click(add, R.id.confirm_btn);
        assertEquals("地址格式不正确", ShadowToast.getTextOfLatestToast());
        String typed = "0x" + "2b".repeat(20);
        type(add, R.id.desc_et, "cold wallet");
        type(add, R.id.address_et, typed);
        click(add, R.id.confirm_btn);
        // The screen finishes only after the server has saved the address, hence the wait before
        // returning its result.
        waitUntil("address saved", add::isFinishing);
        returnResult(add, withdraw);
        // The list is reloaded with both addresses, the older one first.
        waitUntil("two addresses", () -> column(addresses, R.id.withdraw_address_tv).equals(Arrays.asList(saved, typed)));

        // Deleting the old address leaves only the typed one.
        row(addresses, R.id.withdraw_address_tv, saved).findViewById(R.id.delete_address_btn).performClick();
        waitUntil("address deleted", () -> column(addresses, R.id.withdraw_address_tv).equals(Arrays.asList(typed)));
        // Picking an address fills the address field and closes the overlay.
        row(addresses, R.id.withdraw_address_tv, typed).performClick();
        assertEquals(typed, text(withdraw, R.id.address_tv));
        assertEquals(View.GONE, withdraw.findViewById(R.id.cover_view_ll).getVisibility());

        // Asking for the email code first opens a captcha dialog; its image loads asynchronously.
        click(withdraw, R.id.fetch_mail_captcha_tv);
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        waitUntil("captcha", () -> ((ImageView) dialog.findViewById(R.id.captcha_iv)).getDrawable() != null);
        // The server's last captcha text is the answer to the image just shown.
        type(dialog, R.id.captcha_et, server.lastCaptchaText());
        dialog.findViewById(R.id.confirm_tv).performClick();
        waitForToast("邮箱验证码已发送");
        // The pin the server issued to this email for the withdraw purpose.
        type(withdraw, R.id.email_captcha_et, server.pin(email, Type.TYPE_APPLY_WITHDRAW));
        // Withdraws 0.4 of the 1 ETH.
        type(withdraw, R.id.withdraw_amount_et, "0.4");
        click(withdraw, R.id.withdraw_btn);
        waitForToast("提币申请已提交");

        // Reloading the tab must show 1 - 0.4 = 0.6 ETH, with the other coins still at 0.
        click(main, R.id.project_tab);
        click(main, R.id.assets_tab);
        RecyclerView balances = main.findViewById(R.id.assets_rv);
        waitUntil("lower balance", () -> column(balances, R.id.usable_amount_tv).equals(Arrays.asList("0.6", "0", "0")));
    }

    /**
     * With the server offline the address list request fails; its loading dialog must still close.
     */
    @Test
    public void addressListFailingOfflineClosesItsLoadingDialog() throws Exception {
        Activity main = assetsTab(newAccount("assets", PWD));
        click(main, R.id.withdraw_btn);
        Activity withdraw = next(main);
        server.setOffline(true);
        try {
            click(withdraw, R.id.address_tv);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitUntil("loading dialog closed", () -> !loading.isShowing());
        } finally {
            // Runs in finally so a failed assertion never leaves the server offline.
            server.setOffline(false);
        }
    }

    /** The scanner reads an IBAN-style ETH QR code; the new-address screen decodes it to 0x form. */
    @Test
    public void newAddressFromAScannedQrCode() throws Exception {
        String email = newAccount("assets", PWD);
        Activity main = assetsTab(email);
        click(main, R.id.withdraw_btn);
        Activity withdraw = next(main);
        click(withdraw, R.id.address_tv);
        // Waits for the address overlay before the add-address entry can be used.
        waitUntil("address list", () -> withdraw.findViewById(R.id.cover_view_ll).getVisibility() == View.VISIBLE);
        click(withdraw, R.id.add_address_ll);
        Activity add = next(withdraw);
        click(add, R.id.scan_qrcode_iv);
        Activity scan = next(add);
        assertTrue(scan instanceof TestScanActivity);

        // Its first hex digit is non-zero, so the number alone fixes all 40 hex digits on the way
        // back.
        String address = "0x7d3a9c05b1e24f6a8c0d5e19f2b46a7c3e81d0f5";
        // The address's 160-bit value in upper-case base 36; prefixed with iban:XE00 below, it is
        // the IBAN-style text the new-address screen must turn back into 0x form.
        String icap = new BigInteger(address.substring(2), 16).toString(36).toUpperCase();
        // mCamera is private in TestScanActivity; reflection reaches it for the preview size and
        // its shadow.
        Field field = TestScanActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Delivers one preview frame of the QR code, as the camera would, sized to the preview so
        // the scanner reads it.
        shadowOf(camera).invokePreviewCallback(frame("iban:XE00" + icap + "?token=ETH", size.width, size.height));
        // The scanner finishes after the frame, and its result fills the address field.
        returnResult(scan, add);
        assertEquals(address, text(add, R.id.address_et));

        // No description is typed; confirm still saves the address.
        click(add, R.id.confirm_btn);
        waitUntil("address saved", add::isFinishing);
        returnResult(add, withdraw);
        RecyclerView addresses = withdraw.findViewById(R.id.address_rv);
        waitUntil("scanned address listed", () -> column(addresses, R.id.withdraw_address_tv).equals(Arrays.asList(address)));
    }

    /** Each of the screen's own checks stops the withdrawal with its message before anything is sent. */
    @Test
    public void withdrawChecksShowTheirMessages() throws Exception {
        // Verified on the server, no balance, and one saved ETH address; each step below clears
        // one check so the next one fires.
        String email = newAccount("assets", PWD);
        server.setAuth(email, UserInfoResult.InfoVo.HAS_AUTHED);
        String saved = "0x" + "3c".repeat(20);
        call("POST", "api/user/withdrawal/addr", serverLogin(email, PWD), "currency", "0", "descr", "", "addr", saved);
        Activity main = assetsTab(email);
        click(main, R.id.withdraw_btn);
        Activity withdraw = next(main);

        // An empty form stops at the fill-everything message.
        click(withdraw, R.id.withdraw_btn);
        assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());

        // With address, amount and a code filled in, the missing local auth flag is what stops it,
        // though the server already has the account verified.
        click(withdraw, R.id.address_tv);
        pickAddress(withdraw, saved);
        type(withdraw, R.id.withdraw_amount_et, "0.1");
        type(withdraw, R.id.email_captcha_et, "123456");
        click(withdraw, R.id.withdraw_btn);
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());

        // Clicking the mine tab of the main screen sets the local flag; the next stop is the zero
        // balance.
        click(main, R.id.mine_tab);
        waitUntil("verified account", PreferenceUtil::getHasAuth);
        click(withdraw, R.id.withdraw_btn);
        assertEquals("该币种余额为0，无法提币", ShadowToast.getTextOfLatestToast());

        // 0.05 ETH is less than the 0.1 typed next, leaving only the balance check to fail.
        server.deposit(email, 0, 0.05);
        // Reselecting the coin reloads its balance; the address has to be picked again, while the
        // code typed earlier stays in its field.
        click(withdraw, R.id.currency_select_ll);
        Activity select = next(withdraw);
        RecyclerView coins = select.findViewById(R.id.currency_rv);
        waitUntil("coins", () -> coins.getChildCount() == 3);
        row(coins, R.id.coin_name_tv, "ETH").performClick();
        returnResult(select, withdraw);
        pickAddress(withdraw, saved);
        type(withdraw, R.id.withdraw_amount_et, "0.1");
        click(withdraw, R.id.withdraw_btn);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 4. records

    @Test
    public void recordsListDepositsAndWithdrawals() throws Exception {
        String email = newAccount("assets", PWD);
        server.deposit(email, 0, 1);
        server.setAuth(email, UserInfoResult.InfoVo.HAS_AUTHED);
        String token = serverLogin(email, PWD);
        String to = "0x" + "4d".repeat(20);
        // The response lists the account's addresses; the only one's id is needed to apply the
        // withdrawal.
        int addrId = call("POST", "api/user/withdrawal/addr", token, "currency", "0", "descr", "", "addr", to)
                .getAsJsonArray("withdrawal_addrs").get(0).getAsJsonObject().get("id").getAsInt();
        // Sends the withdraw pin the way the app does: a fresh captcha, its answer from the
        // server, then the send request.
        String captchaId = call("GET", "api/assist/captcha", "").get("captcha_id").getAsString();
        call("POST", "api/assist/send_pin_code", "", "captcha_id", captchaId, "captcha", server.captchaText(captchaId),
                "email", email, "type", String.valueOf(Type.TYPE_APPLY_WITHDRAW), "authType", "1");
        // Applies 0.5 of the 1 ETH directly, so the records screen has one withdrawal and one
        // deposit to show.
        call("POST", "api/user/withdrawal/apply_new", token, "coin_id", "0", "coin_name", "ETH", "balance", "1.0",
                "amount", "0.5", "addr_id", String.valueOf(addrId), "pin_code", server.pin(email, Type.TYPE_APPLY_WITHDRAW));
        // The deposit record as the server stores it, to compare its hash and address.
        JsonObject topUp = call("GET", "api/user/top_up/records", token).getAsJsonArray("top_up_records").get(0).getAsJsonObject();

        Activity main = assetsTab(email);
        click(main, R.id.charge_withdraw_tv);
        Activity records = next(main);
        assertTrue(records instanceof AssetsChargeWithdrawRecordActivity);
        android.support.v4.view.ViewPager pager = records.findViewById(R.id.viewpager);
        // Page 0 holds withdrawals and page 1 deposits, in that order.
        assertEquals("提币记录", pager.getAdapter().getPageTitle(0));
        assertEquals("充币记录", pager.getAdapter().getPageTitle(1));
        // One record list per page, in page order; both load asynchronously.
        List<RecyclerView> tabs = lists((FragmentActivity) records, AssetsRecordListFragment.class);
        waitUntil("records", () -> tabs.get(0).getChildCount() == 1 && tabs.get(1).getChildCount() == 1);

        View withdrawal = tabs.get(0).getChildAt(0);
        // The 0.5 applied shows as 0.49, so the listed amount is 0.01 below the request, and it is
        // still waiting to be processed.
        assertEquals("0.49 ETH", text(withdrawal, R.id.coin_amount_and_name_tv));
        assertEquals("等待处理", text(withdrawal, R.id.status_tv));
        assertEquals(to, text(withdrawal, R.id.address_tv));
        withdrawal.findViewById(R.id.copy_address_btn).performClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(to, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        withdrawal.findViewById(R.id.record_find_rl).performClick();
        // The find link opens the withdrawal's destination address on etherscan.
        assertBrowserOpened(records, "https://etherscan.io/address/" + to);

        View deposit = tabs.get(1).getChildAt(0);
        assertEquals("1 ETH", text(deposit, R.id.coin_amount_and_name_tv));
        assertEquals(topUp.get("hash").getAsString(), text(deposit, R.id.hash_tv));
        assertEquals(topUp.get("address").getAsString(), text(deposit, R.id.address_tv));
        deposit.findViewById(R.id.record_find_rl).performClick();
        // For a deposit the find link opens its transaction hash instead.
        assertBrowserOpened(records, "https://etherscan.io/tx/" + topUp.get("hash").getAsString());

        // each page's view rebuilt, as a pager does, shows its records again
        rebuildViews((FragmentActivity) records, AssetsRecordListFragment.class);
        List<RecyclerView> rebuilt = lists((FragmentActivity) records, AssetsRecordListFragment.class);
        waitUntil("records again", () -> rebuilt.get(0).getChildCount() == 1 && rebuilt.get(1).getChildCount() == 1);
    }

    // ---------------------------------------------------------------- 5. journal

    @Test
    public void journalTabsListJournalsInvestsAndGrants() throws Exception {
        // A fresh account with 2 ETH invests 0.5 in project 1, producing one deposit and one
        // investment.
        String email = newAccount("assets", PWD);
        server.deposit(email, 0, 2);
        String captchaId = call("GET", "api/assist/captcha", "").get("captcha_id").getAsString();
        call("POST", "api/user/invest/do", serverLogin(email, PWD), "pid", "1", "amount", "0.5", "captcha_id", captchaId,
                "captcha", server.captchaText(captchaId));

        List<RecyclerView> tabs = journal(email, PWD);
        // Tab 0 lists every journal entry (two), tab 1 the investments (one).
        waitUntil("journal and invest rows", () -> tabs.get(0).getChildCount() == 2 && tabs.get(1).getChildCount() == 1);
        // Newest first: the investment changes ETH by -0.5 leaving 1.5, and the deposit by 2
        // leaving 2.
        assertEquals(Arrays.asList("投资", "充币"), column(tabs.get(0), R.id.option_tv));
        assertEquals(Arrays.asList("ETH", "ETH"), column(tabs.get(0), R.id.coin_name_tv));
        assertEquals(Arrays.asList("-0.5", "2"), column(tabs.get(0), R.id.amount_before_tv));
        assertEquals(Arrays.asList("1.5", "2"), column(tabs.get(0), R.id.amount_after_tv));
        View invest = tabs.get(1).getChildAt(0);
        assertEquals("链块云存储", text(invest, R.id.coin_name_tv));
        assertEquals("0.5", text(invest, R.id.amount_tv));
        assertEquals("进行中", text(invest, R.id.status_tv));

        // Only the DEMO account has granted coins, so the grants tab is checked after switching to
        // it.
        logOut();
        List<RecyclerView> demoTabs = journal(DEMO, DEMO_PWD);
        waitUntil("granted coins", () -> demoTabs.get(2).getChildCount() == 1);
        View granted = demoTabs.get(2).getChildAt(0);
        assertEquals("数字版权库", text(granted, R.id.coin_name_tv));
        assertEquals("3000.0", text(granted, R.id.granted_amount_tv));
        assertEquals("CVT", text(granted, R.id.granted_coin_name_tv));
        assertEquals("2.0", text(granted, R.id.invest_amount_tv));
        assertEquals("ETH", text(granted, R.id.invest_coin_name_tv));

        // the journal's view rebuilt shows its pages again
        FragmentActivity screen = (FragmentActivity) granted.getContext();
        // Rebuilding the parent journal fragment recreates its pager and pages, so the page lists
        // are fetched afresh; isShown confirms the rebuilt third list is on screen.
        rebuildViews(screen, StreamFragment.class);
        List<RecyclerView> rebuilt = lists(screen, StreamListFragment.class);
        waitUntil("granted coins again", () -> rebuilt.get(2).isShown() && rebuilt.get(2).getChildCount() == 1);
    }

    /**
     * Recreating the journal screen must restore its journal fragment rather than add a second
     * one.
     */
    @Test
    public void journalKeepsOneStreamAfterRecreation() throws Exception {
        ActivityController<AssetsStreamActivity> journal = Robolectric.buildActivity(AssetsStreamActivity.class).setup();
        journal.recreate();
        int streams = 0;
        // Counts only top-level fragments; nested pages are not StreamFragment instances in this
        // loop's scope.
        for (Fragment fragment : journal.get().getSupportFragmentManager().getFragments()) {
            streams += fragment instanceof StreamFragment ? 1 : 0;
        }
        assertEquals(1, streams);
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in, starts the app and opens the assets tab once its balances are shown. */
    private Activity assetsTab(String email) throws Exception {
        return assetsTab(email, PWD);
    }

    /**
     * Login must precede startApp so the app starts signed in; the wait holds until every adapter
     * row is laid out, not just the first.
     */
    private Activity assetsTab(String email, String password) throws Exception {
        login(email, password);
        Activity main = startApp();
        click(main, R.id.assets_tab);
        waitUntil("balances", () -> {
            RecyclerView list = main.findViewById(R.id.assets_rv);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0
                    && list.getChildCount() == list.getAdapter().getItemCount();
        });
        return main;
    }

    /** Hands a finished screen's result to the screen that started it, as Android does. */
    private static void returnResult(Activity child, Activity parent) {
        // Fails here if the child did not finish, instead of handing over an empty result.
        assertTrue(child.isFinishing());
        // Passes the child's starting intent so the parent can match the result to its request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of view id in each shown row. */
    private static List<String> column(RecyclerView list, int id) {
        // Only laid-out children are read, so rows scrolled out of view are absent.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The shown row whose view id has that text. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the column's texts to show what was there instead.
        throw new AssertionError("no row " + text + " in " + column(list, id));
    }

    private static Bitmap picture(Activity activity, int id) {
        // Expects the image view to hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Reads the app's own QR picture as the pure code it is; a finder search misses a few random addresses. */
    private static String decode(Bitmap bitmap) throws Exception {
        // ARGB pixels become a luminance source; PURE_BARCODE tells the reader the image is only
        // the code, so it skips the finder search.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String depositAddress(JsonObject addresses, int coinId) {
        // The first entry whose currency matches wins.
        for (com.google.gson.JsonElement e : addresses.getAsJsonArray("top_up_addr")) {
            if (e.getAsJsonObject().get("currency").getAsInt() == coinId) {
                return e.getAsJsonObject().get("addr").getAsString();
            }
        }
        throw new AssertionError("no deposit address for coin " + coinId);
    }

    /** Opens the journal from the assets tab; the lists of its three tabs: all, invest, coins granted. */
    private List<RecyclerView> journal(String email, String password) throws Exception {
        Activity main = assetsTab(email, password);
        click(main, R.id.assets_stream_tv);
        Activity journal = next(main);
        assertTrue(journal instanceof AssetsStreamActivity);
        // Waits until all three pages have views, then queries them again for the returned lists.
        waitUntil("three tabs", () -> lists((FragmentActivity) journal, StreamListFragment.class).size() == 3);
        return lists((FragmentActivity) journal, StreamListFragment.class);
    }

    /** The record list of each tab page (a fragment of that class), in the order the pages were added. */
    private static List<RecyclerView> lists(FragmentActivity activity, Class<? extends Fragment> page) {
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment fragment : fragments(activity)) {
            // Pages whose view is not yet created are skipped.
            if (page.isInstance(fragment) && fragment.getView() != null) {
                lists.add(fragment.getView().findViewById(R.id.stream_recycler_view));
            }
        }
        return lists;
    }

    /** The activity's fragments, each followed by its own (nested) fragments. */
    private static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        // Goes one level deep: each fragment's direct children follow it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            all.add(fragment);
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** Destroys and recreates the view of each fragment of that class, as a pager does with its pages. */
    private static void rebuildViews(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments(activity)) {
            if (type.isInstance(fragment)) {
                // commitNow runs each step at once, so the view is destroyed by the detach before
                // the attach builds a new one.
                fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
                fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
            }
        }
    }

    /** Picks the address from the address list once it has opened. */
    private void pickAddress(Activity withdraw, String address) throws Exception {
        RecyclerView addresses = withdraw.findViewById(R.id.address_rv);
        // Waits for the overlay and at least one row, since the list loads after it opens.
        waitUntil("address list", () -> withdraw.findViewById(R.id.cover_view_ll).getVisibility() == View.VISIBLE
                && addresses.getChildCount() > 0);
        row(addresses, R.id.withdraw_address_tv, address).performClick();
        assertEquals(address, text(withdraw, R.id.address_tv));
    }

    private static void assertBrowserOpened(Activity from, String url) {
        // getNextStartedActivity consumes the recorded intent, so each call checks the next
        // activity started after the previous check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /** A camera preview frame (NV21) showing a QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn to fill the whole frame at the preview size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds a full luminance plane then chroma at half that size, for example 640x480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, leaving a grey image once luminance is written.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become black (0) and the rest white (255) in the luminance plane
                // only.
                nv21[y * width + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }

}
