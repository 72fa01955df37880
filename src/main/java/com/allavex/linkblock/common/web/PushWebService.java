/*
 * Wraps the push and trade calls of IPushService for the UI layer: each public method forwards its
 * arguments unchanged to one PushServiceImpl built for ConfigSetting.EXCHANGE_HOST. Most methods
 * return a chain that moves the request to the io scheduler, logs every response, passes on only
 * responses whose error_code is 0, and delivers them on the Android main thread. getRate
 * subscribes itself and stores the received rate through CoinHelper instead of returning anything.
 * One instance is shared through getInstance, so all callers use the same service object.
 * fetchQuotation builds its chain without subscribeOn.
 */
package com.allavex.linkblock.common.web;

import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.CoinListResult;
import com.allavex.linkblock.common.modle.result.push.MarketListResult;
import com.allavex.linkblock.common.modle.result.push.PushTradeResult;
import com.allavex.linkblock.common.modle.result.push.QuotationResult;
import com.allavex.linkblock.common.modle.result.push.RateResult;
import com.allavex.linkblock.common.modle.result.push.SaleInfoListResult;
import com.allavex.linkblock.common.retrofit.IPushService;
import com.allavex.linkblock.common.retrofit.impl.PushServiceImpl;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PushWebService extends BaseWebService {

    /**
     * Log tag passed to DebugUtil in every response filter below.
     */
    protected static final String TAG = "PushWebService";

    /**
     * Private so that only the Inner holder creates the instance.
     */
    private PushWebService() {
    }

    /**
     * Holder idiom: INSTANCE is created when Inner is first loaded, which happens on the first
     * getInstance call, and JVM class initialization makes that happen once even with concurrent
     * callers.
     */
    private static class Inner {
        private static PushWebService INSTANCE = new PushWebService();
    }

    public static PushWebService getInstance() {
        return PushWebService.Inner.INSTANCE;
    }

    /**
     * Built once with the instance and shared by every method, so all requests go to
     * ConfigSetting.EXCHANGE_HOST.
     */
    private IPushService pushService = new PushServiceImpl(ConfigSetting.EXCHANGE_HOST);

    public Observable<CoinListResult> fetchCoinList(int type) {
        // subscribeOn puts the request on the io scheduler, and the filter also runs there because
        // observeOn comes after it. A response with a nonzero error_code is dropped, so the
        // subscriber gets no onNext for it and must not wait for one to learn of a failure.
        return pushService.fetchCoinList(type)
                .subscribeOn(Schedulers.io())
                .filter(coinListResult -> {
                    // Logging comes before the check, so rejected responses are logged too.
                    DebugUtil.debug(TAG, coinListResult.toString());
                    return coinListResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns nothing, so callers can't observe success or failure. Example: getRate(2) with a
     * response rate of 6.9 stores 6.9 for currency 2 through CoinHelper.setCoinRmbRate.
     */
    public void getRate(final int currency) {
        pushService.getRate(currency)
                .subscribeOn(Schedulers.io())
                .filter(rateResult -> {
                    DebugUtil.debug(TAG, rateResult.toString());
                    return rateResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RateResult>() {
                    @Override
                    public void onNext(RateResult rateResult) {
                        // currency comes from the parameter captured by the lambda, not from the
                        // response, so the rate is keyed by what was requested.
                        CoinHelper.setCoinRmbRate(currency, rateResult.getRate());
                    }

                    // Empty body, so nothing happens when the stream ends. That includes the case
                    // where the filter dropped a failed response, which leaves the previously
                    // stored rate unchanged.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Paging values page and count go to the service as given, with no range check here.
     */
    public Observable<MarketListResult> fetchMarketList(int page, int count, int coin_id, int currency) {
        return pushService.fetchMarketList(page, count, coin_id, currency)
                .subscribeOn(Schedulers.io())
                .filter(marketListResult -> {
                    DebugUtil.debug(TAG, marketListResult.toString());
                    return marketListResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseWebResult> cancelBuy(int push_id) {
        return pushService.cancelBuy(push_id)
                .subscribeOn(Schedulers.io())
                .filter(baseWebResult -> {
                    DebugUtil.debug(TAG, baseWebResult.toString());
                    return baseWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SaleInfoListResult> getSaleInfo(int push_id) {
        return pushService.getSaleInfo(push_id)
                .subscribeOn(Schedulers.io())
                .filter(saleInfoListResult -> {
                    DebugUtil.debug(TAG, saleInfoListResult.toString());
                    return saleInfoListResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * price, number and amount are sent as separate values. This method neither derives amount
     * from price and number nor checks that they agree.
     */
    public Observable<BaseWebResult> pushSale(int coin_id, double price, double number, String pin_code,
                                              String trading_pwd, int set_currency, int assoc_push_id, double amount) {
        return pushService.pushSale(coin_id, price, number, pin_code, trading_pwd, set_currency, assoc_push_id, amount)
                .subscribeOn(Schedulers.io())
                .filter(baseWebResult -> {
                    DebugUtil.debug(TAG, baseWebResult.toString());
                    return baseWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A reduced form of pushSale that sends no coin_id, price or pin_code.
     */
    public Observable<BaseWebResult> pushAppSale(double number, String trading_pwd, int set_currency, int assoc_push_id, double amount) {
        return pushService.pushAppSale(number,trading_pwd,set_currency,assoc_push_id,amount)
                .subscribeOn(Schedulers.io())
                .filter(baseWebResult -> {
                    DebugUtil.debug(TAG, baseWebResult.toString());
                    return baseWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseWebResult> buy(int uid, int coin_id, int set_currency, double number, double price, double amount) {
        return pushService.buy(uid, coin_id, set_currency, number, price, amount)
                .subscribeOn(Schedulers.io())
                .filter(baseWebResult -> {
                    DebugUtil.debug(TAG, baseWebResult.toString());
                    return baseWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PushTradeResult> fetchTradeRecordList(int uid, int type, int status, int page, int count) {
        return pushService.fetchTradeRecordList(uid, type, status, page, count)
                .subscribeOn(Schedulers.io())
                .filter(pushTradeResult -> {
                    DebugUtil.debug(TAG, pushTradeResult.toString());
                    return pushTradeResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This chain has no subscribeOn, so the thread the request runs on depends on the Observable
     * returned by pushService and on the subscribing thread. Results are still filtered and
     * delivered on the main thread.
     */
    public Observable<QuotationResult> fetchQuotation(int market, int page) {
        return pushService.fetchQuotation(market, page)
                .filter(quotationResult -> {
                    DebugUtil.debug(TAG, quotationResult.toString());
                    return quotationResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
