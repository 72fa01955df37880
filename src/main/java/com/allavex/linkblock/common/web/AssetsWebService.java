/*
 * Singleton that wraps the asset endpoints of the web API as RxJava streams for the UI. Each
 * request method takes the matching call from an AssetsWebServiceImpl built for
 * ConfigSetting.SAMPLE_HOST and subscribes it on the io scheduler. It then logs each result, keeps
 * only those whose error code is 0, and delivers them on the main thread. A result with any other
 * code is dropped, so the subscriber gets no onNext for it and no error. getCoinIdNameMap
 * subscribes by itself and copies each coin's name, withdraw fee and withdraw limit into
 * CoinHelper by coin id.
 */
package com.allavex.linkblock.common.web;

import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.helper.CoinHelper;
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
import com.allavex.linkblock.common.modle.vo.CoinVo;
import com.allavex.linkblock.common.retrofit.IAssetsWebService;
import com.allavex.linkblock.common.retrofit.impl.AssetsWebServiceImpl;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AssetsWebService extends BaseWebService {
    /**
     * Log tag for every result logged in this class.
     */
    protected static final String TAG = "AssetsWebService";
    /**
     * Set once in the private constructor and shared by all requests.
     */
    private IAssetsWebService assetsService;

    private AssetsWebService() {
        // Every asset call uses ConfigSetting.SAMPLE_HOST as its base, so changing that setting
        // redirects all of them.
        assetsService = new AssetsWebServiceImpl(ConfigSetting.SAMPLE_HOST);
    }

    public static AssetsWebService getInstance() {
        // Every caller shares one instance, and so one service object.
        return Inner.INSTANCE;
    }

    public Observable<AssetsWebResult> listStreams() {
        // The call is subscribed on the io scheduler, and the filter runs before observeOn moves
        // delivery to the main thread.
        return assetsService.listStreams()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<AssetsWebResult>() {
                    @Override
                    public boolean test(AssetsWebResult assetsWebResult) throws Exception {
                        // The whole result is logged through toString before the check, so
                        // rejected responses also appear in the log.
                        DebugUtil.debug(TAG, assetsWebResult.toString());
                        // Only code 0 passes; a result with any non-zero code is dropped, and the
                        // caller's onNext never runs for it.
                        return assetsWebResult.getErrorCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AssetsInvestRecordResult> investRecords() {
        // Invest records follow the same subscribe, log, filter and main-thread steps as
        // listStreams.
        return assetsService.investRecords()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<AssetsInvestRecordResult>() {
                    @Override
                    public boolean test(AssetsInvestRecordResult investRecordResult) throws Exception {
                        DebugUtil.debug(TAG, investRecordResult.toString());
                        return investRecordResult.getErrorCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<CoinsWebResult> coinIdNameMap() {
        // Private: its result is consumed only by getCoinIdNameMap.
        return assetsService.coinIdNameMap()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<CoinsWebResult>() {
                    @Override
                    public boolean test(CoinsWebResult coinsWebResult) throws Exception {
                        DebugUtil.debug(TAG, coinsWebResult.toString());
                        return coinsWebResult.getErrorCode() == 0;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    public void getCoinIdNameMap(){
        // Goes through getInstance, which returns the same object as this. Nothing is returned, so
        // the caller cannot observe or dispose of this request. Values reach CoinHelper in onNext
        // on the main thread.
        AssetsWebService.getInstance().coinIdNameMap().subscribe(new BaseObserver<CoinsWebResult>() {
            @Override
            public void onNext(CoinsWebResult coinsWebResult) {
                List<CoinVo> coinVos = coinsWebResult.getCoinList();
                // All three values come from the same CoinVo and are stored under that coin's id.
                for (CoinVo coinVo : coinVos){
                    CoinHelper.setCoinNameWithId(coinVo.getId(), coinVo.getCoinName());
                    CoinHelper.setWithdrawFeeWithId(coinVo.getId(), coinVo.getWithdrawFee());
                    CoinHelper.setWithdrawLimitAmountWithId(coinVo.getId(), coinVo.getWithdrawAmountLimit());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to BaseObserver's handling, and no CoinHelper value is set in that
                // case.
                super.onError(e);
            }

            // Nothing to do on completion, because all the work happens per item in onNext.
            @Override
            public void onComplete() { }
        });
    }

    public Observable<BalanceRecordWebResult> balanceRecords() {
        // Balance records, logged, filtered on code 0 and delivered on the main thread like the
        // other requests.
        return assetsService.balanceRecords()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<BalanceRecordWebResult>() {
                    @Override
                    public boolean test(BalanceRecordWebResult balanceRecordWebResult) throws Exception {
                        DebugUtil.debug(TAG, balanceRecordWebResult.toString());
                        return balanceRecordWebResult.getErrorCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WithdrawRecordWebResult> withdrawRecords() {
        // Withdraw records use the same pipeline and the getErrorCode check.
        return assetsService.withdrawRecords()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<WithdrawRecordWebResult>() {
                    @Override
                    public boolean test(WithdrawRecordWebResult withdrawRecordWebResult) throws Exception {
                        DebugUtil.debug(TAG, withdrawRecordWebResult.toString());
                        return withdrawRecordWebResult.getErrorCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ChargeRecordWebResult> chargeRecords() {
        // Charge records use the same pipeline and the getErrorCode check.
        return assetsService.chargeRecords()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<ChargeRecordWebResult>() {
                    @Override
                    public boolean test(ChargeRecordWebResult chargeRecordWebResult) throws Exception {
                        DebugUtil.debug(TAG, chargeRecordWebResult.toString());
                        return chargeRecordWebResult.getErrorCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ChargeAddressWebResult> chargeAddresses() {
        // Charge addresses use the same pipeline, and only code 0 results reach the subscriber.
        return assetsService.chargeAddresses()
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<ChargeAddressWebResult>() {
                    @Override
                    public boolean test(ChargeAddressWebResult chargeAddressWebResult) throws Exception {
                        DebugUtil.debug(TAG, chargeAddressWebResult.toString());
                        return chargeAddressWebResult.getErrorCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AssetsStreamWebResult> assetsStream(int pageIndex, int count, String currency){
        // Paged request: pageIndex, count and currency go to the service unchanged, with no range
        // check here.
        return assetsService.assetsStream(pageIndex, count, currency)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<AssetsStreamWebResult>() {
                    @Override
                    public boolean test(AssetsStreamWebResult assetsStreamWebResult) throws Exception {
                        DebugUtil.debug(TAG, assetsStreamWebResult.toString());
                        return assetsStreamWebResult.getErrorCode() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WithdrawAddressWebResult> getWithdrawAddressList(int currency){
        return assetsService.getWithdrawAddressList(currency)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<WithdrawAddressWebResult>() {
                    @Override
                    public boolean test(WithdrawAddressWebResult withdrawAddressWebResult) throws Exception {
                        DebugUtil.debug(TAG, withdrawAddressWebResult.toString());
                        // This result type exposes its code as getError_code rather than
                        // getErrorCode, but the rule is the same: only 0 passes.
                        return withdrawAddressWebResult.getError_code() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WithdrawAddressWebResult> addWithdrawAddress(int currency, String descr, String address){
        // A non-zero code means the subscriber gets nothing, so a refused add and an add with no
        // response look the same to the caller.
        return assetsService.addWithdrawAddress(currency, descr, address)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<WithdrawAddressWebResult>() {
                    @Override
                    public boolean test(WithdrawAddressWebResult withdrawAddressWebResult) throws Exception {
                        DebugUtil.debug(TAG, withdrawAddressWebResult.toString());
                        return withdrawAddressWebResult.getError_code() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WithdrawAddressWebResult> deleteWithdrawAddress(int addressId){
        // Deletes by address id; success shows only as an onNext carrying a code 0 result.
        return assetsService.deleteWithdrawAddress(addressId)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<WithdrawAddressWebResult>() {
                    @Override
                    public boolean test(WithdrawAddressWebResult withdrawAddressWebResult) throws Exception {
                        DebugUtil.debug(TAG, withdrawAddressWebResult.toString());
                        return withdrawAddressWebResult.getError_code() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseWebResult> applyWithdraw(int coinId, String coinName, double balance, double amount, int addressId, String pinCode){
        // All six arguments, including the PIN code and the balance, go straight to the service
        // without any check here.
        return assetsService.applyWithdraw(coinId, coinName, balance, amount, addressId, pinCode)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<BaseWebResult>() {
                    @Override
                    public boolean test(BaseWebResult baseWebResult) throws Exception {
                        DebugUtil.debug(TAG, baseWebResult.toString());
                        // BaseWebResult also uses getError_code, and only code 0 reaches the
                        // subscriber.
                        return baseWebResult.getError_code() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Holder class whose static field is initialized on first access, so the single instance is
     * created lazily and only once.
     */
    private static class Inner{
        private static AssetsWebService INSTANCE = new AssetsWebService();
    }

}
