/*
 * Wraps each remote call of the push trading API in an RxJava Observable that turns one method
 * call into an HTTP request and delivers the parsed JSON reply. Every public method builds the
 * same chain. It emits the stored base URL and moves to the IO scheduler. It then appends an
 * endpoint path and sends a GET or POST through the NetWorkManager singleton, with parameters
 * built by buildParam. Finally it parses the reply with gson and, when the reply carries an error
 * message, shows that message as a toast on the UI thread. Neither gson nor buildParam is declared
 * in this class, so both come from BaseServiceImpl, and the only state the methods share is the
 * base URL set in the constructor.
 */
package com.allavex.linkblock.common.retrofit.impl;

import com.allavex.linkblock.common.http.NetWorkManager;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.CoinListResult;
import com.allavex.linkblock.common.modle.result.push.MarketListResult;
import com.allavex.linkblock.common.modle.result.push.PushTradeResult;
import com.allavex.linkblock.common.modle.result.push.QuotationResult;
import com.allavex.linkblock.common.modle.result.push.RateResult;
import com.allavex.linkblock.common.modle.result.push.SaleInfoListResult;
import com.allavex.linkblock.common.retrofit.IPushService;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ThreadUtil;
import com.allavex.linkblock.common.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Each method returns a cold Observable, so no request is sent until something subscribes, and
 * every new subscription sends the request again.
 */
public class PushServiceImpl extends BaseServiceImpl implements IPushService {
    /**
     * Prefix of every endpoint URL. Paths such as api/push/coin_list are appended with no
     * separator, so this value must already end with a slash or the two parts run together.
     */
    private String baseUrl;

