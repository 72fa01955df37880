// Stand-in backend (not the real service): the in-memory state of StubServer. The seed classes are
// filled by Gson from seed.json; the record classes are sent as they are, so their field names are
// the JSON names the app reads.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Model {

    private Model() {
    }

    /** The whole of seed.json. */
    static class Seed {
        List<Coin> coins;
        List<Project> projects;
        List<VipGoods> vipGoods;
        List<TreeHolePost> treeHoles;
        List<Account> accounts;
        List<SeedOrder> orders;
        Version version;
    }

    static class Coin {
        int id;
        String coinName;
        int isPush;               // 1: traded on the push market against ETH
        double withdrawFee;
        double withdrawAmountLimit;
        double rmbRate;           // RMB per coin
        int canWithdraw;          // 1: can be withdrawn
        String addrType;          // "eth" or "btc"
        double icoPrice;          // issue price in ETH, the quotation's reference
    }

    static class Project {
        int id;
        String name;
        String en_name;
        String principal;
        String begin_time;
        String end_time;
        String publish_time;
        String lock_time;
        String create_time;
        double target_amount;
        double personal_max;
        double personal_min;
        int currency;             // coin id paid in
        String status;            // "1" ready, "2" in progress, "3" done, "4" ended
        String wp;
        String intro;
        String digest;
        int hot_project;
        double base_amount;       // amount raised outside this server
        int base_people;          // investors outside this server
        String token_name;        // the coin granted when the project is done
        double token_ratio;       // granted coins per unit invested
    }

    /** Field names are those of VipInfoVo. */
    static class VipGoods {
        long goodsSubjectId;
        String goodsName;
        int goodsMode;
        double investServiceFee;
        double pushServiceFee;
        int projectRight;
        double realPrice;
        double lbRatio;
        double totalLb;
        int sellStatus;
        int total;
        int totalLeft;
        int payCurrency;
        String sellStartTime;
        String sellEndTime;
        String startTimeOfDay;
        String endTimeOfDay;
        int dayStride;
    }

    static class TreeHolePost {
        String username;
        String icon;              // served as img/<icon>.png
        String content;
        String createTime;
        int commentCount;
        int praiseCount;
    }

    static class Account {
        String email;
        String pwd;
        String tradingPwd;
        int auth;
        String fullname;
        String id_number;
        Map<String, Double> balances;
        double inviteLock;
        double vipLock;
        int invitedNum;
        double invitedLb;
        List<SeedInvest> invests;
    }

    static class SeedInvest {
        int pid;
        double amount;
        String time;
    }

    static class SeedOrder {
        String email;
        int coinId;
        int currency;
        double number;
        double price;
    }

    /** Field names are those of VersionVo. */
    static class Version {
        int versionIndex;
        String versionId;
        String uploadUrl;
        long createtime;
        String uploadContent;
    }

    static class User {
        int uid;
        String email;
        String pwd;
        String tradingPwd;        // the login password until changed
        int auth;
        String fullname = "";
        String idNumber = "";
        String frontImg = "";
        String backImg = "";
        String peopleImg = "";
        final Map<Integer, Double> balance = new HashMap<>();
        final Map<Integer, Double> freeze = new HashMap<>();   // frozen by open buy orders
        double inviteLock;
        double vipLock;
        int userLevel;
        long vipGoodsId;
        int invitedNum;
        double invitedLb;
        final Map<Integer, String> depositAddr = new HashMap<>();
        final List<Journal> journals = new ArrayList<>();
        final List<TopUp> topUps = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final List<Address> addrs = new ArrayList<>();
    }

    /** AssetsStreamVo. */
    static class Journal {
        int uid;
        int currency;
        int type;
        String project;
        String before;
        String change;
        String after;
        String create_time;
    }

    /** ChargeRecordVo. */
    static class TopUp {
        double amount;
        int currency;
        String createTime;
        String hash;
        String address;
    }

    /** WithdrawRecordVo. */
    static class Withdrawal {
        int id;
        int uid;
        int currency;
        String address;
        String amount;
        String fee;
        String final_amount;
        int status;
        String confirm_time;
        String commit_time;
        String coin_name;
    }

    /** WithdrawAddressItem. */
    static class Address {
        int id;
        int currency;
        String descr;
        String addr;
    }

    /** InvestRecordVo; status is refreshed from the project before it is sent. */
    static class Invest {
        int id;
        int uid;
        int project_id;
        String project_name;
        double amount;
        int status;
        String create_time;
    }

    /** A buy order on the push market. */
    static class Order {
        int id;
        int uid;
        int coinId;
        int currency;
        double price;
        double number;
        double done;              // bought so far
        double frozen;            // what is still frozen of the buyer's currency
        int status;               // 0 open, 1 withdrawn, 2 done
        String createTime;
    }

    /** A sale into a buy order. */
    static class Trade {
        int id;
        int orderId;
        int seller;
        int buyer;
        int coinId;
        int currency;
        double price;
        double number;
        double amount;
        String createTime;
        long millis;
    }

    static class Upload {
        int uid;
        byte[] data;
    }
}
