/*
 * Robolectric tests that start the developer menu from its launcher entry, press each of its
 * buttons and check the screen each one starts. They then drive those demo screens: log-in, the
 * paged tree-hole list, the custom views, the candy board, the permission flow, camera and video
 * results, and the two progress-bar screens. Start, click, type, next and the waits come from
 * AppTest, and `idle` moves the main looper's clock. The candy tests rebuild the board from each
 * view's drawn position and predict swaps and runs on that copy of the grid.
 */
package com.allavex.linkblock;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.util.DeviceUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.kotlin.NewTestActivity;
import com.allavex.linkblock.ui.activity.AdapterViewActivity;
import com.allavex.linkblock.ui.activity.CameraActivity;
import com.allavex.linkblock.ui.activity.CandyCrushActivity;
import com.allavex.linkblock.ui.activity.LoginActivity;
import com.allavex.linkblock.ui.activity.PermissionActivity;
import com.allavex.linkblock.ui.activity.RecyclerViewActivity;
import com.allavex.linkblock.ui.activity.RetrofitActivity;
import com.allavex.linkblock.ui.activity.SecondMainActivity;
import com.allavex.linkblock.ui.activity.SmallVideoActivity;
import com.allavex.linkblock.ui.activity.TestActivity;
import com.allavex.linkblock.ui.activity.TreeHoleActivity;
import com.allavex.linkblock.ui.activity.UserCenterActivity;
import com.allavex.linkblock.ui.activity.ViewGroupActivity;
import com.allavex.linkblock.ui.activity.WebViewActivity;
import com.allavex.linkblock.ui.adapter.DemoRvAdapter;
import com.allavex.linkblock.ui.widget.CandyView;
import com.allavex.linkblock.ui.widget.CardView;
import com.allavex.linkblock.ui.widget.CircleCoverView;
import com.allavex.linkblock.ui.widget.FreeBallView;
import com.allavex.linkblock.ui.widget.PanelLayout;
import com.allavex.linkblock.ui.widget.ProgressBarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The developer menu (SecondMainActivity, a second launcher entry) and the demo screens it opens,
 * plus the progress-bar screens the start command can name.
 */
public class DevMenuTest extends AppTest {

    // ------------------------------------------------------------------ the menu

