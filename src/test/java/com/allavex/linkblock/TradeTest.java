/*
 * Exercises the trade tab, one coin's buy-order market, the issue and push panels and the trade
 * records against the shared `server`. Most tests first set up data through the server's API with
 * serverLogin, call and buyOrder, then log the app in and drive its screens, waiting on rows,
 * toasts and captchas. Rows are found among laid-out children by the text they show, so a row has
 * to be on screen to be found. Coin ids 1 and 2 are BTC and LB, and currency 0 is the ETH used for
 * every order and deposit here.
 */
package com.allavex.linkblock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.allavex.linkblock.common.constant.Type;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.ui.activity.TradeMarketActivity;
import com.allavex.linkblock.ui.activity.TradeRecordActivity;
import com.allavex.linkblock.ui.fragment.TradeMarketFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradeTest extends AppTest {

    /**
     * Password of every account freshAccount creates.
     */
    private static final String PWD = "fresh1234";
    /**
     * Coin ids, sent to the server as coin_id and to TradeMarketActivity as the coinId extra.
     */
    private static final int BTC = 1;
    private static final int LB = 2;

    @Test
    public void tradeTabShowsQuotationsReloadsOnPullAndOpensACoinMarket() throws Exception {
        login(DEMO, DEMO_PWD);
        Activity main = startApp();
        View tab = tradeTab(main);
        RecyclerView quotes = tab.findViewById(R.id.trade_market_rv);
        // row returns null unless the BTC row is laid out.
        View btc = row(quotes, "BTC");
        assertEquals("19.5", text(btc, R.id.newest_ico_price_tv));
        // The RMB price is the coin price times 2150: 19.5 × 2150 = 41925.
        assertEquals("RMB：41925RMB", text(btc, R.id.newest_ico_cny_price_tv));
        assertTrue(text(btc, R.id.information_btn).matches("[+-][0-9.]+%"));

        // A trade moves LB's last price; pulling the list down shows it.
        String shown = text(row(quotes, "LB"), R.id.newest_price_tv);
        // Selling into an order priced differently from the shown price makes sure the last price
        // really changes.
        double price = sellIntoAnOrderPricedOtherThan(shown);
        pull(tab.findViewById(R.id.ptr_frame_layout), 600);
        waitUntil("new LB price", () -> NumberHelper.formatDouble(price).equals(text(row(quotes, "LB"), R.id.newest_price_tv)));
        // Expected RMB is price × 2150 rounded to 8 decimals; for example, 0.00012 gives 0.258.
        assertEquals("RMB：" + NumberHelper.formatDouble(Math.round(price * 2150 * 1e8) / 1e8) + "RMB",
                text(row(quotes, "LB"), R.id.newest_cny_price_tv));
        // pulling up asks for page 2, which is empty: the list stays as it is
        ShadowLog.clear();
        pull(tab.findViewById(R.id.ptr_frame_layout), -1200);
        waitUntil("page 2", () -> quotes.getTop() == 0 && ShadowLog.getLogsForTag("NetWorkManager").stream()
                .anyMatch(l -> l.msg.matches(".*api/direct/push/quotation\\?(.*&)?page=2(&.*)?")));
        // Still 2 rows, so the empty page 2 appended nothing.
        assertEquals(2, quotes.getAdapter().getItemCount());

        // Tapping a quotation row opens that coin's market.
        row(quotes, "LB").performClick();
        Activity market = next(main);
        assertTrue(market instanceof TradeMarketActivity);
        waitForOrders(market);
        assertEquals("LB", text(market, R.id.coin_name_tv));
    }

    @Test
    public void aCoinsMarketListsBuyOrdersPagesOnPullUpAndSwitchesCoin() throws Exception {
        String buyer = freshAccount();
        String token = serverLogin(buyer, PWD);
        // 21 orders, one more than a page of 20, so a second page exists.
        for (int i = 0; i < 21; i++) {
            buyOrder(token, BTC, 0.01, 1.5);
        }
        login(buyer, PWD);
        Activity market = openMarket("BTC");
        RecyclerView orders = market.findViewById(R.id.trade_list_rv);
        // Only the first 20 are loaded before pulling up.
        assertEquals(20, orders.getAdapter().getItemCount());
        View first = orders.getChildAt(0);
        assertEquals("1.5ETH", text(first, R.id.eth_price_tv));
        // 1.5 ETH × 2150 = 3225 RMB.
        assertEquals("RMB:3225RMB", text(first, R.id.rmb_price_tv));
        assertEquals("0.01", text(first, R.id.amount_tv));
        assertEquals("0.01", text(first, R.id.not_complete_tv));
        // The buyer's own order offers cancelling rather than PUSH.
        assertEquals("撤回", text(first, R.id.operation_btn));
        assertTrue(text(first, R.id.time_tv).matches("时间：\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A long upward pull reaches the end of the list and requests page 2.
        pull(market.findViewById(R.id.ptr_frame_layout), -4000);
        waitUntil("page 2", () -> orders.getAdapter().getItemCount() > 20);

        // Tapping the coin name opens the coin picker with the current coin shown.
        click(market, R.id.coin_name_part_ll);
        assertEquals(View.VISIBLE, market.findViewById(R.id.currency_select_ll).getVisibility());
        assertEquals("BTC", text(market, R.id.current_coin_name_tv));
        RecyclerView coins = market.findViewById(R.id.currency_rv);
        waitUntil("coins", () -> row(coins, "LB") != null);
        row(coins, "LB").performClick();
        // The switch is complete once the title reads LB and an LB order the server already holds,
        // priced 0.00012, is listed.
        waitUntil("LB orders", () -> "LB".equals(text(market, R.id.coin_name_tv))
                && orderRow(orders, "0.00012ETH") != null);
        // The picker's cover has closed, and no BTC order at 1.5 is left in the list.
        assertEquals(View.GONE, market.findViewById(R.id.cover_view_ll).getVisibility());
        assertNull(orderRow(orders, "1.5ETH"));
    }

    @Test
    public void aPostedBuyOrderIsListedAndCancellingItRemovesIt() throws Exception {
        login(freshAccount(), PWD);
        Activity market = openMarket("LB");
        RecyclerView orders = market.findViewById(R.id.trade_list_rv);
        // The issue panel opens with the market's coin preselected.
        click(market, R.id.issue_tv);
        assertEquals(View.VISIBLE, market.findViewById(R.id.issue_part_ll).getVisibility());
        assertEquals("LB", ((Spinner) market.findViewById(R.id.coin_choose_sp)).getSelectedItem());
        type(market, R.id.issue_amount_et, "300");
        type(market, R.id.issue_price_et, "0.00031");
        // The total follows the fields: 300 × 0.00031 = 0.093.
        assertEquals("0.093", text(market, R.id.total_price_et));
        click(market, R.id.confirm_btn);
        waitForToast("发布成功");
        waitUntil("own order", () -> orderRow(orders, "0.00031ETH") != null);
        View own = orderRow(orders, "0.00031ETH");
        assertEquals("300", text(own, R.id.amount_tv));
        assertEquals("撤回", text(own, R.id.operation_btn));
        assertEquals(View.GONE, market.findViewById(R.id.cover_view_ll).getVisibility());

        // Cancelling goes through a confirmation dialog whose text sits in dialog_content_tv.
        own.findViewById(R.id.operation_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认撤销求购？", text(confirm.findViewById(android.R.id.content), R.id.dialog_content_tv));
        confirm.findViewById(R.id.confirm_btn).performClick();
        waitForToast("撤销成功");
        waitUntil("order gone", () -> orderRow(orders, "0.00031ETH") == null);
    }

    @Test
    public void issuePanelFromTheMenuRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
        login(freshAccount(), PWD);
        Activity market = openMarket("LB");
        // The same panel opened from the overflow menu instead of the issue button.
        click(market, R.id.menu_add_iv);
        menuItem("发布求购");
        assertEquals(View.VISIBLE, market.findViewById(R.id.issue_part_ll).getVisibility());
        // With both fields empty, the app refuses before sending anything.
        click(market, R.id.confirm_btn);
        waitForToast("请输入正确的金额和数量");

        // 1 ETH does not cover 100000 LB at 0.0002
        type(market, R.id.issue_amount_et, "100000");
        // 100000 × 0.0002 = 20 ETH, against the 1 ETH freshAccount deposits.
        type(market, R.id.issue_price_et, "0.0002");
        Thread.sleep(600);
        click(market, R.id.confirm_btn);
        waitForToast("余额不足");
        // The refused order was not listed.
        assertNull(orderRow(market.findViewById(R.id.trade_list_rv), "0.0002ETH"));
    }

    @Test
    public void issuePanelOpensOnceTheCoinListHasCome() throws Exception {
        login(freshAccount(), PWD);
        Activity market;
        synchronized (server) { // the server answers nothing yet
            // The coinId extra opens the LB market directly, without the trade tab.
            market = start(new Intent(RuntimeEnvironment.getApplication(), TradeMarketActivity.class).putExtra("coinId", LB));
            click(market, R.id.issue_tv);
            // Before the server answers, the issue tap opens nothing and the cover stays hidden.
            assertEquals(View.GONE, market.findViewById(R.id.cover_view_ll).getVisibility());
        }
        waitForOrders(market);
        // Once orders are shown, the same tap opens the panel with LB selected.
        click(market, R.id.issue_tv);
        assertEquals(View.VISIBLE, market.findViewById(R.id.issue_part_ll).getVisibility());
        assertEquals("LB", ((Spinner) market.findViewById(R.id.coin_choose_sp)).getSelectedItem());
    }

    @Test
    public void pushSellsIntoAnOrderCappedAtWhatRemains() throws Exception {
        // Another account places a 30 LB order at 0.00047, so the demo user sees it as someone
        // else's order with PUSH.
        buyOrder(serverLogin(freshAccount(), PWD), LB, 30, 0.00047);
        login(DEMO, DEMO_PWD);
        Activity market = openMarket("LB");
        RecyclerView orders = market.findViewById(R.id.trade_list_rv);
        View order = orderRow(orders, "0.00047ETH");
        assertEquals("PUSH", text(order, R.id.operation_btn));
        order.findViewById(R.id.operation_btn).performClick();
        waitUntil("push panel", () -> market.findViewById(R.id.push_part_ll).isShown());
        assertEquals("0.00047", text(market, R.id.push_price_et));

        type(market, R.id.push_amount_et, "50");
        // Typing 50 is capped at the 30 the order still wants.
        assertEquals("30", text(market, R.id.push_amount_et));
        // 30 × 0.00047 = 0.0141.
        assertEquals("0.0141", text(market, R.id.push_total_price_et));
        fillMailCodeAndTradingPassword(market, "trade1234");
        // The push asks for confirmation in a dialog before it is sent.
        click(market, R.id.push_confrim_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要push吗", text(confirm.findViewById(android.R.id.content), R.id.dialog_title_tv));
        confirm.findViewById(R.id.confirm_btn).performClick();
        waitForToast("push成功");
        // Selling all 30 fills the order, so it leaves the list while other orders remain.
        waitUntil("sold-out order gone", () -> orderRow(orders, "0.00047ETH") == null && orders.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, market.findViewById(R.id.cover_view_ll).getVisibility());
    }

    @Test
    public void pushPanelRefusesMissingFieldsAndAWrongTradingPassword() throws Exception {
        login(DEMO, DEMO_PWD);
        Activity market = openMarket("LB");
        // The unfinished amount is read first to show later that nothing was sold.
        View order = orderRow(market.findViewById(R.id.trade_list_rv), "0.00012ETH");
        String unfinished = text(order, R.id.not_complete_tv);
        order.findViewById(R.id.operation_btn).performClick();
        waitUntil("push panel", () -> market.findViewById(R.id.push_part_ll).isShown());
        // An empty amount is refused first.
        click(market, R.id.push_confrim_btn);
        waitForToast("请输入正确是数量");
        type(market, R.id.push_amount_et, "3");
        Thread.sleep(600);
        // An amount alone, without a mail code and password, is refused next.
        click(market, R.id.push_confrim_btn);
        waitForToast("请填写完整信息后重试");

        // no image captcha yet: the code's own message and a captcha; a wrong one: the server's message
        click(market, R.id.fetch_mail_captcha_tv);
        // With the captcha field still empty, asking for a mail code fails in the app.
        waitForToast(market.getString(R.string.string_mail_captcha_fail));
        // A null old drawable accepts any captcha image that appears.
        waitForNewCaptcha(market, null);
        type(market, R.id.captcha_et, "WRONG");
        click(market, R.id.fetch_mail_captcha_tv);
        waitForToast("图形验证码错误");

        // A valid mail code with a wrong trading password.
        fillMailCodeAndTradingPassword(market, "wrong999");
        Thread.sleep(600);
        click(market, R.id.push_confrim_btn);
        // Confirms the push dialog so the request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitForToast("交易密码错误");
        assertTrue(market.findViewById(R.id.push_part_ll).isShown());
        // The panel stays open and the order's unfinished amount is unchanged.
        assertEquals(unfinished, text(orderRow(market.findViewById(R.id.trade_list_rv), "0.00012ETH"), R.id.not_complete_tv));
    }

    @Test
    public void tradeRecordsListInProgressDoneAndCancelledTrades() throws Exception {
        String buyer = freshAccount();
        String token = serverLogin(buyer, PWD);
        // A 10 LB order that the demo account's sale of 10 at 0.00033 fills completely; amount is
        // 10 × 0.00033 = 0.0033.
        int done = buyOrder(token, LB, 10, 0.00033);
        call("POST", "api/push/sale_app", serverLogin(DEMO, DEMO_PWD), "number", "10", "trading_pwd", "trade1234",
                "set_currency", "0", "assoc_push_id", "" + done, "amount", "0.0033");
        // A 5 LB order that is placed and cancelled at once.
        call("POST", "api/push/buy_cancel", token, "push_id", "" + buyOrder(token, LB, 5, 0.00044));
        // A BTC order that stays open.
        buyOrder(token, BTC, 0.1, 2);
        login(buyer, PWD);
        Activity market = openMarket("BTC");
        click(market, R.id.record_tv);
        Activity records = next(market);
        assertTrue(records instanceof TradeRecordActivity);

        // Pages 0, 1 and 2 each list exactly one record: the open BTC order, the filled LB one and
        // the cancelled LB one.
        assertRecord(records, "正在进行", 0, "求购BTC", "进行中", "0.1");
        assertRecord(records, "已完成", 1, "求购LB", "已完成", "10");
        assertRecord(records, "已撤销", 2, "求购LB", "已撤销", "5");

        // The records screen can also be reached from the overflow menu.
        click(market, R.id.menu_add_iv);
        menuItem("交易记录");
        assertTrue(next(market) instanceof TradeRecordActivity);
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the trade tab of the app and waits for its quotations. */
    private View tradeTab(Activity main) throws Exception {
        click(main, R.id.stream_tab);
        // A one-element array lets the lambda hand the found view out.
        View[] tab = new View[1];
        waitUntil("quotations", () -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof TradeMarketFragment && f.getView() != null) {
                    tab[0] = f.getView();
                }
            }
            // Waits for the LB row too, so the quotations have arrived.
            return tab[0] != null && row(tab[0].findViewById(R.id.trade_market_rv), "LB") != null;
        });
        return tab[0];
    }

    /** From the app's start: trade tab, tap the coin's quotation, wait for its buy orders. */
    private Activity openMarket(String coin) throws Exception {
        Activity main = startApp();
        // row only finds the coin if its quotation row is laid out.
        row(tradeTab(main).findViewById(R.id.trade_market_rv), coin).performClick();
        Activity market = next(main);
        waitForOrders(market);
        return market;
    }

    private void waitForOrders(Activity market) throws Exception {
        RecyclerView orders = market.findViewById(R.id.trade_list_rv);
        // getChildCount counts laid-out rows, so this waits for at least one row on screen.
        waitUntil("orders", () -> orders.getAdapter() != null && orders.getChildCount() > 0);
    }

    /** The push panel's mail code (image captcha first) and trading password. */
    private void fillMailCodeAndTradingPassword(Activity market, String tradingPwd) throws Exception {
        // The current drawable is kept so the wait can tell a fresh captcha from the old one.
        Drawable old = ((ImageView) market.findViewById(R.id.captcha_iv)).getDrawable();
        // Tapping the image loads a new captcha.
        click(market, R.id.captcha_iv);
        waitForNewCaptcha(market, old);
        type(market, R.id.captcha_et, server.lastCaptchaText());
        click(market, R.id.fetch_mail_captcha_tv);
        waitForToast(market.getString(R.string.string_mail_captcha_success));
        // The mail code is always looked up for DEMO and the push purpose, so this helper works
        // only while the demo account is logged in.
        type(market, R.id.email_captcha_et, server.pin(DEMO, Type.TYPE_PUSH));
        type(market, R.id.trade_pwd_et, tradingPwd);
    }

    private void waitForNewCaptcha(Activity activity, Drawable old) throws Exception {
        ImageView captcha = activity.findViewById(R.id.captcha_iv);
        // Compares by identity: any new Drawable object counts as a new captcha.
        waitUntil("captcha image", () -> captcha.getDrawable() != null && captcha.getDrawable() != old);
    }

    /** Taps the tab titled title and checks the first record of its page. */
    private void assertRecord(Activity records, String title, int page, String what, String status, String number)
            throws Exception {
        // The tab is found by its title text, and its page fragment by the pager tag.
        tabTitle(records.findViewById(R.id.title_layout), title).performClick();
        Fragment f = ((FragmentActivity) records).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.trade_record_vp + ":" + page);
        RecyclerView list = f.getView().findViewById(R.id.trade_record_rv);
        waitUntil(title + " records", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // Each records page must hold exactly one record.
        assertEquals(1, list.getAdapter().getItemCount());
        View record = list.getChildAt(0);
        assertEquals(what, text(record, R.id.trade_title_tv));
        assertEquals(status, text(record, R.id.status_tv));
        assertEquals(number, text(record, R.id.two_content_tv));
    }

    /**
     * Depth-first search for the first TextView whose text equals title; null if there is none.
     */
    private static View tabTitle(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tabTitle(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item titled title of the popup menu shown last. */
    private void menuItem(String title) throws Exception {
        // The latest popup window shown in the application.
        waitUntil("menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) listIn(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                // Clicks with a freshly built item view and its position, as a tap on the row
                // would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search for the first ListView; null if there is none.
     */
    private static View listIn(View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The laid-out row of list whose coin_name_tv reads coin, else null. */
    private static View row(RecyclerView list, String coin) {
        // Only laid-out children are searched, so an off-screen row gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.coin_name_tv);
            if (name != null && coin.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The laid-out buy order row of list whose price reads price, else null. */
    private static View orderRow(RecyclerView list, String price) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (price.equals(text(list.getChildAt(i), R.id.eth_price_tv))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * There is no null check: an id that is absent or not a TextView throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drags down (dy > 0) or up (dy < 0) across the frame in small steps and lets go. */
    private void pull(PtrFrameLayout frame, int dy) {
        long down = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        // Starts a quarter of the way down for downward pulls and three quarters down for upward
        // ones, so the whole dy stays inside the frame.
        float y = dy > 0 ? frame.getHeight() / 4f : frame.getHeight() * 3 / 4f;
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One move per 20 px, 10 ms apart; for example, dy -1200 gives 60 moves.
        int steps = Math.abs(dy) / 20;
        for (int i = 1; i <= steps; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x,
                    y + dy * i / (float) steps, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + 10, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    // ---------------------------------------------------------------- setup through the server

    /** As the app's user, sells 1 LB into someone's open LB order priced other than shown. */
    private double sellIntoAnOrderPricedOtherThan(String shown) throws Exception {
        // Uses the token the app stored at login, so the app must be logged in first.
        String token = PreferenceUtil.getCurrentToken();
        for (JsonElement e : call("GET", "api/push/market_list_app", token, "page", "1", "count", "100", "currency", "0", "coin_id", "" + LB)
                .getAsJsonArray("push_list")) {
            JsonObject o = e.getAsJsonObject();
            double price = o.get("price").getAsDouble();
            // Takes the first order with is_reject 0 whose formatted price differs from the shown
            // text.
            if (o.get("is_reject").getAsInt() == 0 && !NumberHelper.formatDouble(price).equals(shown)) {
                // Sells 1 LB, so the amount sent equals the price.
                call("POST", "api/push/sale_app", token, "number", "1", "trading_pwd", "trade1234", "set_currency", "0",
                        "assoc_push_id", "" + o.get("id").getAsInt(), "amount", "" + price);
                return price;
            }
        }
        throw new AssertionError("no order to sell into");
    }

    /** A new account, password PWD, holding 1 ETH. */
    private static String freshAccount() throws Exception {
        String email = newAccount("trade", PWD);
        // Deposits 1 ETH in currency 0.
        server.deposit(email, 0, 1);
        return email;
    }

    /** Places a buy order paid in ETH and returns its id. */
    private int buyOrder(String token, int coinId, double number, double price) throws Exception {
        // Places the order, then looks up its id because only the listing below is read for it.
        call("POST", "api/push/buy", token, "coin_id", "" + coinId, "set_currency", "0", "number", "" + number,
                "price", "" + price);
        // Lists up to 1000 orders and returns the first with is_reject 1; if the caller has
        // several such orders, which id comes back depends on the server's listing order.
        for (JsonElement e : call("GET", "api/push/market_list_app", token, "page", "1", "count", "1000", "currency", "0",
                "coin_id", "" + coinId)
                .getAsJsonArray("push_list")) {
            if (e.getAsJsonObject().get("is_reject").getAsInt() == 1) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("order not placed");
    }

}
