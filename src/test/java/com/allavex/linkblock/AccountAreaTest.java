/*
 * Robolectric tests that log in or create accounts through the shared server object, start the
 * app, click through the Mine tab, ID verification, commission, contact and VIP screens, and check
 * the text, toasts, dialogs, popups and started intents. Screens that return a result are answered
 * by hand with receiveResult, passing the request intent that was captured when the screen was
 * launched. The nested Gallery provider, registered under the media authority, answers gallery
 * picks with a chosen file path. The version test changes the server's app version and restores it
 * in a finally block.
 */
package com.allavex.linkblock;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allavex.linkblock.common.constant.Type;
import com.allavex.linkblock.kotlin.ui.NewBuyVipActivity;
import com.allavex.linkblock.ui.activity.MainActivity;
import com.allavex.linkblock.ui.activity.mine.ContactUsActivity;
import com.allavex.linkblock.ui.activity.mine.IDVerifyActivity;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account area: Mine tab, ID verification, commission, contact, VIP shop, update prompt. */
public class AccountAreaTest extends AppTest {

    /**
     * The shared password for accounts that tests create with newAccount.
     */
    private static final String PWD = "pass1234";
    /** demo is the first seed account, so its ucode is the server's first uid. */
    private static final String DEMO_UCODE = "10001";

    @Test
    public void mineTabShowsEmailIdAndVerificationState() throws Exception {
        // The demo account is already verified, so the Mine tab shows its email, the ID prefix
        // with its ucode, and the verified label.
        login(DEMO, DEMO_PWD);
        Activity main = openMineTab(startApp());
        assertEquals(DEMO, text(main, R.id.email_tv));
        assertEquals("ID:" + DEMO_UCODE, text(main, R.id.user_id_tv));
        assertEquals("已实名", text(main, R.id.mine_verify_status_tv));
    }

    @Test
    public void idVerificationWithPhotosAndMailPinMakesTheStatePending() throws Exception {
        String email = newAccount("verify", PWD);
        login(email, PWD);
        // MainActivity starts from the package's launch intent, and its controller is kept so the
        // activity can later be paused and resumed like a real back-stack entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = app.get();
        openMineTab(main);
        assertEquals("未实名", text(main, R.id.mine_verify_status_tv));
        click(main, R.id.mine_verify_rl);
        // The intent is only peeked, so next(main) can still open the screen; the same intent is
        // later used to deliver the result back.
        Intent verifyRequest = shadowOf(main).peekNextStartedActivity();
        Activity verify = next(main);
        // Main is paused while the verify screen is in front, so the later resume runs its refresh
        // path.
        app.pause();

        fill(verify, R.id.true_name_rl, "王五");
        fill(verify, R.id.id_card_num_rl, "110101199203034567");
        assertEquals("王五", text(verify, R.id.true_name_tv));
        assertEquals("110101199203034567", text(verify, R.id.id_card_num_tv));
        // The provider is registered under the media authority, so the gallery branch's query on a
        // MediaStore image URI reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The front and in-hand photos go through the camera branch and the back photo through the
        // gallery branch, so both paths are covered.
        photo(verify, R.id.add_id_card_front_rl, true, R.id.id_card_front_add_img);
        photo(verify, R.id.add_id_card_behind_rl, false, R.id.id_card_behind_add_img);
        photo(verify, R.id.add_id_card_by_hand_rl, true, R.id.id_card_by_hand_add_img);

        click(verify, R.id.certify_btn);
        Dialog mail = ShadowDialog.getLatestDialog();
        // The captcha text can be copied from the server only after the captcha image has loaded
        // into the dialog.
        waitUntil("captcha", () -> ((ImageView) mail.findViewById(R.id.captcha_iv)).getDrawable() != null);
        ((TextView) mail.findViewById(R.id.captcha_et)).setText(server.lastCaptchaText());
        mail.findViewById(R.id.fetch_mail_captcha_tv).performClick();
        waitForToast("邮箱验证码已发送");
        TextView pin = mail.findViewById(R.id.email_captcha_et);
        // The pin is chosen so it always differs from the server's pin: 111111 if the real pin is
        // 000000, otherwise 000000.
        pin.setText("000000".equals(server.pin(email, Type.TYPE_VERIFY)) ? "111111" : "000000");
        mail.findViewById(R.id.confirm_tv).performClick();
        waitForToast("邮箱验证码错误");
        // A wrong mail pin leaves the verify screen open.
        assertFalse(verify.isFinishing());
        pin.setText(server.pin(email, Type.TYPE_VERIFY));
        mail.findViewById(R.id.confirm_tv).performClick();
        waitForToast("认证信息已提交");
        assertTrue(verify.isFinishing());
        // RESULT_OK is the result that is then handed to MainActivity below.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // Back on the Mine tab: the result reaches MainActivity, and the resumed tab asks again.
        shadowOf(main).receiveResult(verifyRequest, Activity.RESULT_OK, null);
        app.resume();
        // After the resume, the status text changes to pending once the refreshed user data
        // arrives.
        waitUntil("pending", () -> "待审核".equals(text(main, R.id.mine_verify_status_tv)));
    }

