package com.allavex.linkblock.common.retrofit;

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

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 资产
 */

public interface IAssetsWebService {

    /**
     * 获取资产列表
     */
    @GET("api/user/coin_list")
    Observable<AssetsWebResult> listStreams();

    /**
     * 获取资金流水
     *
     * @param page       页码
     * @param limit      条数
     * @param coinSymbol 币种简称
     */
    @GET("api/user/journals")
    Observable<AssetsStreamWebResult> assetsStream(
            @Query("page") int page,
            @Query("count") int limit,
            @Query("currency") String coinSymbol);

    /**
     * 获取投资记录
     */
    @GET("api/user/invest/records")
    Observable<AssetsInvestRecordResult> investRecords();

    /**
     * 获取币种id name 对应表
     */
    @GET("api/push/transfer_coin_list")
    Observable<CoinsWebResult> coinIdNameMap();

    /**
     * 取币地址管理：获取钱包地址信息
     *
     * @param coinId 币种
     */
    @GET("api/user/withdrawal/addr_list")
    Observable<WithdrawAddressWebResult> getWithdrawAddressList(@Query("currency") int coinId);

    /**
     * 取币地址管理：添加钱包地址信息
     *
     * @param coinId  币种ID
     * @param tag     地址标签
     * @param address 地址
     */
    @POST("api/user/withdrawal/addr")
    Observable<WithdrawAddressWebResult> addWithdrawAddress(@Query("currency") int coinId, @Query("descr") String tag, @Query
            ("addr") String address);

    /**
     * 取币地址管理：删除钱包地址信息
     *
     * @param addressId 钱包地址ID
     */
    @POST("api/user/withdrawal/del_addr")
    Observable<WithdrawAddressWebResult> deleteWithdrawAddress(@Query("addr_id") int addressId);

    /**
     * 申请提现
     *
     * @param coinId   币种ID
     * @param coinName 币种名称
     * @param balance  余额
     * @param amount   数量
     * @param addrId   钱包地址ID
     * @param pinCode  邮箱验证码
     */
    @POST("api/user/withdrawal/apply_new")
    Observable<BaseWebResult> applyWithdraw(
            @Query("coin_id") int coinId,
            @Query("coin_name") String coinName,
            @Query("balance") double balance,
            @Query("amount") double amount,
            @Query("addr_id") int addrId,
            @Query("pin_code") String pinCode);


    /**
     * 提现记录
     */
    @GET("api/user/withdrawal/records")
    Observable<WithdrawRecordWebResult> withdrawRecords();

    /**
     * 充币地址
     */
    @GET("api/user/top_up/addr_new")
    Observable<ChargeAddressWebResult> chargeAddresses();

    /**
     * 充币记录
     */
    @GET("api/user/top_up/records")
    Observable<ChargeRecordWebResult> chargeRecords();

    /**
     * 节点转入记录
     */
    @GET("api/user/withdrawal/records")
    Observable<BalanceRecordWebResult> balanceRecords();
    
}
