/*
 * Holds static lookup tables keyed by numeric coin id: names, withdrawal fees, withdrawal amount
 * limits and RMB rates. The set methods fill these tables, and the get methods read them back.
 * Each getter returns a neutral value when nothing was stored: 0, an empty string, -1 or a
 * fallback icon. The name-to-icon table is filled once, in the static block. Name lookup by id
 * also asks AssetsWebService to load the id/name map while that map is still empty.
 */
package com.allavex.linkblock.common.helper;

import android.util.SparseArray;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.web.AssetsWebService;

import java.util.HashMap;

public class CoinHelper {

    /**
     * Maps a coin symbol to a drawable id; only BTC is registered, so every other symbol falls
     * back to the generic icon.
     */
    private static HashMap<String, Integer> sCoinNameIconMap = new HashMap<>();
    /**
     * Filled only by setCoinNameWithId; read by both name lookups.
     */
    private static SparseArray<String> sCoinIdNameMap = new SparseArray<>();
    /**
     * Fee, limit and rate tables keyed by coin id; each setter overwrites any earlier value stored
     * for that id.
     */
    private static HashMap<Integer, Double> sWithdrawFeeMap = new HashMap<>();
    private static HashMap<Integer, Double> sWithdrawAmountLimitMap = new HashMap<>();
    private static HashMap<Integer, Double> sCoinRmbRateMap = new HashMap<>();

    static {
        sCoinNameIconMap.put("BTC", R.mipmap.icon_coin_btc);
    }

    public static void setCoinNameWithId(int coinId, String coinName) {
        sCoinIdNameMap.put(coinId, coinName);
    }

    /**
     * An id with no stored fee yields 0, the same result as a stored fee of zero.
     */
    public static double getWithdrawFeeById(int coinId) {
        double value = 0;
        if (!CollectionUtil.isEmpty(sWithdrawFeeMap)) {
            Double result = sWithdrawFeeMap.get(coinId);
            if (result != null) {
                value = result;
            }
        }
        return value;
    }

    public static double getWithdrawAmountLimitById(int coinId) {

        double value = 0;
        if (!CollectionUtil.isEmpty(sWithdrawAmountLimitMap)) {
            Double result = sWithdrawAmountLimitMap.get(coinId);
            if (result != null) {
                value = result;
            }
        }
        return value;
    }

    public static String getCoinNameById(int coinId) {

        // Names not loaded yet: trigger a fetch of the id/name map
        if (sCoinIdNameMap.size() <= 0) {
            AssetsWebService.getInstance().getCoinIdNameMap();
        }
        // SparseArray.get gives null for an absent id; both that and an empty stored name become
        // "".
        String coinName = sCoinIdNameMap.get(coinId);
        return StringUtil.isEmpty(coinName) ? "" : coinName;
    }

    /**
     * Scans the pairs in SparseArray order, which is ascending by id, so with duplicate names the
     * smallest matching id wins; -1 means no match. Unlike getCoinNameById, it never triggers a
     * fetch.
     */
    public static int getIdByCoinName(String coinName) {

        if (sCoinIdNameMap != null && sCoinIdNameMap.size() > 0) {
            for (int i = 0; i < sCoinIdNameMap.size(); i++) {
                int key = sCoinIdNameMap.keyAt(i);
                if (StringUtil.isEquals(sCoinIdNameMap.get(key), coinName)) {
                    return key;
                }
            }
        }
        return -1;
    }

    public static int getCoinIconByCoinName(String coinName) {
        // A symbol that isn't in the table, null included, gets the generic bitcoin icon.
        return sCoinNameIconMap.get(coinName) == null ? R.mipmap.icon_bitcoin : sCoinNameIconMap.get(coinName);
    }

    public static void setWithdrawFeeWithId(int coinId, double coinFee) {
        sWithdrawFeeMap.put(coinId, coinFee);
    }

    public static void setWithdrawLimitAmountWithId(int coinId, double coinLimit) {
        sWithdrawAmountLimitMap.put(coinId, coinLimit);
    }

    public static void setCoinRmbRate(int coinId, double rate) {
        sCoinRmbRateMap.put(coinId, rate);
    }

    /**
     * Returns 0 when no rate has been stored for the id.
     */
    public static double getCoinRmbRateById(int coinId) {
        return sCoinRmbRateMap.get(coinId) == null ? 0 : sCoinRmbRateMap.get(coinId);
    }

}
