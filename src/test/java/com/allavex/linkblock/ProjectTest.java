/*
 * Drives the app's project screens under Robolectric against the shared `server`: each test starts
 * the app, reaches a status tab through showTab and then waits with waitUntil for cards, requests,
 * toasts or redraws instead of sleeping. Card checks go through card, which scrolls a row into
 * view before cardTexts reads its badge and time range. Pictures and the progress bar are checked
 * by rendering views into bitmaps and reading pixels. Pull gestures are touch events sent to the
 * PtrFrameLayout that wraps each list. Outgoing list requests are found in the NetWorkManager log,
 * so ShadowLog.clear must run before the gesture whose request a test checks.
 */
package com.allavex.linkblock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allavex.linkblock.common.helper.JsonCacheHelper;
import com.allavex.linkblock.ui.activity.MainActivity;
import com.allavex.linkblock.ui.fragment.ProjectFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project jobs: the four status lists (with pull down, pull up and the cached first page), the
 * detail, supporting a project, the white paper, sharing and the offline notice.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectTest extends AppTest {

    /**
     * Badge texts for the three statuses, compared verbatim with what the cards and the detail
     * show.
     */
    private static final String READY = "即将开始";
    private static final String ING = "进行中";
    private static final String DONE = "已结束";

    /** Card texts of the seeded projects: badge and "begin -- end". */
    private static final String[] P1 = {ING, "2026-11-20 10:00:00 -- 2027-02-28 22:00:00"};
    /**
     * P2 begins later than P1, so it comes first on the in-progress tab, which lists the newest
     * begin time first.
     */
    private static final String[] P2 = {ING, "2026-12-01 10:00:00 -- 2027-01-31 22:00:00"};
    private static final String[] P3 = {READY, "2027-01-15 10:00:00 -- 2027-03-15 22:00:00"};
    /**
     * P4 and P5 share the finished badge, but only P4 is listed on the finished tab; P5 shows only
     * on the all tab.
     */
    private static final String[] P4 = {DONE, "2026-05-10 10:00:00 -- 2026-07-10 22:00:00"};
    private static final String[] P5 = {DONE, "2026-02-01 10:00:00 -- 2026-04-01 22:00:00"};

    @Test
    public void statusTabsListTheServersProjects() throws Exception {
        // Each assertCards call below pairs ids with card arrays by index, and each id also
        // selects the picture colour expected for that card.
        Activity main = startApp();
        // tabs: in progress, about to begin, done ("3" only), all; newest begin time first
        assertCards(showTab(main, 0), new int[]{2, 1}, P2, P1);
        // The about-to-begin tab holds project 3 alone.
        assertCards(showTab(main, 1), new int[]{3}, P3);
        assertCards(showTab(main, 2), new int[]{4}, P4);
        // The all tab lists all five, descending by begin time: P3, P2, P1, P4, P5.
        assertCards(showTab(main, 3), new int[]{3, 2, 1, 4, 5}, P3, P2, P1, P4, P5);
    }

    @Test
    public void statusTabsShowTheirListsAgainWhenTheViewIsRebuiltAndLeavingAtOnceIsSafe() throws Exception {
        FragmentActivity main = (FragmentActivity) startApp();
        // The cards are loaded before the view is torn down, so the re-attached view has to show
        // them again on its own.
        waitForCards(showTab(main, 0), 2);
        Fragment projects = main.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // at once while keeping the fragment instance.
        main.getSupportFragmentManager().beginTransaction().detach(projects).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(projects).commitNow();
        // showTab runs again because the earlier list belongs to the destroyed view hierarchy.
        RecyclerView list = showTab(main, 0);
        waitUntil("the list again", () -> list.isShown() && list.getChildCount() == 2);

        // leaving within 200 ms of the view's creation
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Advancing the looper 300 ms runs any work delayed from view creation after the activity
        // is gone; the test passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void firstLoadShowsTheCachedPageAndPullDownReloads() throws Exception {
        // the cached project with no begin time goes last
        JsonCacheHelper.cacheInfo("{\"error_code\":0,\"projects\":[{\"id\":1,\"status\":\"2\",\"end_time\":\"2020-03-01 10:00:00\"},"
                + "{\"id\":2,\"status\":\"2\",\"begin_time\":\"2020-01-01 10:00:00\",\"end_time\":\"2020-02-01 10:00:00\"}]}",
                "project2.json");
        // Declared outside the block and assigned once inside it, so it stays effectively final
        // for the lambdas below.
        RecyclerView list;
        synchronized (server) { // the server answers once the cached page is seen
            list = showTab(startApp(), 0);
            waitForCards(list, 2);
            // The cached project with a begin time sorts first; the one without any goes to
            // position 1.
            assertEquals("2020-01-01 10:00:00 -- 2020-02-01 10:00:00", cardTexts(list, 0)[1]);
        }
        // the server's page then replaces it
        waitUntil("the server's page", () -> list.getChildCount() == 2
                && P2[1].equals(((TextView) list.getChildAt(0).findViewById(R.id.beginEndTimeTv)).getText().toString()));

        // Clearing the log means requested can only match the reload from this drag and not the
        // start-up request.
        ShadowLog.clear();
        // A 600 px downward drag opens the pull header; releasing it reloads page 1 of status 2,
        // the in-progress tab.
        drag(frame(list), 600);
        waitUntil("a reload", () -> requested("status=2", "page=1"));
        // waitForCards also needs getTop() == 0, so this waits until the header has closed again.
        waitForCards(list, 2);
        // After the reload, P2 is still first and the cache file now holds P1's begin time from
        // the server's page.
        assertEquals(P2[1], cardTexts(list, 0)[1]);
        // the page the server sent is what the next start shows first
        assertTrue(JsonCacheHelper.readCacheInfo("project2.json").contains(P1[1].substring(0, 19)));
    }

    @Test
    public void aCachedPageThatFailsToParseIsLoadedFromTheServer() throws Exception {
        // The cached text stops partway through the first object, so parsing it fails.
        JsonCacheHelper.cacheInfo("{\"error_code\":0,\"projects\":[{\"id\":1,", "project2.json");
        RecyclerView list = showTab(startApp(), 0);
        waitForCards(list, 2);
        // The server's page is shown instead, P2 first.
        assertEquals(P2[1], cardTexts(list, 0)[1]);
    }

    @Test
    public void pullUpAsksForTheNextPages() throws Exception {
        RecyclerView list = showTab(startApp(), 0);
        waitForCards(list, 2);
        // Pages 2 and 3 in turn; wanted copies page because the lambda needs an effectively final
        // value.
        for (int page = 2; page <= 3; page++) {
            int wanted = page;
            // Clears the log so requested matches only this pass's request.
            ShadowLog.clear();
            // A 1200 px upward drag pulls the footer, which requests the next page with count=20.
            drag(frame(list), -1200);
            waitUntil("page " + wanted, () -> requested("status=2", "page=" + wanted, "count=20"));
            // the server has no more projects of this status: nothing is appended
            waitForCards(list, 2);
        }
    }

    @Test
    public void detailShowsTheProject() throws Exception {
        // Row 0 of the in-progress tab is P2; the assertions below read its detail.
        Activity detail = openDetail(0, 0);
        assertEquals(ING, text(detail, R.id.project_status_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.support_ll).getVisibility());
        assertEquals("参与人数：112", text(detail, R.id.people_num_tv));
        assertEquals("目标金额：5000000.0", text(detail, R.id.target_amount_tv));
        assertEquals("项目负责人：光合能源科技", text(detail, R.id.project_charger_tv));
        assertEquals("开始时间：2026-12-01 10:00:00", text(detail, R.id.begin_time_tv));
        assertEquals("结束时间：2027-01-31 22:00:00", text(detail, R.id.end_time_tv));
        assertEquals("个人限额：1000.0-200000.0LB", text(detail, R.id.personal_amount_tv));
        assertEquals("可用余额：0.0LB", text(detail, R.id.available_amount_tv));
        assertEquals("光合能源链", text(detail, R.id.white_book_tv));
        WebView intro = detail.findViewById(R.id.project_intro_wv);
        // The intro HTML is loaded with the server's URL as base, so relative references in it
        // resolve against the server.
        assertEquals(server.url(), shadowOf(intro).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.startsWith("<h3>项目介绍</h3><p>光合能源链记录"));
        // 1830000 of 5000000: 36.6 %, the bar filled that far
        assertEquals("36.6%", text(detail, R.id.progress_tv));
        // The progress is checked by pixel: 30 % across lies inside the 36.6 % fill, and 43 %
        // across lies past it and keeps the track colour.
        Bitmap bar = draw(detail.findViewById(R.id.progress_bar));
        // Colour of the unfilled part of the track.
        int unfilled = Color.parseColor("#EBF1EF");
        assertNotEquals(unfilled, bar.getPixel(bar.getWidth() * 30 / 100, bar.getHeight() / 2));
        assertEquals(unfilled, bar.getPixel(bar.getWidth() * 43 / 100, bar.getHeight() / 2));
    }

    @Test
    public void supportingAProjectRecordsTheInvestment() throws Exception {
        // Ten ETH is funded; the project the dialog opens on is P1.
        Activity detail = supportDialogOnProject1(investor(10));
        // The people count and progress are read before investing so that the checks after the
        // reload are relative to them.
        String people = text(detail, R.id.people_num_tv);
        double progress = percent(text(detail, R.id.progress_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();

        type(dialog, R.id.amount_et, "2");
        // lastCaptchaText gives the text of the captcha image the server produced last, which is
        // the one the dialog fetched.
        type(dialog, R.id.captcha_et, server.lastCaptchaText());
        dialog.findViewById(R.id.confirm_tv).performClick();
        waitForToast("投资成功");
        // A successful investment closes the dialog.
        assertFalse(dialog.isShowing());
        // the detail reloads from the server: 2 ETH less to spend, one more backer, 2 of 500 more
        waitUntil("the reload", () -> text(detail, R.id.available_amount_tv).equals("可用余额：8.0ETH"));
        // substring(5) drops the five-character label in front of the number.
        assertEquals(Integer.parseInt(people.substring(5)) + 1, Integer.parseInt(text(detail, R.id.people_num_tv).substring(5)));
        // 2 ETH of a 500 ETH target adds 2 / 500 = 0.4 percentage points.
        assertEquals(progress + 0.4, percent(text(detail, R.id.progress_tv)), 0.001);
    }

    @Test
    public void supportIsRefusedOverTheBalanceAndWithAWrongCaptcha() throws Exception {
        // One ETH is funded, so an amount of 1.5 is more than the balance.
        Activity detail = supportDialogOnProject1(investor(1));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // over the balance: the app's own message, and nothing goes out (the captcha stays unused)
        type(dialog, R.id.amount_et, "1.5");
        type(dialog, R.id.captcha_et, server.lastCaptchaText());
        dialog.findViewById(R.id.confirm_tv).performClick();
        waitForToast("余额不足");
        assertTrue(server.lastCaptchaText() != null);
        // After the refusal the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        // a wrong captcha: the server's message; the dialog stays and nothing is invested
        type(dialog, R.id.amount_et, "0.5");
        // A captcha text the server did not issue.
        type(dialog, R.id.captcha_et, "WRONG");
        dialog.findViewById(R.id.confirm_tv).performClick();
        waitForToast("图形验证码错误");
        assertTrue(dialog.isShowing());
        // The balance still reads 1.0 ETH, so the 0.5 was not invested.
        assertEquals("可用余额：1.0ETH", text(detail, R.id.available_amount_tv));
    }

    @Test
    public void whitePaperOpensInTheBrowser() throws Exception {
        Activity detail = openDetail(0, 0);
        // Tapping the white-paper title starts an ACTION_VIEW intent.
        click(detail, R.id.white_book_tv);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The PDF path is resolved against the server's URL.
        assertEquals(server.url() + "wp/photopower.pdf", browser.getDataString());
    }

    @Test
    public void shareSendsAPictureOfTheProjectToWeChat() throws Exception {
        installWeChat();
        Activity detail = openDetail(0, 0);
        // Loops over the two scene constants in numeric order, session then timeline; the popup is
        // opened again on each pass because choosing an option closes it.
        for (int scene = SendMessageToWX.Req.WXSceneSession; scene <= SendMessageToWX.Req.WXSceneTimeline; scene++) {
            click(detail, R.id.share_iv);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The friend entry for the session scene, the moments entry for the timeline scene.
            popup.getContentView().findViewById(scene == SendMessageToWX.Req.WXSceneSession ? R.id.friend_ll : R.id.circle_ll)
                    .performClick();
            assertFalse(popup.isShowing());

            // what reaches WeChat: friend (session 0) or moments (timeline 1), an image message
            // whose picture is the share card, as wide as the screen
            Intent toWeChat = shadowOf(detail).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            // The SDK request travels as intent extras: scene, object type, image bytes and
            // thumbnail.
            assertEquals(scene, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", toWeChat.getStringExtra("_wxobject_identifier_"));
            byte[] image = toWeChat.getByteArrayExtra("_wximageobject_imageData");
            // Decoding shows the bytes form a valid image, and its width has to equal the screen
            // width.
            Bitmap picture = BitmapFactory.decodeByteArray(image, 0, image.length);
            assertEquals(detail.getResources().getDisplayMetrics().widthPixels, picture.getWidth());
            assertTrue(toWeChat.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        }
    }

    @Test
    public void offlineNoticeShowsAndTheListReloadsOnReconnect() throws Exception {
        Activity main = startApp();
        RecyclerView list = showTab(main, 0);
        waitForCards(list, 2);
        // The notice is looked up two levels above the list, since the list's parent is the
        // PtrFrameLayout.
        View notice = ((View) list.getParent().getParent()).findViewById(R.id.no_network_rl);
        assertEquals(View.GONE, notice.getVisibility());

        // Going offline has to show the notice and hide the list.
        setNetwork(false);
        waitUntil("the notice", () -> notice.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // Tapping the notice while offline shows the no-network toast.
        notice.performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        // Reconnecting has to hide the notice, show the list and reload both cards with P2 first.
        setNetwork(true);
        waitUntil("the list again", () -> notice.getVisibility() == View.GONE
                && list.getVisibility() == View.VISIBLE && count(list) == 2);
        assertEquals(P2[1], cardTexts(list, 0)[1]);
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the status tab and returns that page's list once the pager shows it. */
    private RecyclerView showTab(Activity main, int position) throws Exception {
        // The project fragment is found by type among the activity's fragments; if there are
        // several, the last one wins.
        FragmentActivity activity = (FragmentActivity) main;
        Fragment projects = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectFragment) {
                projects = f;
            }
        }
        // The tab strip is the first child of title_layout, and its children are the tab views in
        // pager order, so position indexes both.
        ViewGroup strip = (ViewGroup) ((ViewGroup) projects.getView().findViewById(R.id.title_layout)).getChildAt(0);
        strip.getChildAt(position).performClick();
        ViewPager pager = projects.getView().findViewById(R.id.project_vp);
        // The click only asks for a page switch; waiting on the pager's current item covers any
        // scroll in between.
        waitUntil("tab " + position, () -> pager.getCurrentItem() == position);
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page fragment is looked up by that tag in the child fragment manager.
        Fragment page = projects.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.project_vp + ":" + position);
        return page.getView().findViewById(R.id.project_rv);
    }

    /**
     * Waits for exactly cards.length items, then checks each card's texts in order and waits for
     * its picture; ids and cards must line up by index.
     */
    private void assertCards(RecyclerView list, int[] ids, String[]... cards) throws Exception {
        waitForCards(list, cards.length);
        for (int i = 0; i < cards.length; i++) {
            assertEquals(Arrays.asList(cards[i]), Arrays.asList(cardTexts(list, i)));
            // Copied for the lambda, which needs an effectively final value.
            int position = i;
            int expected = serverImageColour(ids[i]);
            // The picture arrives after the texts, so its centre pixel is polled until it comes
            // close to the expected colour.
            waitUntil("image of project " + ids[i], () -> {
                Bitmap shown = draw(card(list, position).findViewById(R.id.project_bg_iv));
                return near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), expected);
            });
        }
    }

    /** The colour the stand-in server paints the picture of that project in. */
    private static int serverImageColour(int projectId) {
        // The hue is the low 16 bits of the path's String.hashCode scaled to 0..1, with fixed
        // saturation 0.45 and brightness 0.85; getRGB includes an opaque alpha, matching Android
        // colour ints.
        String name = "img/project_" + projectId + ".png";
        return java.awt.Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f).getRGB();
    }

    /** Waits for that many cards with the pull header or footer closed again. */
    private void waitForCards(RecyclerView list, int cards) throws Exception {
        // count returns 0 when no adapter is set, so waiting for 0 cards can succeed before the
        // list is bound.
        waitUntil(cards + " cards", () -> count(list) == cards && list.getTop() == 0);
    }

    /** Same colour but for what Glide's 16-bit decoding loses. */
    private static boolean near(int colour, int expected) {
        // Each channel may differ by at most 8, which covers 16-bit colour keeping only 5 or 6
        // bits per channel.
        return Math.abs(Color.red(colour) - Color.red(expected)) <= 8
                && Math.abs(Color.green(colour) - Color.green(expected)) <= 8
                && Math.abs(Color.blue(colour) - Color.blue(expected)) <= 8;
    }

    private static int count(RecyclerView list) {
        // Counts adapter items rather than laid-out children, so rows off screen count too.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private View card(RecyclerView list, int position) throws Exception {
        // Scrolls first so that a row beyond the screen gets a view; findViewByPosition stays null
        // until layout has placed it.
        list.scrollToPosition(position);
        waitUntil("card " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String[] cardTexts(RecyclerView list, int position) throws Exception {
        // Returns the badge then the "begin -- end" text, in the same order as P1 to P5.
        View card = card(list, position);
        return new String[]{((TextView) card.findViewById(R.id.project_status_tv)).getText().toString(),
                ((TextView) card.findViewById(R.id.beginEndTimeTv)).getText().toString()};
    }

    private static PtrFrameLayout frame(RecyclerView list) {
        // Only valid because each project list's direct parent is the PtrFrameLayout.
        return (PtrFrameLayout) list.getParent();
    }

    /** A finger on the middle of the list moving dy pixels (down > 0, up < 0), then lifted. */
    private static void drag(PtrFrameLayout frame, int dy) {
        // All events share down time t; 12 moves 16 ms apart spread dy evenly (600 px gives 50 px
        // per step), and the up lands at the full offset.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        float y = frame.getHeight() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 12f, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 13 * 16, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Whether the app has sent a project list request with all those query parts (it logs each URL). */
    private static boolean requested(String... parts) {
        // Each part must be a whole query parameter, preceded by ? or & and followed by & or the
        // end, so page=1 does not match page=10.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetWorkManager")) {
            if (item.msg.contains("api/project_list_new?")
                    && Arrays.stream(parts).allMatch(p -> item.msg.matches(".*[?&]" + p + "(&.*|$)"))) {
                return true;
            }
        }
        return false;
    }

    /** Opens the card at row of the status tab and waits for the detail to load. */
    private Activity openDetail(int tab, int row) throws Exception {
        Activity main = startApp();
        RecyclerView list = showTab(main, tab);
        // Waits until the tab holds more than row projects, so that card(row) exists.
        waitUntil("projects", () -> count(list) > row);
        card(list, row).performClick();
        Activity detail = next(main);
        // Waits until a number follows the people label, which marks the detail data as loaded.
        waitUntil("the detail", () -> text(detail, R.id.people_num_tv).matches("参与人数：\\d+"));
        return detail;
    }

    /** Logs in, opens project 1 (in progress, ETH) and its support dialog with a captcha shown. */
    private Activity supportDialogOnProject1(String email) throws Exception {
        login(email, "invest123");
        // Row 1 of the in-progress tab; the begin time check confirms the detail is P1's.
        Activity detail = openDetail(0, 1);
        assertEquals("开始时间：2026-11-20 10:00:00", text(detail, R.id.begin_time_tv));
        click(detail, R.id.support_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits for both the shown image and the server's record of its text, so that
        // lastCaptchaText belongs to this captcha.
        waitUntil("the captcha", () -> ((ImageView) dialog.findViewById(R.id.captcha_iv)).getDrawable() != null
                && server.lastCaptchaText() != null);
        return detail;
    }

    /**
     * Sets the text directly, with no key events; TextWatchers on the field still fire.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static double percent(String text) {
        // Removes the percent sign, so "36.6%" gives 36.6.
        return Double.parseDouble(text.replace("%", ""));
    }

    private static Bitmap draw(View view) {
        // Draws at the view's laid-out size; a view with zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A new account holding eth ETH; password invest123. */
    private static String investor(double eth) throws Exception {
        String email = newAccount("investor", "invest123");
        // Currency 0 is the one the detail's balance shows in ETH.
        server.deposit(email, 0, eth);
        return email;
    }

    /** Switches the device network on or off and tells the app, as Android does. */
    private static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow changes only what getActiveNetworkInfo returns; the broadcast below is what
        // makes the app react.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
