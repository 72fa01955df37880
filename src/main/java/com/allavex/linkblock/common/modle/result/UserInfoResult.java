/*
 * User-profile response holding an error code and message, an InfoVo with identity, verification
 * and per-coin data, and an LbInfoVo. InfoVo keeps per-coin CoinList and Money entries in HashMaps
 * keyed by Integer, and getAuthStr turns its numeric auth state into a display label. The nested
 * classes are static, so each can be created or read without an enclosing UserInfoResult.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.LbInfoVo;

import java.util.HashMap;

@Keep
public class UserInfoResult {

    private int error_code;
    private String error_msg;
    private InfoVo info;
    private LbInfoVo lb_info;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public InfoVo getInfo() {
        return info;
    }

    public void setInfo(InfoVo info) {
        this.info = info;
    }

    public LbInfoVo getLb_info() {
        return lb_info;
    }

    public void setLb_info(LbInfoVo lb_info) {
        this.lb_info = lb_info;
    }

    /**
     * Static nested holder of identity, document-image and account fields for one user, plus
     * per-coin maps.
     */
    public static class InfoVo {
        /**
         * 未实名
         */
        public static int HAS_NOT_AUTHED = 0;
        /**
         * 已实名，待审核
         */
        public static int HAS_IN_AUTHING = 1;
        /**
         * 审核未通过
         */
        public static int HAS_AUTH_NOT_PASS = 2;
        /**
         * 已实名
         */
        public static int HAS_AUTHED = 3;
        /**
         * Expected to hold one of the HAS_* codes, 0 to 3, which getAuthStr converts to a label.
         */
        private int auth;
        private String backImg;
        /**
         * Keyed by Integer, so lookups need an Integer (an autoboxed int). A Long key with the
         * same digits is not equal to it and returns null.
         */
        private HashMap<Integer, CoinList> coin_list;
        private String frontImg;
        private String fullname;
        private String id_number;
        private String isSubscribe;
        private String mobile;
        /**
         * Same key rule as coin_list: get with a Long or a String key finds nothing, even for the
         * same number.
         */
        private HashMap<Integer, Money> money;
        private String peopleImg;
        private int private_placement_auth;
        private int role;
        private String ucode;
        private int uid;
        private String email;

        public int getAuth() {
            return auth;
        }

        /**
         * Cases 0 to 3 line up with the HAS_* values. Any other auth value, for example 4, falls
         * through the switch and returns the empty string.
         */
        public String getAuthStr() {
            String authStr = "";
            switch (auth) {
                case 0:
                    authStr = "未实名";
                    break;
                case 1:
                    authStr = "待审核";
                    break;
                case 2:
                    authStr = "审核未通过";
                    break;
                case 3:
                    authStr = "已实名";
                    break;
            }
            return authStr;
        }

        /**
         * Returns the map itself, so entries a caller adds or removes change this object; it is
         * null if the field was never filled.
         */
        public HashMap<Integer, Money> getMoney() {
            return money;
        }

        public HashMap<Integer, CoinList> getCoin_list() {
            return coin_list;
        }

    }

    /**
     * Per-coin statistics entry stored as a value in InfoVo.coin_list.
     */
    public static class CoinList {
        private double allFreeze ; //用户币种冻结总量
        private double back_accept ;  //-分红到账统计
        private double back_ratio ; //未参与机制(%)
        private double balance ; //-分红余额统计
        /**
         * This id lives inside the entry; the Integer key in coin_list is separate, and this class
         * does not require the two to match.
         */
        private int coin_id ; // 币种id
        private String coin_name ; //币种名称
        private double grant_num ; //USDT奖励统计
        private double in_balance ; //投资统计
        private double out_balance ;//投资被动获得币种

    }

    /**
     * Per-coin amounts stored as values in InfoVo.money; each getter and setter passes its double
     * through unchanged.
     */
    public static class Money {
        private double topup;
        private double balance;
        private double investment;
        private double withdrawal;
        private double pushFreeze;

        public double getTopup() {
            return topup;
        }

        public void setTopup(double topup) {
            this.topup = topup;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getInvestment() {
            return investment;
        }

        public void setInvestment(double investment) {
            this.investment = investment;
        }

        public double getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(double withdrawal) {
            this.withdrawal = withdrawal;
        }

        public double getPushFreeze() {
            return pushFreeze;
        }

        public void setPushFreeze(double pushFreeze) {
            this.pushFreeze = pushFreeze;
        }
    }

}
