/*
 * Wraps the account and wallet endpoints of a web API as RxJava Observables. Each public method
 * builds a cold chain that, once subscribed, appends a fixed path to baseUrl and calls
 * NetWorkManager with a GET or POST on an io scheduler thread. It then parses the reply text with
 * the inherited gson into a result class and posts any non-empty server error message to the UI
 * thread as a toast. The parsed object is emitted whether or not it carries an error, so each
 * subscriber decides how to treat it. Nothing is sent until subscription, and every subscription
 * sends a fresh request with nothing cached between calls.
 */
package com.allavex.linkblock.common.retrofit.impl;

import com.allavex.linkblock.common.http.NetWorkManager;
import com.allavex.linkblock.common.modle.result.AssetsInvestRecordResult;
import com.allavex.linkblock.common.modle.result.AssetsStreamWebResult;
import com.allavex.linkblock.common.modle.result.AssetsWebResult;
import com.allavex.linkblock.common.modle.result.BalanceRecordWebResult;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.ChargeAddressWebResult;
import com.allavex.linkblock.common.modle.result.ChargeRecordWebResult;
import com.allavex.linkblock.common.modle.result.CoinsWebResult;
import com.allavex.linkblock.common.modle.result.WithdrawAddressWebResult;
import com.allavex.linkblock.common.modle.result.WithdrawRecordWebResult;
import com.allavex.linkblock.common.retrofit.IAssetsWebService;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ThreadUtil;
import com.allavex.linkblock.common.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Its only own state is baseUrl. The gson parser and the buildParam helper come from
 * BaseServiceImpl and are used the same way by every method below, so a change to either affects
 * all endpoints at once.
 */
public class AssetsWebServiceImpl extends BaseServiceImpl implements IAssetsWebService {

    /**
     * Observable.just reads this value when a method is called, not when its Observable is later
     * subscribed. Every path is appended with no separator, so the value needs its trailing slash:
     * a base ending in "/" plus "api/user/coin_list" forms the full address, while a base without
     * it would run host and path together.
     */
    private String baseUrl;

