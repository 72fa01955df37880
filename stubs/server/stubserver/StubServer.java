// Stand-in for the app's backend (not the real service): one small HTTP server on 127.0.0.1 that
// answers every path of every host the app calls (user centre, assets, projects, push market, VIP
// shop and the demo screens). Its state lives in memory, seeded from seed.json, and every answer is
// worked out from that state and the request. Captcha texts and mail pins are printed on the console
// in place of the mail, and tests read them through captchaText and pin.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.Model.Account;
import stubserver.Model.Address;
import stubserver.Model.Coin;
import stubserver.Model.Invest;
import stubserver.Model.Journal;
import stubserver.Model.Order;
import stubserver.Model.Project;
import stubserver.Model.Seed;
import stubserver.Model.SeedInvest;
import stubserver.Model.SeedOrder;
import stubserver.Model.TopUp;
import stubserver.Model.Trade;
import stubserver.Model.TreeHolePost;
import stubserver.Model.Upload;
import stubserver.Model.User;
import stubserver.Model.Version;
import stubserver.Model.VipGoods;
import stubserver.Model.Withdrawal;

public class StubServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NOT_LOGGED_IN = "请先登录！";
    private static final int LB = 2;
    private static final int JOKES_PER_PAGE = 10;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PWD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{6,20}$");
    private static final Pattern ETH_ADDR = Pattern.compile("^0x[0-9a-fA-F]{40}$");
    private static final Pattern BTC_ADDR = Pattern.compile("^([13][1-9A-HJ-NP-Za-km-z]{25,34}|bc1[02-9ac-hj-np-z]{11,71})$");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Tokens tokens = new Tokens(random);
    private final Map<String, Route> routes = new HashMap<>();

    private final Map<Integer, Coin> coins = new LinkedHashMap<>();
    private final Map<Integer, Project> projects = new LinkedHashMap<>();
    private final Map<Long, VipGoods> goods = new LinkedHashMap<>();
    private final List<TreeHolePost> treeHoles = new ArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Invest> invests = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Trade> trades = new ArrayList<>();
    private final Map<String, String> captchas = new HashMap<>();
    private String lastCaptchaId;
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private Version version;
    private int nextUid = 10001;
    private int nextId = 1;

    private HttpServer http;
    private ExecutorService pool;
    private volatile boolean offline;

    // ---------------------------------------------------------------- start, stop, test hooks

    /** Binds 127.0.0.1:port (0 = any free port) and serves until stop(). */
    public static StubServer start(int port) {
        StubServer server = new StubServer();
        server.load(readSeed());
        server.registerRoutes();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.pool = Executors.newCachedThreadPool();
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub server] listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The text of a captcha not used yet, else null. */
    public synchronized String captchaText(String captchaId) {
        return captchas.get(captchaId);
    }

    /** The text of the captcha handed out last, while it is not used yet, else null. */
    public synchronized String lastCaptchaText() {
        return captchas.get(lastCaptchaId);
    }

    /** The mail pin last sent to email for that type and not used yet, else null. */
    public synchronized String pin(String email, int type) {
        return pins.get(pinKey(email, type));
    }

    /** Credits a balance as an on-chain deposit would: a top-up record and a journal line. */
    public synchronized void deposit(String email, int coinId, double amount) {
        User u = byEmail(email);
        Coin c = coins.get(coinId);
        if (u == null || c == null) {
            throw new IllegalArgumentException("no account " + email + " or no coin " + coinId);
        }
        TopUp t = new TopUp();
        t.amount = amount;
        t.currency = coinId;
        t.createTime = now();
        t.hash = ("btc".equals(c.addrType) ? "" : "0x") + hex(32);
        t.address = depositAddress(u, c);
        u.topUps.add(t);
        change(u, coinId, amount, 0, "");
    }

    public synchronized void setAuth(String email, int auth) {
        User u = byEmail(email);
        if (u == null) {
            throw new IllegalArgumentException("no account " + email);
        }
        u.auth = auth;
    }

    public synchronized void setAppVersion(String versionId, String uploadUrl) {
        version.versionIndex++;
        version.versionId = versionId;
        version.uploadUrl = uploadUrl;
        version.createtime = System.currentTimeMillis();
    }

    /** While offline, every connection is closed unanswered, as when the network is gone. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    // ---------------------------------------------------------------- seed

    private static Seed readSeed() {
        try {
            InputStream in = StubServer.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = new FileInputStream("stubs/server/stubserver/seed.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, Seed.class);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(Seed seed) {
        for (Coin c : seed.coins) {
            coins.put(c.id, c);
        }
        for (Project p : seed.projects) {
            projects.put(p.id, p);
        }
        for (VipGoods g : seed.vipGoods) {
            goods.put(g.goodsSubjectId, g);
        }
        treeHoles.addAll(seed.treeHoles);
        version = seed.version;
        for (Account a : seed.accounts) {
            User u = newUser(a.email, a.pwd);
            u.tradingPwd = Objects.toString(a.tradingPwd, a.pwd);
            u.auth = a.auth;
            u.fullname = Objects.toString(a.fullname, "");
            u.idNumber = Objects.toString(a.id_number, "");
            for (Map.Entry<String, Double> e : a.balances.entrySet()) {
                u.balance.put(Integer.valueOf(e.getKey()), e.getValue());
            }
            u.inviteLock = a.inviteLock;
            u.vipLock = a.vipLock;
            u.invitedNum = a.invitedNum;
            u.invitedLb = a.invitedLb;
            if (a.invests != null) {
                for (SeedInvest i : a.invests) {
                    addInvest(u, projects.get(i.pid), i.amount, i.time);
                }
            }
        }
        for (SeedOrder o : seed.orders) {
            placeBuy(byEmail(o.email), o.coinId, o.currency, o.number, o.price);
        }
    }

    private User newUser(String email, String pwd) {
        User u = new User();
        u.uid = nextUid++;
        u.email = email;
        u.pwd = pwd;
        u.tradingPwd = pwd;
        for (Integer coinId : coins.keySet()) {
            u.balance.put(coinId, 0.0);
        }
        users.put(u.uid, u);
        return u;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void registerRoutes() {
        route("", false, r -> homePage());
        // user centre
        route("api/assist/captcha", false, this::captcha);
        route("api/assist/send_pin_code", false, this::sendPinCode);
        route("api/assist/check_email", false, this::checkEmail);
        route("api/auth/register", false, this::register);
        route("api/auth/login", false, this::login);
        route("api/auth/logout", false, this::logout);
        route("api/auth/reset_pwd", false, this::resetPwd);
        route("api/auth/rank", false, this::rank);
        route("api/user/profile/pwd", true, this::changePwd);
        route("api/user/profile/trading_pwd", true, this::changeTradingPwd);
        route("api/user/profile/info", true, this::info);
        route("api/user/profile/upload", true, this::upload);
        route("api/user/profile/certificate", true, this::certificate);
        route("api/user/commission/list", true,
                r -> ok().with("invitationUrl", url() + "register?invite=" + r.user.uid));
        route("api/app/package/upload_app", false, r -> ok().with("version", version));
        route("api/vip_sell_info_app", false, r -> ok().with("vipInfo", new ArrayList<>(goods.values())));
        route("api/vip/v1/app/purchase", true, this::purchaseVip);
        // assets
        route("api/push/all_coin_list", false, this::allCoins);
        route("api/user/coin_list", true, this::grantedCoins);
        route("api/user/journals", true, this::journals);
        route("api/user/invest/records", true, this::investRecords);
        route("api/user/withdrawal/records", true, r -> ok().with("balance", balanceRows(r.user))
                .with("withdrawal_records", newestFirst(r.user.withdrawals)));
        route("api/user/top_up/records", true, r -> ok().with("top_up_records", newestFirst(r.user.topUps)));
        route("api/user/top_up/addr_new", true, this::depositAddresses);
        route("api/user/withdrawal/addr_list", true, r -> ok().with("withdrawal_addrs", addresses(r.user, r.i("currency"))));
        route("api/user/withdrawal/addr", true, this::addAddress);
        route("api/user/withdrawal/del_addr", true, this::deleteAddress);
        route("api/user/withdrawal/apply_new", true, this::withdraw);
        // projects
        route("api/project_list_new", false, this::projectListNew);
        route("api/project_list", false, this::projectList);
        route("api/project_info", false, this::projectInfo);
        route("api/user/invest/do", true, this::invest);
        // push market
        route("api/push/coin_list", false, this::pushCoins);
        route("api/push/get_rate", false, r -> ok().with("rate", coin(r.i("currency")).rmbRate));
        route("api/push/market_list_app", false, this::marketList);
        route("api/push/buy", true, this::buy);
        route("api/push/buy_cancel", true, this::cancelBuy);
        route("api/push/get_sale", false, this::saleInfo);
        route("api/push/sale_app", true, r -> sell(r, false));
        route("api/push/sale", true, r -> sell(r, true));
        route("api/push/list", true, this::tradeRecords);
        route("api/direct/push/quotation", false, this::quotation);
        // demo screens
        route("api/login", false, this::demoLogin);
        route("api/fetchJokes", false, this::jokes);
    }

    private void route(String path, boolean login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (offline) {
                return;
            }
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (path.startsWith("img/") || path.equals("portrait_01.jpg")) {
                send(ex, 200, "image/png", Images.placeholder(path));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("没有这个接口: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex);
            Object answer;
            synchronized (this) {
                r.user = users.get(tokens.verify(r.token));
                try {
                    if (route.login && r.user == null) {
                        throw new Fail(401, NOT_LOGGED_IN);
                    }
                    answer = route.handler.handle(r);
                } catch (Fail f) {
                    answer = new Answer().with("error_code", f.code).with("error_msg", f.getMessage());
                }
            }
            if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    /** A rejected request: error_code and the message the app shows. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(String message) {
            this(1, message);
        }

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** A JSON object in the order its fields are put. */
    private static final class Answer extends LinkedHashMap<String, Object> {
        Answer with(String name, Object value) {
            put(name, value);
            return this;
        }
    }

    private static Answer ok() {
        return new Answer().with("error_code", 0).with("error_msg", "");
    }

    /**
     * One request: the GET query (percent-decoded, but '+' stays '+': the client sends a space as
     * %20), the form or multipart body, the headers and the raw token of the Authorization header.
     */
    private static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Headers headers;
        final String token;
        byte[] file;
        User user;

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            token = Objects.toString(headers.getFirst("Authorization"), "");
            if (ex.getRequestURI().getRawQuery() != null) {
                parseForm(ex.getRequestURI().getRawQuery(), false);
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = Objects.toString(headers.getFirst("Content-Type"), "");
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), true);
            }
        }

        String p(String name) {
            return Objects.toString(params.get(name), "");
        }

        String header(String name) {
            return Objects.toString(headers.getFirst(name), "");
        }

        int i(String name) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        int i(String name, int fallback) {
            return p(name).trim().isEmpty() ? fallback : i(name);
        }

        long l(String name) {
            try {
                return Long.parseLong(p(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        double d(String name) {
            try {
                return Double.parseDouble(p(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        private void parseForm(String text, boolean plusIsSpace) {
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    params.put(decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace),
                            decode(eq < 0 ? "" : pair.substring(eq + 1), plusIsSpace));
                }
            }
        }

        private static String decode(String text, boolean plusIsSpace) {
            try {
                return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException e) {
                return text;    // a bare '%' in an unencoded value
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Plain parts become parameters; the part named "file" is kept as bytes. */
        private void parseMultipart(byte[] body, String type) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
                if (!name.find()) {
                    continue;
                }
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, headEnd).contains("filename=")) {
                    if ("file".equals(name.group(1))) {
                        file = bytes;
                    }
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- user centre

    private Object captcha(Req r) {
        String id = UUID.randomUUID().toString().replace("-", "");
        StringBuilder text = new StringBuilder();
        for (int n = 4 + random.nextInt(2); n > 0; n--) {
            text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(id, text.toString());
        lastCaptchaId = id;
        System.out.println("[stub server] captcha " + id + " = " + text);
        return ok().with("captcha_id", id)
                .with("captcha", Base64.getEncoder().encodeToString(Images.captcha(text.toString(), random)));
    }

    /** A captcha is good for one check, right or wrong; case does not matter. */
    private void checkCaptcha(Req r) {
        String text = captchas.remove(r.p("captcha_id"));
        if (text == null || !text.equalsIgnoreCase(r.p("captcha").trim())) {
            throw new Fail("图形验证码错误");
        }
    }

    private Object sendPinCode(Req r) {
        checkCaptcha(r);
        String email = r.p("email").trim();
        int type = r.i("type");
        if (!EMAIL.matcher(email).matches()) {
            throw new Fail("邮箱格式不正确");
        }
        if (type == 1 && byEmail(email) != null) {
            throw new Fail("该邮箱已注册");
        }
        if (type != 1 && byEmail(email) == null) {
            throw new Fail("该邮箱未注册");
        }
        String pin = String.format("%06d", random.nextInt(1000000));
        pins.put(pinKey(email, type), pin);
        System.out.println("[stub server] pin " + email + " type " + type + " = " + pin);
        return ok();
    }

    /** A pin is used up once it matches. */
    private void checkPin(String email, int type, String given) {
        String key = pinKey(email, type);
        if (!given.trim().equals(pins.get(key))) {
            throw new Fail("邮箱验证码错误");
        }
        pins.remove(key);
    }

    private static String pinKey(String email, int type) {
        return email.trim().toLowerCase() + "#" + type;
    }

    private Object checkEmail(Req r) {
        if (byEmail(r.p("email")) != null) {
            throw new Fail("该邮箱已注册");
        }
        return ok();
    }

    private Object register(Req r) {
        String email = r.p("email").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new Fail("邮箱格式不正确");
        }
        if (byEmail(email) != null) {
            throw new Fail("该邮箱已注册");
        }
        checkNewPassword(r.p("pwd"), "密码");
        checkPin(email, 1, r.p("pin_code"));
        newUser(email, r.p("pwd"));
        return ok();
    }

    private static void checkNewPassword(String pwd, String what) {
        if (!PWD.matcher(pwd).matches()) {
            throw new Fail(what + "须为6-20位，且同时包含字母和数字");
        }
    }

    private Object login(Req r) {
        checkCaptcha(r);
        User u = byEmail(r.p("email"));
        if (u == null || !u.pwd.equals(r.p("pwd"))) {
            throw new Fail("邮箱或密码错误");
        }
        return ok().with("token", tokens.issue(u.uid));
    }

    /** Always succeeds, so the app can log out with an expired token too. */
    private Object logout(Req r) {
        tokens.revoke(r.token);
        return ok();
    }

    private Object resetPwd(Req r) {
        User u = byEmail(r.p("email"));
        if (u == null) {
            throw new Fail("该邮箱未注册");
        }
        checkNewPassword(r.p("new_pwd"), "密码");
        checkPin(u.email, 7, r.p("pin_code"));
        u.pwd = r.p("new_pwd");
        return ok();
    }

    private Object changePwd(Req r) {
        User u = r.user;
        if (!u.pwd.equals(r.p("old_pwd"))) {
            throw new Fail("原密码错误");
        }
        checkNewPassword(r.p("new_pwd"), "新密码");
        checkPin(u.email, 2, r.p("pin_code"));
        u.pwd = r.p("new_pwd");
        return ok();
    }

    private Object changeTradingPwd(Req r) {
        User u = r.user;
        if (!u.tradingPwd.equals(r.p("old_trading_pwd"))) {
            throw new Fail("原交易密码错误");
        }
        checkNewPassword(r.p("new_trading_pwd"), "交易密码");
        checkPin(u.email, 3, r.p("pin_code"));
        u.tradingPwd = r.p("new_trading_pwd");
        return ok();
    }

    private Object info(Req r) {
        User u = r.user;
        Answer coinList = new Answer();
        Answer money = new Answer();
        for (Coin c : coins.values()) {
            double invested = round(invests.stream()
                    .filter(i -> i.uid == u.uid && projects.get(i.project_id).currency == c.id)
                    .mapToDouble(i -> i.amount).sum());
            coinList.with(String.valueOf(c.id), new Answer().with("allFreeze", frozen(u, c.id))
                    .with("back_accept", 0.0).with("back_ratio", 0.0).with("balance", balance(u, c.id))
                    .with("coin_id", c.id).with("coin_name", c.coinName).with("grant_num", 0.0)
                    .with("in_balance", invested).with("out_balance", 0.0));
            money.with(String.valueOf(c.id), new Answer()
                    .with("topup", round(u.topUps.stream().filter(t -> t.currency == c.id).mapToDouble(t -> t.amount).sum()))
                    .with("balance", balance(u, c.id))
                    .with("investment", invested)
                    .with("withdrawal", round(u.withdrawals.stream().filter(w -> w.currency == c.id)
                            .mapToDouble(w -> Double.parseDouble(w.amount)).sum()))
                    .with("pushFreeze", frozen(u, c.id)));
        }
        Answer info = new Answer().with("auth", u.auth).with("backImg", u.backImg).with("frontImg", u.frontImg)
                .with("fullname", u.fullname).with("id_number", u.idNumber).with("isSubscribe", "0")
                .with("mobile", "").with("peopleImg", u.peopleImg).with("private_placement_auth", 0)
                .with("role", 0).with("ucode", String.valueOf(u.uid)).with("email", u.email).with("uid", u.uid)
                .with("coin_list", coinList).with("money", money);
        return ok().with("info", info).with("lb_info", lbInfo(u));
    }

    /** The LB account: cashFrz is what waits in LB withdrawals, sum is everything held. */
    private Answer lbInfo(User u) {
        VipGoods vip = goods.get(u.vipGoodsId);
        double cashFrozen = round(u.withdrawals.stream().filter(w -> w.currency == LB && w.status == 0)
                .mapToDouble(w -> Double.parseDouble(w.amount)).sum());
        return new Answer().with("currency", LB).with("userLevel", u.userLevel)
                .with("inverstFee", vip == null ? 0.0 : vip.investServiceFee)
                .with("pushFee", vip == null ? 0.0 : vip.pushServiceFee)
                .with("balance", balance(u, LB)).with("vipLock", u.vipLock).with("pushFrz", frozen(u, LB))
                .with("cashFrz", cashFrozen).with("inviteLock", u.inviteLock).with("unlockCount", 0.0)
                .with("sum", round(balance(u, LB) + u.vipLock + frozen(u, LB) + cashFrozen + u.inviteLock));
    }

    /** Keeps an ID photo; the header flag names its slot and comes back with the stored name. */
    private Object upload(Req r) {
        String flag = r.header("flag");
        if (!flag.equals("frontImg") && !flag.equals("backImg") && !flag.equals("peopleImg")) {
            throw new Fail("图片类型错误");
        }
        if (r.file == null || r.file.length == 0) {
            throw new Fail("请选择要上传的图片");
        }
        String name = "id_" + r.user.uid + "_" + flag + "_" + hex(4) + ".jpg";
        Upload upload = new Upload();
        upload.uid = r.user.uid;
        upload.data = r.file;
        uploads.put(name, upload);
        return ok().with("flag", flag).with("filename", name);
    }

    private Object certificate(Req r) {
        User u = r.user;
        if (u.auth == 1 || u.auth == 3) {
            throw new Fail(u.auth == 1 ? "实名认证审核中" : "已通过实名认证");
        }
        if (r.p("fullname").trim().isEmpty() || r.p("id_number").trim().isEmpty()) {
            throw new Fail("请填写姓名和证件号码");
        }
        for (String image : new String[]{r.p("front_img"), r.p("back_img"), r.p("people_img")}) {
            Upload upload = uploads.get(image);
            if (upload == null || upload.uid != u.uid) {
                throw new Fail("请先上传证件照片");
            }
        }
        checkPin(u.email, 4, r.p("pin_code"));
        u.fullname = r.p("fullname").trim();
        u.idNumber = r.p("id_number").trim();
        u.frontImg = r.p("front_img");
        u.backImg = r.p("back_img");
        u.peopleImg = r.p("people_img");
        u.auth = 1;
        return ok();
    }

    /** Accounts by the number they invited, then by the LB it earned; the first ten. */
    private Object rank(Req r) {
        List<Answer> rank = users.values().stream()
                .sorted(Comparator.comparingInt((User u) -> u.invitedNum).thenComparingDouble(u -> u.invitedLb).reversed())
                .limit(10)
                .map(u -> new Answer().with("email", u.email).with("invited_num", u.invitedNum)
                        .with("invited_lb_num", u.invitedLb))
                .collect(Collectors.toList());
        return ok().with("commissionRank", rank);
    }

    /** Pays realPrice in payCurrency; the goods' totalLb is locked as the VIP lock. */
    private Object purchaseVip(Req r) {
        User u = r.user;
        VipGoods g = goods.get(r.l("goodsSubjectId"));
        if (g == null || g.goodsMode != r.i("goodsMode")) {
            throw new Fail("会员商品不存在");
        }
        if (g.totalLeft <= 0) {
            throw new Fail("该会员已售罄");
        }
        if (balance(u, g.payCurrency) < g.realPrice) {
            throw new Fail("余额不足");
        }
        change(u, g.payCurrency, -g.realPrice, 6, g.goodsName);
        g.totalLeft--;
        u.vipLock = round(u.vipLock + g.totalLb);
        u.userLevel = g.goodsMode;
        u.vipGoodsId = g.goodsSubjectId;
        return ok();
    }

    // ---------------------------------------------------------------- assets

    private Object allCoins(Req r) {
        List<Answer> list = new ArrayList<>();
        for (Coin c : coins.values()) {
            list.add(new Answer().with("id", c.id).with("coinName", c.coinName).with("isPush", c.isPush)
                    .with("withdrawFee", c.withdrawFee).with("withdrawAmountLimit", c.withdrawAmountLimit));
        }
        return ok().with("coin_list", list);
    }

    /** The coins granted by finished projects ("3") the user invested in, one line per project. */
    private Object grantedCoins(Req r) {
        Map<Integer, Answer> lines = new LinkedHashMap<>();
        for (Invest i : invests) {
            Project p = projects.get(i.project_id);
            if (i.uid != r.user.uid || !"3".equals(p.status)) {
                continue;
            }
            Answer line = lines.computeIfAbsent(p.id, id -> new Answer().with("uid", i.uid)
                    .with("currency", p.currency).with("name", p.name).with("invested_amount", 0.0)
                    .with("coin_amount", 0.0).with("coin_name", p.token_name).with("create_time", p.end_time));
            line.with("invested_amount", round((Double) line.get("invested_amount") + i.amount));
            line.with("coin_amount", round((Double) line.get("coin_amount") + i.amount * p.token_ratio));
        }
        return ok().with("coins", new ArrayList<>(lines.values()));
    }

    /** Newest first; currency "" means every coin. */
    private Object journals(Req r) {
        String currency = r.p("currency").trim();
        List<Journal> list = newestFirst(r.user.journals).stream()
                .filter(j -> currency.isEmpty() || String.valueOf(j.currency).equals(currency))
                .collect(Collectors.toList());
        return ok().with("journals", page(list, r.i("page", 1), r.i("count", 20)));
    }

    private Object investRecords(Req r) {
        List<Invest> list = new ArrayList<>();
        for (Invest i : invests) {
            if (i.uid == r.user.uid) {
                i.status = investStatus(projects.get(i.project_id));
                list.add(i);
            }
        }
        return ok().with("invest_records", newestFirst(list));
    }

    private List<Answer> balanceRows(User u) {
        List<Answer> rows = new ArrayList<>();
        for (Coin c : coins.values()) {
            rows.add(new Answer().with("coin_id", c.id).with("coin_name", c.coinName)
                    .with("balance", balance(u, c.id)).with("freeze", frozen(u, c.id))
                    .with("is_transfer_money", c.canWithdraw).with("vipLockAmount", c.id == LB ? u.vipLock : 0.0));
        }
        return rows;
    }

    private Object depositAddresses(Req r) {
        List<Answer> list = new ArrayList<>();
        for (Coin c : coins.values()) {
            list.add(new Answer().with("currency", c.id).with("addr", depositAddress(r.user, c)));
        }
        return ok().with("top_up_addr", list);
    }

    private String depositAddress(User u, Coin c) {
        return u.depositAddr.computeIfAbsent(c.id, id -> "btc".equals(c.addrType) ? bitcoinAddress() : "0x" + hex(20));
    }

    private List<Address> addresses(User u, int currency) {
        return u.addrs.stream().filter(a -> a.currency == currency).collect(Collectors.toList());
    }

    private Object addAddress(Req r) {
        Coin c = coin(r.i("currency"));
        String addr = r.p("addr").trim();
        if (c.canWithdraw != 1) {
            throw new Fail("该币种暂不支持提现");
        }
        if (!("btc".equals(c.addrType) ? BTC_ADDR : ETH_ADDR).matcher(addr).matches()) {
            throw new Fail("地址格式不正确");
        }
        for (Address a : r.user.addrs) {
            if (a.currency == c.id && a.addr.equalsIgnoreCase(addr)) {
                throw new Fail("该地址已存在");
            }
        }
        Address a = new Address();
        a.id = nextId++;
        a.currency = c.id;
        a.descr = r.p("descr").trim();
        a.addr = addr;
        r.user.addrs.add(a);
        return ok().with("withdrawal_addrs", addresses(r.user, c.id));
    }

    private Object deleteAddress(Req r) {
        int id = r.i("addr_id");
        for (Address a : r.user.addrs) {
            if (a.id == id) {
                r.user.addrs.remove(a);
                return ok().with("withdrawal_addrs", addresses(r.user, a.currency));
            }
        }
        throw new Fail("地址不存在");
    }

    /** Deducts at once and records status 0 (waiting); the fee comes off the amount sent. */
    private Object withdraw(Req r) {
        User u = r.user;
        Coin c = coin(r.i("coin_id"));
        int addrId = r.i("addr_id");
        double amount = r.d("amount");
        if (c.canWithdraw != 1) {
            throw new Fail("该币种暂不支持提现");
        }
        if (u.auth != 3) {
            throw new Fail("请先完成实名认证");
        }
        Address address = u.addrs.stream().filter(a -> a.id == addrId && a.currency == c.id).findFirst().orElse(null);
        if (address == null) {
            throw new Fail("请选择提现地址");
        }
        if (!(amount > 0)) {
            throw new Fail("请输入正确的提现数量");
        }
        if (amount < c.withdrawAmountLimit) {
            throw new Fail("提现数量低于最小提现额度" + fmt(c.withdrawAmountLimit));
        }
        if (amount > balance(u, c.id)) {
            throw new Fail("余额不足");
        }
        checkPin(u.email, 6, r.p("pin_code"));
        change(u, c.id, -amount, 3, "");
        Withdrawal w = new Withdrawal();
        w.id = nextId++;
        w.uid = u.uid;
        w.currency = c.id;
        w.address = address.addr;
        w.amount = fmt(amount);
        w.fee = fmt(c.withdrawFee);
        w.final_amount = fmt(Math.max(0, amount - c.withdrawFee));
        w.status = 0;
        w.confirm_time = "";
        w.commit_time = now();
        w.coin_name = c.coinName;
        u.withdrawals.add(w);
        return ok();
    }

    // ---------------------------------------------------------------- projects

    /** status "0" = all; sorted by begin_time, newest first. */
    private Object projectListNew(Req r) {
        return ok().with("projects", page(projectItems(r.p("status").trim()), r.i("page", 1), r.i("count", 20)));
    }

    /** Every project of that status, or one page of 20 when page is given. */
    private Object projectList(Req r) {
        List<Answer> items = projectItems(r.p("status").trim());
        return ok().with("projects", r.p("page").trim().isEmpty() ? items : page(items, r.i("page"), 20));
    }

    private List<Answer> projectItems(String status) {
        return projects.values().stream()
                .filter(p -> status.isEmpty() || "0".equals(status) || status.equals(p.status))
                .sorted(Comparator.comparing((Project p) -> p.begin_time).reversed())
                .map(p -> new Answer().with("id", p.id).with("status", p.status).with("begin_time", p.begin_time)
                        .with("end_time", p.end_time).with("icon_url", url() + "img/project_" + p.id + ".png")
                        .with("href", url() + "#project-" + p.id).with("digest", p.digest))
                .collect(Collectors.toList());
    }

    private Object projectInfo(Req r) {
        Project p = project(r.i("pid"));
        List<Integer> investors = invests.stream().filter(i -> i.project_id == p.id).map(i -> i.uid)
                .distinct().collect(Collectors.toList());
        int position = r.user == null ? -1 : investors.indexOf(r.user.uid);
        double complete = completeAmount(p);
        Answer item = new Answer().with("id", p.id).with("name", p.name).with("en_name", p.en_name)
                .with("principal", p.principal).with("begin_time", p.begin_time).with("end_time", p.end_time)
                .with("publish_time", p.publish_time).with("lock_time", p.lock_time)
                .with("create_time", p.create_time).with("sys_time", now())
                .with("target_amount", p.target_amount).with("personal_max", p.personal_max)
                .with("personal_min", p.personal_min).with("currency", coins.get(p.currency).coinName)
                .with("status", Integer.parseInt(p.status)).with("wp", p.wp)
                .with("speed", String.format(java.util.Locale.ROOT, "%.2f", complete * 100 / p.target_amount))
                .with("complete_amount", complete)
                .with("people_num", String.valueOf(p.base_people + investors.size()))
                .with("number", position < 0 ? 0 : p.base_people + position + 1)
                .with("intro", p.intro).with("successful", position >= 0)
                .with("user_balance", r.user == null ? 0.0 : balance(r.user, p.currency))
                .with("hot_project", p.hot_project);
        return ok().with("project", item);
    }

    private Object invest(Req r) {
        checkCaptcha(r);
        User u = r.user;
        Project p = project(r.i("pid"));
        double amount = r.d("amount");
        if (!"2".equals(p.status)) {
            throw new Fail("该项目当前不可认购");
        }
        if (!(amount >= p.personal_min && amount <= p.personal_max)) {
            throw new Fail("认购数量须在" + fmt(p.personal_min) + "到" + fmt(p.personal_max) + "之间");
        }
        double already = invests.stream().filter(i -> i.uid == u.uid && i.project_id == p.id).mapToDouble(i -> i.amount).sum();
        if (already + amount > p.personal_max) {
            throw new Fail("超出个人认购上限");
        }
        if (completeAmount(p) + amount > p.target_amount) {
            throw new Fail("超出项目剩余额度");
        }
        if (amount > balance(u, p.currency)) {
            throw new Fail("余额不足");
        }
        change(u, p.currency, -amount, 1, p.name);
        addInvest(u, p, amount, now());
        return ok();
    }

    private void addInvest(User u, Project p, double amount, String time) {
        Invest i = new Invest();
        i.id = nextId++;
        i.uid = u.uid;
        i.project_id = p.id;
        i.project_name = p.name;
        i.amount = amount;
        i.status = investStatus(p);
        i.create_time = time;
        invests.add(i);
    }

    private double completeAmount(Project p) {
        return round(p.base_amount + invests.stream().filter(i -> i.project_id == p.id).mapToDouble(i -> i.amount).sum());
    }

    /** Project "2" in progress gives 0, "3" done gives 1 (success), "4" ended gives 3. */
    private static int investStatus(Project p) {
        return "3".equals(p.status) ? 1 : "4".equals(p.status) ? 3 : 0;
    }

    // ---------------------------------------------------------------- push market

    private Object pushCoins(Req r) {
        List<Answer> list = new ArrayList<>();
        for (Coin c : coins.values()) {
            if (c.isPush == 1) {
                list.add(new Answer().with("id", c.id).with("coinName", c.coinName).with("isPush", c.isPush));
            }
        }
        return ok().with("coin_list", list);
    }

    /** The open buy orders of coin_id paid in currency, newest first; is_reject 1 marks the caller's own. */
    private Object marketList(Req r) {
        int coinId = r.i("coin_id");
        int currency = r.i("currency");
        List<Answer> list = new ArrayList<>();
        for (Order o : newestFirst(orders)) {
            if (o.coinId == coinId && o.currency == currency && o.status == 0) {
                list.add(new Answer().with("id", o.id).with("status", o.status).with("price", o.price)
                        .with("currency", o.currency).with("price_cny", round(o.price * coin(o.currency).rmbRate))
                        .with("number", o.number).with("unfinished", round(o.number - o.done))
                        .with("is_reject", r.user != null && r.user.uid == o.uid ? 1 : 0)
                        .with("create_time", o.createTime));
            }
        }
        return ok().with("push_list", page(list, r.i("page", 1), r.i("count", 20)));
    }

    /** Posts a buy order and freezes number * price of set_currency. */
    private Object buy(Req r) {
        Coin c = coin(r.i("coin_id"));
        int currency = r.i("set_currency");
        double number = r.d("number");
        double price = r.d("price");
        if (c.isPush != 1) {
            throw new Fail("该币种暂不支持交易");
        }
        if (!coins.containsKey(currency) || currency == c.id) {
            throw new Fail("支付币种不正确");
        }
        if (!(number > 0 && price > 0)) {
            throw new Fail("请输入正确的价格和数量");
        }
        if (round(number * price) > balance(r.user, currency)) {
            throw new Fail("余额不足");
        }
        placeBuy(r.user, c.id, currency, number, price);
        return ok();
    }

    private void placeBuy(User u, int coinId, int currency, double number, double price) {
        Order o = new Order();
        o.id = nextId++;
        o.uid = u.uid;
        o.coinId = coinId;
        o.currency = currency;
        o.price = price;
        o.number = number;
        o.frozen = round(number * price);
        o.createTime = now();
        change(u, currency, -o.frozen, 5, "求购冻结");
        u.freeze.put(currency, round(frozen(u, currency) + o.frozen));
        orders.add(o);
    }

    private Object cancelBuy(Req r) {
        Order o = order(r.i("push_id"));
        if (o.uid != r.user.uid) {
            throw new Fail("只能撤销自己的求购");
        }
        if (o.status != 0) {
            throw new Fail("该求购已结束");
        }
        r.user.freeze.put(o.currency, round(frozen(r.user, o.currency) - o.frozen));
        change(r.user, o.currency, o.frozen, 5, "撤销求购");
        o.frozen = 0;
        o.status = 1;
        return ok();
    }

    private Object saleInfo(Req r) {
        Order o = order(r.i("push_id"));
        if (o.status != 0) {
            throw new Fail("该求购已结束");
        }
        return ok().with("info", new Answer().with("price", o.price).with("number", round(o.number - o.done)));
    }

    /**
     * Sells coins into a buy order at its price, capped at what remains: the seller's coins go to
     * the buyer and the buyer's frozen currency to the seller. The pin (type 9) and coin_id are
     * checked only on api/push/sale.
     */
    private Object sell(Req r, boolean withPin) {
        User seller = r.user;
        Order o = order(r.i("assoc_push_id"));
        double remaining = round(o.number - o.done);
        double number = Math.min(r.d("number"), remaining);
        if (o.status != 0) {
            throw new Fail("该求购已结束");
        }
        if (withPin && r.i("coin_id") != o.coinId) {
            throw new Fail("币种与求购不符");
        }
        if (o.uid == seller.uid) {
            throw new Fail("不能向自己的求购push");
        }
        if (!seller.tradingPwd.equals(r.p("trading_pwd"))) {
            throw new Fail("交易密码错误");
        }
        if (!(number > 0)) {
            throw new Fail("请输入正确的数量");
        }
        if (number > balance(seller, o.coinId)) {
            throw new Fail("余额不足");
        }
        if (withPin) {
            checkPin(seller.email, 9, r.p("pin_code"));
        }
        User buyer = users.get(o.uid);
        double pay = number == remaining ? o.frozen : round(number * o.price);
        change(seller, o.coinId, -number, 5, "push卖出");
        change(seller, o.currency, pay, 5, "push卖出");
        buyer.freeze.put(o.currency, round(frozen(buyer, o.currency) - pay));
        change(buyer, o.coinId, number, 5, "求购成交");
        o.frozen = round(o.frozen - pay);
        o.done = round(o.done + number);
        if (o.done >= o.number) {
            o.status = 2;
        }
        Trade t = new Trade();
        t.id = nextId++;
        t.orderId = o.id;
        t.seller = seller.uid;
        t.buyer = buyer.uid;
        t.coinId = o.coinId;
        t.currency = o.currency;
        t.price = o.price;
        t.number = number;
        t.amount = pay;
        t.createTime = now();
        t.millis = System.currentTimeMillis();
        trades.add(t);
        return ok();
    }

    /**
     * The caller's buy orders (type 0) and sales (type 1, always done), newest first. type -1 and
     * status -1 mean all; uid is taken from the token.
     */
    private Object tradeRecords(Req r) {
        int uid = r.user.uid;
        int type = r.i("type", -1);
        int status = r.i("status", -1);
        List<Object[]> rows = new ArrayList<>();   // {id, answer}: ids grow with time
        for (Order o : orders) {
            if (o.uid == uid) {
                rows.add(new Object[]{o.id, new Answer().with("coin_id", o.coinId).with("currency", o.currency)
                        .with("create_time", o.createTime).with("type", 0).with("complete_number", o.done)
                        .with("amount", round(o.number * o.price)).with("price", o.price).with("number", o.number)
                        .with("status", o.status)});
            }
        }
        for (Trade t : trades) {
            if (t.seller == uid) {
                rows.add(new Object[]{t.id, new Answer().with("coin_id", t.coinId).with("currency", t.currency)
                        .with("create_time", t.createTime).with("type", 1).with("complete_number", t.number)
                        .with("amount", t.amount).with("price", t.price).with("number", t.number).with("status", 2)});
            }
        }
        List<Answer> list = rows.stream()
                .sorted(Comparator.comparingInt((Object[] row) -> (Integer) row[0]).reversed())
                .map(row -> (Answer) row[1])
                .filter(a -> (type == -1 || (Integer) a.get("type") == type) && (status == -1 || (Integer) a.get("status") == status))
                .collect(Collectors.toList());
        return ok().with("push_list", page(list, r.i("page", 1), r.i("count", 20)));
    }

    /**
     * One line per traded coin against market (a coin id): the last trade price (the issue price
     * before any trade) and its change against the last price of 24 hours ago; 20 lines a page.
     */
    private Object quotation(Req r) {
        Coin market = coin(r.i("market"));
        long dayAgo = System.currentTimeMillis() - 24L * 3600 * 1000;
        List<Answer> list = new ArrayList<>();
        for (Coin c : coins.values()) {
            if (c.isPush != 1 || c.id == market.id) {
                continue;
            }
            double last = c.icoPrice;
            double reference = c.icoPrice;
            for (Trade t : trades) {
                if (t.coinId == c.id && t.currency == market.id) {
                    last = t.price;
                    if (t.millis <= dayAgo) {
                        reference = t.price;
                    }
                }
            }
            double increase = reference > 0 ? new BigDecimal((last - reference) * 100 / reference)
                    .setScale(2, RoundingMode.HALF_UP).doubleValue() : 0.0;
            list.add(new Answer().with("pcid", c.id).with("coin_name", c.coinName).with("last_price", last)
                    .with("cny_last_price", round(last * market.rmbRate)).with("ico_price", c.icoPrice)
                    .with("cny_ico_price", round(c.icoPrice * market.rmbRate)).with("price_increase", increase));
        }
        return ok().with("push_quotation", page(list, r.i("page", 1), r.i("count", 20)));
    }

    // ---------------------------------------------------------------- demo screens

    private Object demoLogin(Req r) {
        User u = byEmail(r.p("username"));
        if (u == null || !u.pwd.equals(r.p("password"))) {
            return new Answer().with("resultCode", "1").with("description", "用户名或密码错误");
        }
        return new Answer().with("resultCode", "0").with("description", "登录成功");
    }

    /** Page N (0 first) is post block N mod the number of blocks, so paging wraps round. */
    private Object jokes(Req r) {
        List<Answer> list = new ArrayList<>();
        int pages = (treeHoles.size() + JOKES_PER_PAGE - 1) / JOKES_PER_PAGE;
        if (pages == 0) {
            return list;
        }
        int from = Math.floorMod(r.i("page", 0), pages) * JOKES_PER_PAGE;
        for (TreeHolePost t : treeHoles.subList(from, Math.min(from + JOKES_PER_PAGE, treeHoles.size()))) {
            list.add(new Answer().with("username", t.username).with("iconUrl", url() + "img/" + t.icon + ".png")
                    .with("content", t.content).with("createTime", t.createTime)
                    .with("commentCount", t.commentCount).with("praiseCount", t.praiseCount));
        }
        return list;
    }

    /** The project site the app's web view opens. */
    private String homePage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>项目</title>"
                + "</head><body><h2>项目</h2>");
        for (Project p : projects.values()) {
            html.append("<div id=\"project-").append(p.id).append("\"><img src=\"img/project_").append(p.id)
                    .append(".png\" width=\"48\"><h3>").append(p.name).append("</h3><p>").append(p.digest)
                    .append("</p><p>已筹 ").append(fmt(completeAmount(p))).append(" / ").append(fmt(p.target_amount))
                    .append(' ').append(coins.get(p.currency).coinName).append("</p></div>");
        }
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- helpers

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private Coin coin(int id) {
        Coin c = coins.get(id);
        if (c == null) {
            throw new Fail("币种不存在");
        }
        return c;
    }

    private Project project(int id) {
        Project p = projects.get(id);
        if (p == null) {
            throw new Fail("项目不存在");
        }
        return p;
    }

    private Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        throw new Fail("求购不存在");
    }

    private static double balance(User u, int coinId) {
        return u.balance.getOrDefault(coinId, 0.0);
    }

    private static double frozen(User u, int coinId) {
        return u.freeze.getOrDefault(coinId, 0.0);
    }

    /**
     * Every balance change goes through here and leaves a journal line. Types: 0 charge, 1 invest,
     * 3 withdraw, 5 push market, 6 buy VIP.
     */
    private void change(User u, int coinId, double delta, int type, String project) {
        double before = balance(u, coinId);
        double after = round(before + delta);
        u.balance.put(coinId, after);
        Journal j = new Journal();
        j.uid = u.uid;
        j.currency = coinId;
        j.type = type;
        j.project = project;
        j.before = fmt(before);
        j.change = fmt(delta);
        j.after = fmt(after);
        j.create_time = now();
        u.journals.add(j);
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP).doubleValue();
    }

    private static String fmt(double value) {
        return BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** Page 1 is the first; a page past the end is empty. */
    private static <T> List<T> page(List<T> list, int page, int count) {
        int from = (Math.max(page, 1) - 1) * Math.max(count, 0);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(from + count, list.size())));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A pay-to-key-hash address: version 0, 20 random bytes, the double SHA-256 check, base58. */
    private String bitcoinAddress() {
        byte[] payload = new byte[25];
        byte[] hash = new byte[20];
        random.nextBytes(hash);
        System.arraycopy(hash, 0, payload, 1, 20);
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] check = sha.digest(sha.digest(java.util.Arrays.copyOf(payload, 21)));
            System.arraycopy(check, 0, payload, 21, 4);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (BigInteger n = new BigInteger(1, payload); n.signum() > 0; n = n.divide(BigInteger.valueOf(58))) {
            sb.append(BASE58.charAt(n.mod(BigInteger.valueOf(58)).intValue()));
        }
        for (int i = 0; i < payload.length && payload[i] == 0; i++) {
            sb.append('1');
        }
        return sb.reverse().toString();
    }
}