    /**
     * Stores the base URL exactly as given. A null here makes Observable.just throw a
     * NullPointerException whenever a service method is called, because RxJava 2 rejects null
     * items.
     */
    public PushServiceImpl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Requests the coin list for a type via GET; the int is sent as its decimal text, so type 3
     * becomes the parameter value "3".
     */
    @Override
    public Observable<CoinListResult> fetchCoinList(final int type) {
        // Observable.just captures the field's value when the method is called, not when it is
        // subscribed. observeOn then moves both map steps onto the IO scheduler, so the blocking
        // request and the parsing stay off the subscriber's thread. Results also reach the
        // subscriber on that IO thread unless the caller adds its own observeOn.
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Runs synchronously on the IO thread, and buildParam receives alternating
                        // name and value strings. Any exception thrown here ends the stream with
                        // onError and skips the parsing step, so a network failure shows no toast.
                        return NetWorkManager.getIntance().getRequest(s + "api/push/coin_list", buildParam("type", String.valueOf(type)));
                    }
                })
                .map(new Function<String, CoinListResult>() {
                    @Override
                    public CoinListResult apply(String s) throws Exception {
                        // A reply that parses but carries a non-empty error_msg is still passed on
                        // as a normal item, not as an error. Subscribers must therefore inspect
                        // the result themselves to tell success from a failure reported by the
                        // server.
                        final CoinListResult coinListResult = gson.fromJson(s, CoinListResult.class);
                        if (StringUtil.isNotEmpty(coinListResult.getError_msg())) {
                            // Android toasts must be shown from the main thread, but this code
                            // runs on the IO thread, so the message is posted there. The result is
                            // returned at once without waiting for the toast to appear.
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(coinListResult.getError_msg());
                                }
                            });
                        }
                        return coinListResult;
                    }
                });
    }


    /**
     * Fetches the rate for a currency code via GET, with the same parse-and-toast handling as the
     * coin list.
     */
    @Override
    public Observable<RateResult> getRate(final int currency) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/push/get_rate", buildParam("currency", String.valueOf(currency)));
                    }
                })
                .map(new Function<String, RateResult>() {
                    @Override
                    public RateResult apply(String s) throws Exception {
                        final RateResult rateResult = gson.fromJson(s, RateResult.class);
                        if (StringUtil.isNotEmpty(rateResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(rateResult.getError_msg());
                                }
                            });
                        }
                        return rateResult;
                    }
                });
    }


    /**
     * GET for one page of the market list, filtered by coin and currency. The four ints are sent
     * as name and value pairs in the order page, count, coin_id, currency.
     */
    @Override
    public Observable<MarketListResult> fetchMarketList(final int page, final int count, final int coin_id,final int currency){
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/push/market_list_app", buildParam("page", String.valueOf(page),"count",String.valueOf(count),
                                "coin_id",String.valueOf(coin_id),"currency",String.valueOf(currency)));
                    }
                })
                .map(new Function<String, MarketListResult>() {
                    @Override
                    public MarketListResult apply(String s) throws Exception {
                        final MarketListResult marketListResult = gson.fromJson(s, MarketListResult.class);
                        if (StringUtil.isNotEmpty(marketListResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(marketListResult.getError_msg());
                                }
                            });
                        }
                        return marketListResult;
                    }
                });
    }

    /**
     * One of the four POST calls in this class. It asks the server to cancel the buy identified by
     * push_id and parses only the generic BaseWebResult, whose error_msg is the only field read
     * here.
     */
    @Override
    public Observable<BaseWebResult> cancelBuy(final int push_id) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().postRequest(s + "api/push/buy_cancel", buildParam("push_id", String.valueOf(push_id)));
                    }
                })
                .map(new Function<String, BaseWebResult>() {
                    @Override
                    public BaseWebResult apply(String s) throws Exception {
                        final BaseWebResult baseWebResult = gson.fromJson(s, BaseWebResult.class);
                        if (StringUtil.isNotEmpty(baseWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(baseWebResult.getError_msg());
                                }
                            });
                        }
                        return baseWebResult;
                    }
                });
    }

    /**
     * Reads the sale information for a push_id via GET and parses it as a SaleInfoListResult.
     */
    @Override
    public Observable<SaleInfoListResult> getSaleInfo(final int push_id) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/push/get_sale", buildParam("push_id", String.valueOf(push_id)));
                    }
                })
                .map(new Function<String, SaleInfoListResult>() {
                    @Override
                    public SaleInfoListResult apply(String s) throws Exception {
                        final SaleInfoListResult saleInfoListResult = gson.fromJson(s, SaleInfoListResult.class);
                        if (StringUtil.isNotEmpty(saleInfoListResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(saleInfoListResult.getError_msg());
                                }
                            });
                        }
                        return saleInfoListResult;
                    }
                });
    }

    /**
     * Posts a sale with eight parameters. Doubles go through String.valueOf, so a price of 2 is
     * sent as "2.0" and 0.0001 as "1.0E-4". Values at or above ten million also switch to
     * scientific notation, so 12000000 is sent as "1.2E7".
     */
    @Override
    public Observable<BaseWebResult> pushSale(final int coin_id, final double price, final double number, final String pin_code, final String trading_pwd,final
    int set_currency,final int assoc_push_id,final double amount) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().postRequest(s + "api/push/sale", buildParam("coin_id", String.valueOf(coin_id), "price", String.valueOf(price)
                                , "number", String.valueOf(number), "pin_code", pin_code, "trading_pwd", trading_pwd,"set_currency",String.valueOf(set_currency),
                                "assoc_push_id",String.valueOf(assoc_push_id),"amount",String.valueOf(amount)));
                    }
                })
                .map(new Function<String, BaseWebResult>() {
                    @Override
                    public BaseWebResult apply(String s) throws Exception {
                        final BaseWebResult baseWebResult = gson.fromJson(s, BaseWebResult.class);
                        if (StringUtil.isNotEmpty(baseWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(baseWebResult.getError_msg());
                                }
                            });
                        }
                        return baseWebResult;
                    }
                });
    }

    /**
     * Posts to sale_app, a shorter variant of pushSale that sends number, trading_pwd,
     * set_currency, assoc_push_id and amount, but no coin_id, price or pin_code. Each double is
     * turned into text the same way as in pushSale.
     */
    @Override
    public Observable<BaseWebResult> pushAppSale(final double number, final String trading_pwd,final int set_currency,final int assoc_push_id,final double amount) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().postRequest(s + "api/push/sale_app", buildParam("number", String.valueOf(number) , "trading_pwd", trading_pwd,
                                "set_currency",String.valueOf(set_currency),"assoc_push_id",String.valueOf(assoc_push_id),"amount",String.valueOf(amount)));
                    }
                })
                .map(new Function<String, BaseWebResult>() {
                    @Override
                    public BaseWebResult apply(String s) throws Exception {
                        final BaseWebResult baseWebResult = gson.fromJson(s, BaseWebResult.class);
                        if (StringUtil.isNotEmpty(baseWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(baseWebResult.getError_msg());
                                }
                            });
                        }
                        return baseWebResult;
                    }
                });
    }


    /**
     * Posts a buy with uid, coin, currency, number, price and amount as separate fields. Nothing
     * here checks that amount equals number times price, so any such rule lies outside this
     * method.
     */
    @Override
    public Observable<BaseWebResult> buy(final int uid, final int coin_id, final int set_currency, final double number, final double price,final double amount) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The six values are paired with their names in the order shown. For
                        // example, number 1.5 and price 4 are sent as "1.5" and "4.0".
                        return NetWorkManager.getIntance().postRequest(s + "api/push/buy", buildParam("uid",String.valueOf(uid), "coin_id", String.valueOf(coin_id), "set_currency"
                                , String.valueOf(set_currency), "number", String.valueOf(number), "price", String.valueOf(price),"amount",String.valueOf(amount)));
                    }
                })
                .map(new Function<String, BaseWebResult>() {
                    @Override
                    public BaseWebResult apply(String s) throws Exception {
                        final BaseWebResult baseWebResult = gson.fromJson(s, BaseWebResult.class);
                        if (StringUtil.isNotEmpty(baseWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(baseWebResult.getError_msg());
                                }
                            });
                        }
                        return baseWebResult;
                    }
                });
    }

    /**
     * Fetches one page of a user's trade records via GET, filtered by type and status, with page
     * and count controlling the paging.
     */
    @Override
    public Observable<PushTradeResult> fetchTradeRecordList(final int uid, final int type, final int status, final int page, final int count) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/push/list"
                                , buildParam("uid", String.valueOf(uid), "type", String.valueOf(type)
                                        , "status", String.valueOf(status), "page", String.valueOf(page), "count", String.valueOf(count)));
                    }
                })
                .map(new Function<String, PushTradeResult>() {
                    // The reply parameter is named o here rather than s, but the step is the same
                    // as in the other methods: parse the reply, toast any error_msg, then return
                    // the result.
                    @Override
                    public PushTradeResult apply(String o) throws Exception {
                        final PushTradeResult pushTradeResult = gson.fromJson(o, PushTradeResult.class);
                        if (StringUtil.isNotEmpty(pushTradeResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(pushTradeResult.getError_msg());
                                }
                            });
                        }
                        return pushTradeResult;
                    }
                });
    }

    /**
     * Fetches one page of the quotation for a market via GET.
     */
    @Override
    public Observable<QuotationResult> fetchQuotation(final int market, final int page) {
        // The only endpoint under the api/direct prefix instead of api/push. Otherwise it is built
        // like the others, with market and page sent as decimal text, so page 2 becomes "2".
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The path is appended straight onto the base URL, just like the push
                        // endpoints, so the same trailing-slash rule applies here.
                        return NetWorkManager.getIntance().getRequest(s + "api/direct/push/quotation"
                                , buildParam("market",String.valueOf(market), "page", String.valueOf(page)));
                    }
                })
                .map(new Function<String, QuotationResult>() {
                    @Override
                    public QuotationResult apply(String o) throws Exception {
                        final QuotationResult quotationResult = gson.fromJson(o, QuotationResult.class);
                        if (StringUtil.isNotEmpty(quotationResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(quotationResult.getError_msg());
                                }
                            });
                        }
                        // The parsed quotation is returned even when its error message has just
                        // been toasted, so callers see both the toast and the result object.
                        return quotationResult;
                    }
                });
    }
}