    /**
     * Only assigned here; no method changes it afterwards.
     */
    public AssetsWebServiceImpl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Observable<AssetsWebResult> listStreams() {
        // Observable.just emits on the subscribing thread, and observeOn then moves everything
        // below it onto Schedulers.io(). Both map steps, the network call and the JSON parse,
        // therefore run off the caller's thread. Without observeOn, the request would run on
        // whichever thread subscribes, possibly the UI thread.
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The reply body returned here becomes the input of the next map. Null is
                        // passed in the parameter slot where other methods pass buildParam output.
                        // Any exception thrown by the request ends the chain with onError and
                        // skips the parse step entirely.
                        return NetWorkManager.getIntance().getRequest(s + "api/user/coin_list", null);
                    }
                }).map(new Function<String, AssetsWebResult>() {
                    @Override
                    public AssetsWebResult apply(String s) throws Exception {
                        // Gson maps the JSON text onto AssetsWebResult. Malformed text makes Gson
                        // throw JsonSyntaxException, which the map turns into onError. The local
                        // is final so the anonymous Runnable below can capture it.
                        final AssetsWebResult assetsWebResult = gson.fromJson(s, AssetsWebResult.class);
                        // A non-empty error message is the only failure signal checked. The result
                        // is still returned below, so a subscriber receives a server-reported
                        // error through onNext, not onError, and must look at the message itself.
                        if (StringUtil.isNotEmpty(assetsWebResult.getErrorMsg())) {
                            // Toasts have to be shown on the UI thread, but this code runs on an
                            // io thread. The toast is therefore posted through ThreadUtil and may
                            // appear before or after the subscriber handles the same result.
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(assetsWebResult.getErrorMsg());
                                }
                            });
                        }
                        return assetsWebResult;
                    }
                });
    }

    /**
     * Same GET, parse and toast chain as listStreams, aimed at the investment records path with no
     * parameters. The reply is parsed as AssetsInvestRecordResult, and its getErrorMsg text, when
     * set, is toasted.
     */
    @Override
    public Observable<AssetsInvestRecordResult> investRecords() {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/user/invest/records", null);
                    }
                }).map(new Function<String, AssetsInvestRecordResult>() {
                    @Override
                    public AssetsInvestRecordResult apply(String s) throws Exception {
                        final AssetsInvestRecordResult assetsInvestRecordResult = gson.fromJson(s, AssetsInvestRecordResult.class);
                        if (StringUtil.isNotEmpty(assetsInvestRecordResult.getErrorMsg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(assetsInvestRecordResult.getErrorMsg());
                                }
                            });
                        }
                        return assetsInvestRecordResult;
                    }
                });
    }

    /**
     * GET with no parameters on the push-side full coin list path. The parsed CoinsWebResult is
     * emitted as it is; no lookup structure is built here, so any id-to-name mapping is left to
     * the subscriber.
     */
    @Override
    public Observable<CoinsWebResult> coinIdNameMap() {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/push/all_coin_list", null);
                    }
                }).map(new Function<String, CoinsWebResult>() {
                    @Override
                    public CoinsWebResult apply(String s) throws Exception {
                        final CoinsWebResult coinsWebResult = gson.fromJson(s, CoinsWebResult.class);
                        if (StringUtil.isNotEmpty(coinsWebResult.getErrorMsg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(coinsWebResult.getErrorMsg());
                                }
                            });
                        }
                        return coinsWebResult;
                    }
                });
    }

    /**
     * GET with no parameters on the withdrawal records path. The reply is parsed as
     * BalanceRecordWebResult, and getErrorMsg is checked for the toast.
     */
    @Override
    public Observable<BalanceRecordWebResult> balanceRecords() {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/user/withdrawal/records", null);
                    }
                }).map(new Function<String, BalanceRecordWebResult>() {
                    @Override
                    public BalanceRecordWebResult apply(String s) throws Exception {
                        final BalanceRecordWebResult balanceRecordWebResult = gson.fromJson(s, BalanceRecordWebResult.class);
                        if (StringUtil.isNotEmpty(balanceRecordWebResult.getErrorMsg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(balanceRecordWebResult.getErrorMsg());
                                }
                            });
                        }
                        return balanceRecordWebResult;
                    }
                });
    }

    /**
     * GET on the withdrawal records path, parsed as WithdrawRecordWebResult. Like every method
     * here, it opens a new request per subscription, so subscribing twice fetches twice.
     */
    @Override
    public Observable<WithdrawRecordWebResult> withdrawRecords() {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/user/withdrawal/records", null);
                    }
                }).map(new Function<String, WithdrawRecordWebResult>() {
                    @Override
                    public WithdrawRecordWebResult apply(String s) throws Exception {
                        final WithdrawRecordWebResult withdrawRecordWebResult = gson.fromJson(s, WithdrawRecordWebResult.class);
                        if (StringUtil.isNotEmpty(withdrawRecordWebResult.getErrorMsg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(withdrawRecordWebResult.getErrorMsg());
                                }
                            });
                        }
                        return withdrawRecordWebResult;
                    }
                });
    }

    /**
     * GET with no parameters on the top-up records path. The reply is parsed as
     * ChargeRecordWebResult, and its getErrorMsg text, if any, is toasted.
     */
    @Override
    public Observable<ChargeRecordWebResult> chargeRecords() {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/user/top_up/records", null);
                    }
                }).map(new Function<String, ChargeRecordWebResult>() {
                    @Override
                    public ChargeRecordWebResult apply(String s) throws Exception {
                        final ChargeRecordWebResult chargeRecordWebResult = gson.fromJson(s, ChargeRecordWebResult.class);
                        if (StringUtil.isNotEmpty(chargeRecordWebResult.getErrorMsg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(chargeRecordWebResult.getErrorMsg());
                                }
                            });
                        }
                        return chargeRecordWebResult;
                    }
                });
    }

    /**
     * GET with no parameters on the top-up address path. The reply is parsed as
     * ChargeAddressWebResult, and its getErrorMsg text, if any, is toasted.
     */
    @Override
    public Observable<ChargeAddressWebResult> chargeAddresses() {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/user/top_up/addr_new", null);
                    }
                }).map(new Function<String, ChargeAddressWebResult>() {
                    @Override
                    public ChargeAddressWebResult apply(String s) throws Exception {
                        final ChargeAddressWebResult chargeAddressWebResult = gson.fromJson(s, ChargeAddressWebResult.class);
                        if (StringUtil.isNotEmpty(chargeAddressWebResult.getErrorMsg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(chargeAddressWebResult.getErrorMsg());
                                }
                            });
                        }
                        return chargeAddressWebResult;
                    }
                });
    }

    /**
     * The parameters are final so the anonymous Function can read them later, when the request
     * runs on the io thread after subscription.
     */
    @Override
    public Observable<AssetsStreamWebResult> assetsStream(final int page, final int count, final String currency) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The query is given to buildParam as alternating names and values. The
                        // two ints go through String.valueOf, so page 2 and count 20 are sent as
                        // "2" and "20". Currency is already a String and is passed exactly as the
                        // caller gave it.
                        return NetWorkManager.getIntance().getRequest(s + "api/user/journals"
                                , buildParam("page", String.valueOf(page)
                                        , "count", String.valueOf(count)
                                        , "currency", currency));
                    }
                }).map(new Function<String, AssetsStreamWebResult>() {
                    @Override
                    public AssetsStreamWebResult apply(String s) throws Exception {
                        // Parsed as AssetsStreamWebResult. Its getErrorMsg text drives the toast,
                        // and the result is emitted either way.
                        final AssetsStreamWebResult assetsStreamWebResult = gson.fromJson(s, AssetsStreamWebResult.class);
                        if (StringUtil.isNotEmpty(assetsStreamWebResult.getErrorMsg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(assetsStreamWebResult.getErrorMsg());
                                }
                            });
                        }
                        return assetsStreamWebResult;
                    }
                });
    }

    /**
     * Here currency is an int and is turned into text before sending, so 3 is sent as "3". This
     * differs from assetsStream, which takes currency as a String.
     */
    @Override
    public Observable<WithdrawAddressWebResult> getWithdrawAddressList(final int currency) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return NetWorkManager.getIntance().getRequest(s + "api/user/withdrawal/addr_list"
                                , buildParam("currency", String.valueOf(currency)));
                    }
                }).map(new Function<String, WithdrawAddressWebResult>() {
                    @Override
                    public WithdrawAddressWebResult apply(String s) throws Exception {
                        final WithdrawAddressWebResult withdrawAddressWebResult = gson.fromJson(s, WithdrawAddressWebResult.class);
                        // This result type exposes its error text through getError_msg rather than
                        // getErrorMsg. The check and the toast both use the same accessor.
                        if (StringUtil.isNotEmpty(withdrawAddressWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(withdrawAddressWebResult.getError_msg());
                                }
                            });
                        }
                        return withdrawAddressWebResult;
                    }
                });
    }

    /**
     * The parameters are final so the anonymous Function can capture them for the deferred
     * request.
     */
    @Override
    public Observable<WithdrawAddressWebResult> addWithdrawAddress(final int currency, final String descr, final String addr) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Sent with postRequest instead of getRequest. The currency id, the
                        // description and the address travel as buildParam pairs, with currency
                        // converted by String.valueOf and descr and addr passed unchanged.
                        return NetWorkManager.getIntance().postRequest(s + "api/user/withdrawal/addr"
                                , buildParam("currency", String.valueOf(currency)
                                        , "descr", descr
                                        , "addr", addr));
                    }
                }).map(new Function<String, WithdrawAddressWebResult>() {
                    @Override
                    public WithdrawAddressWebResult apply(String s) throws Exception {
                        // The reply is parsed into the same WithdrawAddressWebResult type that
                        // getWithdrawAddressList emits. A subscriber can therefore handle list,
                        // add and delete replies with one type.
                        final WithdrawAddressWebResult withdrawAddressWebResult = gson.fromJson(s, WithdrawAddressWebResult.class);
                        if (StringUtil.isNotEmpty(withdrawAddressWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(withdrawAddressWebResult.getError_msg());
                                }
                            });
                        }
                        return withdrawAddressWebResult;
                    }
                });
    }

    @Override
    public Observable<WithdrawAddressWebResult> deleteWithdrawAddress(final int addr_id) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // POST carrying only the address id, so addr_id 15 is sent as "15". The
                        // outcome comes back in a WithdrawAddressWebResult, and a non-empty
                        // getError_msg is toasted as in the other address methods.
                        return NetWorkManager.getIntance().postRequest(s + "api/user/withdrawal/del_addr"
                                , buildParam("addr_id", String.valueOf(addr_id)));
                    }
                }).map(new Function<String, WithdrawAddressWebResult>() {
                    @Override
                    public WithdrawAddressWebResult apply(String s) throws Exception {
                        final WithdrawAddressWebResult withdrawAddressWebResult = gson.fromJson(s, WithdrawAddressWebResult.class);
                        if (StringUtil.isNotEmpty(withdrawAddressWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(withdrawAddressWebResult.getError_msg());
                                }
                            });
                        }
                        return withdrawAddressWebResult;
                    }
                });
    }

    @Override
    public Observable<BaseWebResult> applyWithdraw(final int coin_id
            , final String coin_name
            , final double balance
            , final double amount
            , final int addr_id
            , final String pin_code) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // balance and amount are doubles turned into text by String.valueOf. For
                        // example, 100 becomes "100.0" and 0.0001 becomes "1.0E-4", and these
                        // exact strings are what the server receives. The coin id and address id
                        // are converted from int, while coin_name and pin_code are passed as
                        // given.
                        return NetWorkManager.getIntance().postRequest(s + "api/user/withdrawal/apply_new"
                                , buildParam("coin_id", String.valueOf(coin_id)
                                        , "coin_name", coin_name
                                        , "balance", String.valueOf(balance)
                                        , "amount", String.valueOf(amount)
                                        , "addr_id", String.valueOf(addr_id)
                                        , "pin_code", pin_code));
                    }
                }).map(new Function<String, BaseWebResult>() {
                    @Override
                    public BaseWebResult apply(String s) throws Exception {
                        // Parsed as the plain BaseWebResult, read through getError_msg. The
                        // subscriber gets only the shared error fields, not a type specific to
                        // withdrawals.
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
}