    @Test
    public void menuShowsTheDeviceIpInASnackbar() throws Exception {
        // `menu()` resolves SecondMainActivity through the launcher query, so this also fails if
        // the launcher entry disappears. The snackbar appears after start-up, so the test polls
        // until its text view exists before comparing it with the device IP.
        Activity menu = menu();
        waitUntil("snackbar", () -> menu.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(DeviceUtil.getStringIp(menu), text(menu, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        Activity menu = menu();
        // Parallel arrays of 11 entries: the button at index i must open the screen at the same
        // index in `screens`, so a new button needs its activity added at the matching position.
        int[] buttons = {R.id.goto_btn, R.id.goto_view_group, R.id.goto_tree_hole, R.id.goto_recycler_view,
                R.id.goto_adapter_view, R.id.goto_crush_view, R.id.goto_retrofit_view, R.id.goto_web_view,
                R.id.goto_permission_view, R.id.camera_view, R.id.small_video_view};
        Class<?>[] screens = {LoginActivity.class, ViewGroupActivity.class, TreeHoleActivity.class,
                RecyclerViewActivity.class, AdapterViewActivity.class, CandyCrushActivity.class,
                RetrofitActivity.class, WebViewActivity.class, PermissionActivity.class, CameraActivity.class,
                SmallVideoActivity.class};
        // Every click happens on the same menu instance. `getNextStartedActivity` removes the
        // intent it returns, so each pass sees only the activity its own click started.
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i]);
            idle(0); // lets ButterKnife's listener take the next click (see AppTest.logOut)
            Intent started = shadowOf(menu).getNextStartedActivity();
            // A null intent fails with the button's resource entry name, which shows which button
            // opened nothing.
            assertNotNull("nothing opened by " + menu.getResources().getResourceEntryName(buttons[i]), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    // ------------------------------------------------------------------ demo log-in

    @Test
    public void demoLoginOpensTheUserCenterWithThePortrait() throws Exception {
        Activity login = open(R.id.goto_btn);
        type(login, R.id.email, DEMO);
        type(login, R.id.password, DEMO_PWD);
        click(login, R.id.email_sign_in_button);
        waitForToast("登录成功");
        // `peekNextStartedActivity` leaves the intent queued, so `next(login)` can still take it
        // and build the user-centre activity.
        waitUntil("user center", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity center = next(login);
        assertTrue(center instanceof UserCenterActivity);
        ImageView portrait = center.findViewById(R.id.portrait_iv);
        waitUntil("portrait", () -> portrait.getDrawable() != null); // Glide's, from PORTRAIT_URL
    }

    @Test
    public void demoLoginRefusesAWrongPasswordAndEmptyInput() throws Exception {
        Activity login = open(R.id.goto_btn);
        // With both fields empty, the toast is checked straight after the click with no wait, so
        // the refusal must come before any background work.
        click(login, R.id.email_sign_in_button);
        assertEquals("请检查输入是否正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.email, DEMO);
        type(login, R.id.password, "wrong-password");
        click(login, R.id.email_sign_in_button);
        waitForToast("登录失败");
        // A null next intent shows that the failed log-in opened no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ tree hole

    @Test
    public void treeHoleListsPostsPagesOnAndRefreshes() throws Exception {
        // The page counter is kept in the preferences and never reset, so the test starts it at
        // the first page; the server has 15 posts, 10 a page.
        PreferenceUtil.setRefreshPage(0);
        Activity holes = open(R.id.goto_tree_hole);
        ListView list = holes.findViewById(R.id.tree_hole_lv);
        // The first page holds 10 rows, and its first poster's name shows the list is in server
        // order.
        waitUntil("first page", () -> list.getCount() == 10);
        assertEquals("夜行的猫", rowText(list, 0, R.id.tree_hole_username));

        // Each poll scrolls 20 px further until the list reaches the row that asks for the next
        // page; 15 rows means all posts are loaded.
        waitUntil("second page", () -> {
            list.scrollListBy(20);
            return list.getCount() == 15;
        });

        // Back at the top, the pull-to-refresh frame only takes a drag when the list cannot scroll
        // up. The 100 ms idle lets the new selection settle first.
        list.setSelection(0);
        idle(100);
        pull(holes.findViewById(R.id.store_house_ptr_frame), 600);
        // After the refresh the list shrinks back to one page of 10, starting again with the same
        // first post.
        waitUntil("refreshed list", () -> list.getCount() == 10);
        assertEquals("夜行的猫", rowText(list, 0, R.id.tree_hole_username));

        // A fling straight to the last row passes the row the next page waits for.
        list.setSelection(9);
        waitUntil("page after a fling", () -> list.getCount() == 15);
    }

    // ------------------------------------------------------------------ single demo screens

    @Test
    public void viewGroupScreenShowsTheCustomViews() throws Exception {
        Activity screen = open(R.id.goto_view_group);
        CardView card = screen.findViewById(R.id.card_view);
        // These private constants are read by reflection through `intField`; renaming any of them
        // makes the test throw NoSuchFieldException.
        assertEquals(40, intField(card, "ARC_RADIUS"));
        assertEquals(8, intField(card, "INNER_WIDTH"));
        assertEquals(16, intField(card, "EDGE_WIDTH"));
        assertShown(card);
        assertShown((CircleCoverView) screen.findViewById(R.id.circle_cover_view));
        assertShown((FreeBallView) screen.findViewById(R.id.free_ball_view));
    }

    @Test
    public void viewGroupCardStaysPutWhenTapped() throws Exception {
        Activity screen = open(R.id.goto_view_group);
        CardView card = screen.findViewById(R.id.card_view);
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves on
        // Drawn once, as on the screen, the card records its home position.
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
        // The position is read after the draw, so it is the home position the card recorded.
        float x = card.getX();
        float y = card.getY();
        // Down and up both land at (150, 150), the centre of the second cell in each direction. No
        // movement makes this a tap.
        swipe(card, 1, 1, 1, 1); // down and up at the same point
        // Ten steps of 500 ms give five seconds of frame time, and the card may not drift more
        // than half a pixel at any step.
        for (int i = 0; i < 10; i++) {
            idle(500);
            assertEquals(x, card.getX(), 0.5f);
            assertEquals(y, card.getY(), 0.5f);
        }
    }

    @Test
    public void viewGroupBallDrawsAgainWhenItsSurfaceReturns() throws Exception {
        Activity screen = open(R.id.goto_view_group);
        FreeBallView ball = screen.findViewById(R.id.free_ball_view);
        // The draw thread is read by reflection from `mDrawThread` to check that a second
        // `surfaceCreated` starts a live thread again.
        Field thread = FreeBallView.class.getDeclaredField("mDrawThread");
        thread.setAccessible(true);
        ball.surfaceCreated(ball.getHolder());
        Thread first = (Thread) thread.get(ball);
        ball.surfaceDestroyed(ball.getHolder()); // the app goes to the background
        // Joining for up to 3 s lets the first thread end, so the later liveness check cannot be
        // passing on the old thread.
        first.join(3000);
        ball.surfaceCreated(ball.getHolder()); // and comes back
        assertTrue("no draw thread runs", thread.get(ball) != null && ((Thread) thread.get(ball)).isAlive());
        // Destroying the surface again stops the thread, so it does not outlive the test.
        ball.surfaceDestroyed(ball.getHolder());
    }

    @Test
    public void recyclerViewScreenListsTheDemoTitles() throws Exception {
        Activity screen = open(R.id.goto_recycler_view);
        RecyclerView list = screen.findViewById(R.id.demo_rv);
        assertTrue(list.getAdapter() instanceof DemoRvAdapter);
        // The adapter is expected to hold 20 items, and the first title is checked only after a 50
        // ms idle lays out the rows.
        assertEquals(20, list.getAdapter().getItemCount());
        idle(50);
        assertEquals("第1项", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void retrofitScreenShowsTheProjectList() throws Exception {
        Activity screen = open(R.id.goto_retrofit_view);
        // The result text starts as something else, so the test waits until it starts with the
        // project heading.
        waitUntil("projects", () -> text(screen, R.id.retrofit_result_tv).startsWith("项目"));
        String shown = text(screen, R.id.retrofit_result_tv);
        for (int id = 1; id <= 5; id++) {
            // Each of projects 1 to 5 must appear with a full-width space before its status label.
            assertTrue(shown, shown.contains("项目" + id + "　状态："));
        }
    }

    @Test
    public void webViewScreenLoadsTheProjectSite() throws Exception {
        Activity screen = open(R.id.goto_web_view);
        // The shadow WebView records the last URL passed to load, and it must be the configured
        // project site.
        assertEquals(ConfigSetting.PROJECT_SITE, shadowOf((WebView) screen.findViewById(R.id.site_wv)).getLastLoadedUrl());
    }

    @Test
    public void cardScreenShowsOneCardPerTitle() throws Exception {
        Activity screen = open(R.id.goto_adapter_view);
        ViewGroup cards = screen.findViewById(R.id.card_adapter_view);
        // Ten cards, titled 'a' through 'j': `'a' + 0` gives "a" and `'a' + 9` gives "j".
        assertEquals(10, cards.getChildCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(String.valueOf((char) ('a' + i)),
                    ((TextView) cards.getChildAt(i).findViewById(R.id.card_title_tv)).getText().toString());
        }
    }

    // ------------------------------------------------------------------ candy board

    @Test
    public void candySwipeSwapsTwoCellsAndClearsTheRun() throws Exception {
        // Frames come only as the clock moves on, so the board's animation steps can be seen.
        ShadowChoreographer.setPaused(true);
        Activity screen = open(R.id.goto_crush_view);
        PanelLayout panel = screen.findViewById(R.id.game_pl);
        // 100 candies make a 10 × 10 board.
        assertEquals(100, panel.getChildCount());
        // The board must have no runs and no running animation before a move is searched;
        // otherwise the grid read from positions would be stale.
        awaitSettled(panel);

        // `move` is {x1, y1, x2, y2}, two neighbouring cells whose swap makes a run.
        int[] move = findMove(panel);
        // The two views are captured before the swipe, so the later check can test that the same
        // instances changed places.
        CandyView a = candyAt(panel, move[0], move[1]);
        CandyView b = candyAt(panel, move[2], move[3]);
        // The cells to be cleared are predicted on a swapped copy of the grid before the swipe
        // changes the board.
        List<int[]> run = runCells(swapped(grid(panel), move));
        swipe(panel, move[0], move[1], move[2], move[3]);
        // The check passes only when both views have exchanged cells and every predicted run cell
        // holds a candy of type -1.
        waitUntil("swap and cleared run", () -> candyAt(panel, move[2], move[3]) == a
                && candyAt(panel, move[0], move[1]) == b
                && run.stream().allMatch(c -> candyAt(panel, c[0], c[1]).getType() == -1));
        awaitSettled(panel);

        // A tap (down and up at one point) after that swipe swaps nothing.
        CandyView tapped = candyAt(panel, move[0], move[1]);
        // Same start and end cell: a tap after the swipe. For one second, in 100 ms steps, the
        // cell must keep the same view.
        swipe(panel, move[0], move[1], move[0], move[1]);
        for (int i = 0; i < 10; i++) {
            idle(100);
            assertSame(tapped, candyAt(panel, move[0], move[1]));
        }
    }

    // ------------------------------------------------------------------ permission demo

    @Test
    public void permissionGrantedRunsTheAnnotatedMethod() throws Exception {
        Activity screen = open(R.id.goto_permission_view);
        // The shadow records the last permission request, and the screen must ask for
        // READ_CONTACTS.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // The grant is set at application level before the result arrives, so a permission check
        // made while handling the result sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("您已经有了读写联系人的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permanentDenialOpensTheSettingsDialog() throws Exception {
        Activity screen = open(R.id.goto_permission_view);
        // The helper denies for good, confirms the dialog and returns the settings intent, whose
        // result is delivered next.
        Intent settings = settingsAfterPermanentDenial(screen);
        // Cancelled with the permission still denied, the screen shows the failure toast and
        // finishes.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("无法获取权限，该功能无法使用", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionGrantedInTheSettingsKeepsTheScreen() throws Exception {
        Activity screen = open(R.id.goto_permission_view);
        Intent settings = settingsAfterPermanentDenial(screen);
        // Granting before the settings result comes back is how a user who enabled the permission
        // in settings is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The settings screen answers RESULT_CANCELED however the user leaves it.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("您已经有了读写联系人的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** Denies the permission for good, then follows the settings dialog's button; the settings request. */
    private Intent settingsAfterPermanentDenial(Activity screen) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Denied with no rationale to show any more: "don't ask again".
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The shadow keeps the latest dialog shown, which is expected to be the
        // permission-reminder AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限提醒", shadowOf(dialog).getTitle().toString());
        // The positive button leads to the app's settings page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0); // the dialog hands the click on through the main looper
        // The returned intent carries the app-details settings action.
        return startedForResult(screen, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    // ------------------------------------------------------------------ camera and video

    @Test
    public void cameraScreenShowsThePhotoTaken() throws Exception {
        Activity screen = open(R.id.camera_view);
        click(screen, R.id.take_photo_btn);
        // The camera is started for a result with ACTION_IMAGE_CAPTURE, and the reply carries the
        // thumbnail in the "data" extra.
        Intent capture = startedForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // `assertSame` requires the ImageView to show that exact Bitmap instance, not a copy.
        assertSame(photo, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.photo_iv)).getDrawable()).getBitmap());
    }

    @Test
    public void smallVideoScreenPlaysTheRecordedVideo() throws Exception {
        Activity screen = open(R.id.small_video_view);
        click(screen, R.id.small_video_btn);
        Intent capture = startedForResult(screen, MediaStore.ACTION_VIDEO_CAPTURE);
        // A content URI, as a camera app would return, comes back as the intent's data.
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
        VideoView player = screen.findViewById(R.id.small_video_vv);
        // The shadow VideoView records the URI it was given; the player must also have been
        // started.
        assertEquals(video.toString(), shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }

    // ------------------------------------------------------------------ progress-bar screens

    @Test
    public void testScreenStepsTheProgressDown() throws Exception {
        // Started by name, as the start command does, rather than from the menu.
        Activity screen = startNamed(TestActivity.class);
        ProgressBarView bar = screen.findViewById(R.id.progress_bar);
        click(screen, R.id.test_btn);
        // After one click the percent is 1.0.
        assertEquals(1.0f, percent(bar), 0.001f);
        Thread.sleep(600); // the button takes one tap per 500 ms
        click(screen, R.id.test_btn);
        idle(20);
        // The second click, 600 ms later, lowers it to 0.9.
        assertEquals(0.9f, percent(bar), 0.001f);
    }

    @Test
    public void newTestScreenStepsTheProgressDown() throws Exception {
        Activity screen = startNamed(NewTestActivity.class);
        ProgressBarView bar = screen.findViewById(R.id.progress_bar);
        click(screen, R.id.test_btn);
        click(screen, R.id.test_btn);
        // On this screen two clicks with no pause between them lower the percent to 0.89.
        assertEquals(0.89f, percent(bar), 0.001f);
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the developer menu as the launcher does: its own ACTION_MAIN / LAUNCHER entry. */
    private Activity menu() throws Exception {
        // The intent is limited to the app's own package, so only this app's launcher entries are
        // resolved.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(SecondMainActivity.class.getName())) {
                // An explicit copy of the launcher intent starts just the developer menu, even if
                // the app has more than one launcher entry.
                return start(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        // The return after `fail` never runs but is needed to compile.
        fail("SecondMainActivity is no launcher entry");
        return null;
    }

    /**
     * Opens the menu, presses one button and returns the activity that click started.
     */
    private Activity open(int button) throws Exception {
        Activity menu = menu();
        click(menu, button);
        return next(menu);
    }

    /** Starts an activity by name with ACTION_MAIN, as the start command's -Dactivity does. */
    private Activity startNamed(Class<? extends Activity> activity) throws Exception {
        // An explicit component with ACTION_MAIN and no category.
        return start(new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication().getPackageName(), activity.getName()));
    }

    /** The intent the activity started for a result with that action (the permission request aside). */
    private static Intent startedForResult(Activity activity, String action) {
        ShadowActivity.IntentForResult started;
        // Drains the queue of for-result intents. Ones with other actions are skipped and removed,
        // and so are any ahead of the match.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action.equals(started.intent.getAction())) {
                return started.intent;
            }
        }
        fail("nothing started with " + action);
        return null;
    }

    private void idle(long ms) {
        // Moves the paused main looper's clock forward by `ms` and runs what falls due; `idle(0)`
        // runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String rowText(ListView list, int position, int id) {
        // `getView` with a null convertView inflates a fresh row, so rows that are not on screen
        // can be read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Drags down from the top of the view by distance pixels and lets go. */
    private void pull(View view, int distance) {
        // Down at (100, 50), then moves in 25 px steps up to 50 + distance. For 600 that is y =
        // 50, 75, … 650, which is 25 moves, then up at 650. All events share one timestamp.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 50; y <= 50 + distance; y += 25) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
    }

    private static void assertShown(View view) {
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // A width and height above zero show the view was laid out, not just inflated.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static int intField(Object target, String name) throws Exception {
        // `getDeclaredField` searches only the runtime class itself, so a field in a superclass is
        // not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(target);
    }

    private static float percent(ProgressBarView bar) throws Exception {
        Field field = ProgressBarView.class.getDeclaredField("percent");
        field.setAccessible(true);
        return field.getFloat(bar);
    }

    // The board as the user sees it: each candy's cell comes from where it is drawn.

    private static final int CELL = 100;

    /**
     * Cell (3, 2) is the child drawn at (300, 200) after rounding. Returns null while no view sits
     * exactly on that cell, for example mid-animation.
     */
    private static CandyView candyAt(PanelLayout panel, int x, int y) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            if (Math.round(v.getX()) == x * CELL && Math.round(v.getY()) == y * CELL) {
                return (CandyView) v;
            }
        }
        return null;
    }

    private static int[][] grid(PanelLayout panel) {
        // Indexed [x][y], column first. A cell with no view is -2.
        int[][] g = new int[10][10];
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                CandyView c = candyAt(panel, x, y);
                g[x][y] = c == null ? -2 : c.getType();
            }
        }
        return g;
    }

    /** Lets the board's clear-drop-refill rounds play out, up to a minute of board time. */
    private void awaitSettled(PanelLayout panel) {
        // At most 600 steps of 100 ms, one minute of looper time; the loop stops as soon as the
        // board is settled.
        for (int i = 0; i < 600 && !settled(panel); i++) {
            idle(100);
        }
        assertTrue("the board never settles", settled(panel));
    }

    private static boolean settled(PanelLayout panel) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            // A scale other than 1 means a candy is still animating; a negative type means it has
            // been cleared and not refilled.
            if (v.getScaleX() != 1f || ((CandyView) v).getType() < 0) {
                return false;
            }
        }
        // The grid check also catches cells no view sits on, which read as -2.
        int[][] g = grid(panel);
        for (int[] column : g) {
            for (int type : column) {
                if (type < 0) {
                    return false;
                }
            }
        }
        // Settled also means no run is left to clear.
        return !hasRun(g);
    }

    /** A swap of two neighbouring cells, on the part of the board on screen, that makes a run. */
    private static int[] findMove(PanelLayout panel) {
        int[][] g = grid(panel);
        // Only whole columns within the panel's width count; a 750 px wide panel gives 7. All 10
        // rows are searched.
        int columns = panel.getWidth() / CELL;
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < 10; y++) {
                int[][] moves = {{x, y, x + 1, y}, {x, y, x, y + 1}};
                for (int[] m : moves) {
                    if (m[2] < columns && m[3] < 10 && hasRun(swapped(g, m))) {
                        return m;
                    }
                }
            }
        }
        fail("no move on the board");
        return null;
    }