    @Test
    public void galleryImageWithoutAFilePathIsReported() throws Exception {
        Activity verify = start(IDVerifyActivity.class);
        Robolectric.setupContentProvider(Gallery.class, "media");
        // A null path makes the cursor's DATA column null, which the activity reports with a toast
        // instead of uploading.
        Gallery.path = null;
        click(verify, R.id.add_id_card_front_rl);
        // second_tv is the gallery option, as in the photo helper.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_tv).performClick();
        // getNextStartedActivity takes the pick intent off the queue and answers it with content
        // URI row 1.
        shadowOf(verify).receiveResult(shadowOf(verify).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        assertEquals("系统照片未获取到", ShadowToast.getTextOfLatestToast());
        // The add icon stays visible because no photo was accepted.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.id_card_front_add_img).getVisibility());
    }

    @Test
    public void idVerificationRejectsUnfilledFieldsAndShortIdNumber() throws Exception {
        login(newAccount("verifyerr", PWD), PWD);
        Activity main = openMineTab(startApp());
        click(main, R.id.mine_verify_rl);
        Activity verify = next(main);

        // With nothing filled in, the screen stops at the completeness check.
        click(verify, R.id.certify_btn);
        assertEquals("请填写完整信息后再提交认证", ShadowToast.getTextOfLatestToast());

        fill(verify, R.id.true_name_rl, "王五");
        // A 14-digit number passes the filled-in check but not the 18-digit rule.
        fill(verify, R.id.id_card_num_rl, "11010119920303");
        // Earlier toasts are cleared, so showedToast looks only at this click.
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        click(verify, R.id.certify_btn);
        assertTrue(ShadowToast.showedToast("请输入18位身份证号码"));
        // The same latest dialog proves the mail-pin dialog never opened for the short number.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void idVerificationTitleShadowFadesInWithTheScroll() throws Exception {
        Activity verify = start(IDVerifyActivity.class);
        // The verify layout is the first child of the content frame; the shadow image is added to
        // it later as a second child.
        ViewGroup branch = (ViewGroup) ((ViewGroup) verify.findViewById(android.R.id.content)).getChildAt(0);
        waitUntil("title shadow", () -> branch.getChildCount() == 2);
        ImageView shadow = (ImageView) branch.getChildAt(1);
        assertEquals(0f, shadow.getAlpha(), 0);
        // The ScrollView is the second child of the layout's first child.
        ScrollView scroll = (ScrollView) ((ViewGroup) branch.getChildAt(0)).getChildAt(1);
        int titleBarHeight = (int) verify.getResources().getDimension(R.dimen.x36);
        // Scrolling half the title bar height gives alpha 0.5, so alpha tracks scrollY divided by
        // the bar height.
        scroll.scrollTo(0, titleBarHeight / 2);
        assertEquals(0.5f, shadow.getAlpha(), 0.05f);
        assertEquals(255, shadow.getImageAlpha());
        // Past the bar height, alpha stays capped at 1, while the image alpha stays at 255 the
        // whole time, so only the view alpha fades.
        scroll.scrollTo(0, titleBarHeight + 10);
        assertEquals(1f, shadow.getAlpha(), 0);
        assertEquals(255, shadow.getImageAlpha());
    }

    @Test
    public void commissionShowsLinkAndTopThreeCopiesAndShares() throws Exception {
        installWeChat();
        login(DEMO, DEMO_PWD);
        Activity main = openMineTab(startApp());
        click(main, R.id.commission_rl);
        Activity commission = next(main);
        // The invite link is the server address plus the register path with the demo ucode as the
        // invite value.
        String link = server.url() + "register?invite=" + DEMO_UCODE;
        waitUntil("link", () -> link.equals(text(commission, R.id.personal_email_tv)));
        waitUntil("rank", () -> "demo".equals(text(commission, R.id.gold_email_tv)));
        assertEquals("邀请人数：12", text(commission, R.id.gold_people_tv));
        // startsWith allows text after the amount.
        assertTrue(text(commission, R.id.gold_amount_tv).startsWith("获得LB数量：4800"));
        assertEquals("trader", text(commission, R.id.silver_email_tv));
        assertEquals("newbie", text(commission, R.id.tong_email_tv));

        click(commission, R.id.copy_btn);
        ClipboardManager clipboard = (ClipboardManager) commission.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the full link on the clipboard as the first clip item.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        click(commission, R.id.share_btn);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // friend_ll shares to a chat session, as the scene extra checked below shows.
        popup.getContentView().findViewById(R.id.friend_ll).performClick();
        Intent toWeChat = shadowOf(commission).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The shared text carries the same registration link.
        assertTrue(toWeChat.getStringExtra("_wxtextobject_text").contains("注册链接：" + link));
        // Choosing a target dismisses the share popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void contactUsShowsTheServiceContacts() throws Exception {
        login(DEMO, DEMO_PWD);
        Activity main = openMineTab(startApp());
        click(main, R.id.mine_contact_us_rl);
        Activity contact = next(main);
        assertTrue(contact instanceof ContactUsActivity);
        assertEquals("联系我们", text(contact, R.id.title_tv));
        // The contact line combines a fixed label with the service mailbox.
        assertEquals("客服邮箱：service@example.com", text(contact, R.id.contact_email_tv));
    }

    @Test
    public void vipShopListsTiersShowsRulesAndSendsGuestsToLogin() throws Exception {
        // No login here, so the shop is browsed as a guest.
        Activity main = startApp();
        click(main, R.id.vip_tab);
        Activity shop = next(main);
        RecyclerView list = goods(shop);
        View gold = row(list, 0);
        assertEquals("黄金会员", text(gold, R.id.vip_state_tv));
        assertEquals("1万个LB/项目投资折扣9.5折", text(gold, R.id.vip_discount1_tv));
        assertEquals("PUSH折扣9.5折/专属优质项目", text(gold, R.id.vip_discount2_tv));
        assertEquals("1ETH=10000LB", text(gold, R.id.lb_amount_tv));
        // Each tier shows its remaining count out of 200 shares.
        assertTrue(text(gold, R.id.vip_amount_tv).matches("\\(剩余\\d+/200份\\)"));
        assertEquals("购买时间：每天 09:00-21:00", text(gold, R.id.sell_time_tv));
        assertEquals("白金会员", text(row(list, 1), R.id.vip_state_tv));
        assertEquals("钻石会员", text(row(list, 2), R.id.vip_state_tv));
        assertEquals("超级会员", text(row(list, 3), R.id.vip_state_tv));

        assertEquals("购买细则", text(shop, R.id.right_tv));
        click(shop, R.id.right_tv);
        assertEquals("会员细则", text(next(shop), R.id.title_tv));

        // A guest tapping buy is sent to the login screen, not to the purchase popup.
        row(list, 0).findViewById(R.id.buy_btn).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingVipPaysFromThePayCurrencyBalance() throws Exception {
        String email = newAccount("vip", PWD);
        // The account gets enough balance for the popup to show 2 ETH available.
        server.deposit(email, 0, 2);
        login(email, PWD);
        Activity main = startApp();
        click(main, R.id.vip_tab);
        RecyclerView list = goods(next(main));
        // The gold count before buying; a successful buy lowers it by exactly one.
        int left = remaining(row(list, 0));

        View popup = openBuy(list, 0).getContentView();
        assertEquals("10000LB", text(popup, R.id.lb_amount_tv));
        assertEquals("黄金会员", text(popup, R.id.vip_tv));
        assertEquals("1ETH", text(popup, R.id.eth_amount_tv));
        assertEquals("可用2ETH", text(popup, R.id.eth_balance_tv));
        popup.findViewById(R.id.confirm_btn).performClick();
        waitForToast("购买成功");
        waitUntil("remaining count", () -> remaining(row(list, 0)) == left - 1);
        // Reopening the popup shows the balance after the 1 ETH price was paid.
        assertEquals("可用1ETH", text(openBuy(list, 0).getContentView(), R.id.eth_balance_tv));

        // Platinum costs 3 ETH: the server's refusal is shown and nothing is sold.
        int platinumLeft = remaining(row(list, 1));
        openBuy(list, 1).getContentView().findViewById(R.id.confirm_btn).performClick();
        waitForToast("余额不足");
        // A refused purchase leaves the platinum count unchanged.
        assertEquals(platinumLeft, remaining(row(list, 1)));
    }

    @Test
    public void kotlinVipScreenListsTheSameGoods() throws Exception {
        Activity main = startApp();
        NewBuyVipActivity.Companion.navigateTo(main);
        Activity shop = next(main);
        assertTrue(shop instanceof NewBuyVipActivity);
        View gold = row(goods(shop), 0);
        assertEquals("黄金会员", text(gold, R.id.vip_state_tv));
        assertEquals("1万个LB/项目投资折扣9.5折", text(gold, R.id.vip_discount1_tv));
        assertEquals("1ETH=10000LB", text(gold, R.id.lb_amount_tv));
        // Unlike the Java shop row, this regex has no unit character after 200, so the Kotlin
        // row's remaining text is checked in its own format.
        assertTrue(text(gold, R.id.vip_amount_tv).matches("\\(剩余\\d+/200\\)"));
    }

    @Test
    public void newerServerVersionPromptsAndItsConfirmOpensTheDownload() throws Exception {
        Activity same = startApp();
        // A fixed two-second wait gives the version request time to return; with the server at its
        // default version, no prompt may appear.
        long end = System.currentTimeMillis() + 2000;
        waitUntil("app info", () -> System.currentTimeMillis() > end);
        assertNull(tipsDialog());
        same.finish();

        // A tenth patch release: newer as a number, though "1.1.10" sorts before "1.1.3" as text.
        String url = server.url() + "download/linkblock-1.1.10.apk";
        // Later tests share the server, so the version is reset in finally even if an assertion
        // fails.
        server.setAppVersion("1.1.10", url);
        try {
            Activity main = startApp();
            waitUntil("update dialog", () -> tipsDialog() != null);
            Dialog tips = tipsDialog();
            tips.findViewById(R.id.confirm_btn).performClick();
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(url, download.getDataString());
            // Confirming opens the download URL in a VIEW intent and closes the prompt.
            assertFalse(tips.isShowing());
        } finally {
            server.setAppVersion("1.1.3", "https://www.exchange-api.example/download/linkblock-1.1.3.apk");
        }
    }

    // ---------------------------------------------------------------- helpers

    private Activity openMineTab(Activity main) throws Exception {
        click(main, R.id.mine_tab);
        // A non-empty status means the user info has loaded into the tab.
        waitUntil("verification state", () -> !text(main, R.id.mine_verify_status_tv).isEmpty());
        return main;
    }

    /** Opens a field row of the verify screen, types the value and returns it as Android would. */
    private void fill(Activity verify, int row, String value) throws Exception {
        click(verify, row);
        // The request is peeked, not taken, so next(verify) can still open the input screen.
        Intent request = shadowOf(verify).peekNextStartedActivity();
        Activity fill = next(verify);
        type(fill, R.id.common_et, value);
        click(fill, R.id.common_btn);
        assertTrue(fill.isFinishing());
        // The result code and intent that the input screen set are delivered to the verify screen
        // the way Android would.
        shadowOf(verify).receiveResult(request, shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
    }

    /** Picks a photo for a slot through the chooser, answering as the camera or gallery app would. */
    private void photo(Activity verify, int slot, boolean camera, int addIcon) throws Exception {
        click(verify, slot);
        // first_tv picks the camera, and second_tv picks the gallery.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.first_tv : R.id.second_tv).performClick();
        Intent request = shadowOf(verify).getNextStartedActivity();
        Intent result = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // The camera branch writes the JPEG at the EXTRA_OUTPUT path the activity asked for,
            // and the result intent stays null.
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            writeJpeg(new File(output.getPath()));
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            File picked = new File(verify.getFilesDir(), "gallery.jpg");
            writeJpeg(picked);
            // The gallery branch points the provider at the new file, then returns a content URI
            // for row 1.
            Gallery.path = picked.getPath();
            result = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
        }
        // Old toasts are cleared, so the success toast can only come from this upload.
        ShadowToast.reset();
        shadowOf(verify).receiveResult(request, Activity.RESULT_OK, result);
        waitForToast("照片上传成功!");
        // The slot's add icon hides once the photo is accepted.
        assertEquals(View.GONE, verify.findViewById(addIcon).getVisibility());
    }

    private static void writeJpeg(File file) throws IOException {
        BufferedImage image = new BufferedImage(1200, 760, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            // One diagonal pixel is set per column at y = x * 760 / 1200, so x = 600 lands at y =
            // 380 and x = 1199 lands at y = 759, just inside the image.
            image.setRGB(x, x * image.getHeight() / image.getWidth(), 0x3366cc);
        }
        // ImageIO.write returns false when no JPEG writer exists, so the assertion catches an
        // image that was never written.
        assertTrue(ImageIO.write(image, "jpg", file));
    }

    /** The media store as the gallery app leaves it: the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * A static field, so the test and the provider instance Robolectric creates see the same
         * value; each test sets it before a pick.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI and filters are ignored: every query returns one row whose DATA column holds
            // path, which may be null.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private RecyclerView goods(Activity shop) throws Exception {
        RecyclerView list = shop.findViewById(R.id.vip_rv);
        // The list counts as ready only once all four VIP tiers are bound.
        waitUntil("goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        return list;
    }

    private View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the row get bound, then the wait covers the pending layout pass.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int remaining(View row) {
        // The remaining number is pulled out of the text: "(剩余37/200份)" gives 37.
        return Integer.parseInt(text(row, R.id.vip_amount_tv).replaceAll("\\(剩余(\\d+)/.*", "$1"));
    }

    private PopupWindow openBuy(RecyclerView list, int position) throws Exception {
        // The earlier popup is recorded so the wait below accepts only a newly shown one.
        PopupWindow before = latestPopup();
        row(list, position).findViewById(R.id.buy_btn).performClick();
        waitUntil("buy popup", () -> latestPopup() != before && latestPopup().isShowing());
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Dialog tipsDialog() {
        // The update prompt is taken to be the first showing dialog with a dialog_content_tv view;
        // it is null when no such dialog is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_content_tv) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        // The id must name a TextView inside the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

}