    private static int[][] swapped(int[][] g, int[] m) {
        // Each column is copied, so `g` stays unchanged and the two swapped cells can be read from
        // it.
        int[][] h = new int[10][];
        for (int i = 0; i < 10; i++) {
            h[i] = g[i].clone();
        }
        h[m[0]][m[1]] = g[m[2]][m[3]];
        h[m[2]][m[3]] = g[m[0]][m[1]];
        return h;
    }

    /** The cells that stand in a run of three. */
    private static List<int[]> runCells(int[][] g) {
        List<int[]> cells = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                // For each cell, the three windows of three that can include it are tried in each
                // direction. For x = 4 these are columns 4–6, 3–5 and 2–4. `&&` binds tighter than
                // `||`, so the row test and the column test are alternatives, and `break` adds the
                // cell once.
                for (int d = 0; d < 3; d++) {
                    if (x - d >= 0 && x - d + 2 < 10 && g[x - d][y] == g[x - d + 1][y] && g[x - d][y] == g[x - d + 2][y]
                            || y - d >= 0 && y - d + 2 < 10 && g[x][y - d] == g[x][y - d + 1] && g[x][y - d] == g[x][y - d + 2]) {
                        cells.add(new int[]{x, y});
                        break;
                    }
                }
            }
        }
        return cells;
    }

    private static boolean hasRun(int[][] g) {
        // True when any cell stands in a run of three.
        return !runCells(g).isEmpty();
    }

    private void swipe(View view, int fromX, int fromY, int toX, int toY) {
        long t = SystemClock.uptimeMillis();
        // Down at the centre of the from-cell, up 60 px toward the to-cell. From (2, 3) to (3, 3)
        // that is down at (250, 350) and up at (310, 350); equal cells give a tap.
        float x0 = fromX * CELL + CELL / 2f;
        float y0 = fromY * CELL + CELL / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP,
                x0 + (toX - fromX) * 60, y0 + (toY - fromY) * 60, 0));
    }
}
