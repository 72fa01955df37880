package com.allavex.linkblock.common.retrofit;

import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.CoinListResult;
import com.allavex.linkblock.common.modle.result.push.MarketListResult;
import com.allavex.linkblock.common.modle.result.push.PushTradeResult;
import com.allavex.linkblock.common.modle.result.push.QuotationResult;
import com.allavex.linkblock.common.modle.result.push.RateResult;
import com.allavex.linkblock.common.modle.result.push.SaleInfoListResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 推送相关接口
 */

public interface IPushService {

    /**
     * 获取币种信息
     *
     * @param market 计价币种ID
     * @param page 第几页
     */
    @GET("/api/direct/push/quotation")
    Observable<QuotationResult> fetchQuotation(@Query("market") int market, @Query("page") int page);

    /**
     * 获取买入/卖出交易记录
     *
     * @param uid    用户ID
     * @param type   记录类型。0 求购，1 卖出，-1 全部
     * @param status 状态。0 进行中，1 已撤回，2 已完成，-1 全部
     * @param page   第几页
     * @param count  每页条数
     */
    @GET("/api/push/list")
    Observable<PushTradeResult> fetchTradeRecordList(
            @Query("uid") int uid,
            @Query("type") int type,
            @Query("status") int status,
            @Query("page") int page,
            @Query("count") int count);

    /**
     * 直推 - 获取比例
     *
     * @param currency 币种ID
     */
    @GET("api/push/get_rate")
    Observable<RateResult> getRate(@Query("currency") int currency);

    /**
     * 直推 - 获取当前交易的币以及可卖出数量
     *
     * @param pushId 求购ID
     */
    @GET("api/push/get_sale")
    Observable<SaleInfoListResult> getSaleInfo(@Query("push_id") int pushId);

    /**
     * 直推 - 提交卖出规则
     *
     * @param coinId       直推币种ID
     * @param price        当前价格
     * @param number       提交数量
     * @param pinCode      邮箱验证码
     * @param tradingPwd   交易密码
     * @param setCurrency  计价币种ID
     * @param assocPushId  求购ID
     * @param amount       总金额
     */
    @FormUrlEncoded
    @POST("api/push/sale")
    Observable<BaseWebResult> pushSale(
            @Field("coin_id") int coinId,
            @Field("price") double price,
            @Field("number") double number,
            @Field("pin_code") String pinCode,
            @Field("trading_pwd") String tradingPwd,
            @Field("set_currency") int setCurrency,
            @Field("assoc_push_id") int assocPushId,
            @Field("amount") double amount
    );

    /**
     * 直推 - App提交直推规则
     *
     * @param number       卖出数量
     * @param tradingPwd   交易密码
     * @param setCurrency  计价币种ID
     * @param assocPushId  求购ID
     * @param amount       总金额
     */
    @FormUrlEncoded
    @POST("api/push/sale_app")
    Observable<BaseWebResult> pushAppSale(
            @Field("number") double number,
            @Field("trading_pwd") String tradingPwd,
            @Field("set_currency") int setCurrency,
            @Field("assoc_push_id") int assocPushId,
            @Field("amount") double amount);

    /**
     * 直推 - 买入
     *
     * @param uid          用户ID
     * @param coinId       求购币种ID
     * @param setCurrency  计价币种ID
     * @param number       购买数量
     * @param price        当前价格
     * @param amount       订单总金额
     */
    @FormUrlEncoded
    @POST("/api/push/buy")
    Observable<BaseWebResult> buy(
            @Field("uid") int uid,
            @Field("coin_id") int coinId,
            @Field("set_currency") int setCurrency,
            @Field("number") double number,
            @Field("price") double price,
            @Field("amount") double amount);

    /**
     * 直推 - 取消交易
     *
     * @param pushId 求购ID
     */
    @FormUrlEncoded
    @POST("api/push/buy_cancel")
    Observable<BaseWebResult> cancelBuy(@Field("push_id") int pushId);

    /**
     * 取回交易币种列表
     * @param type 列表显示类型，1，已发布的交易规则；2，接单
     */
    @GET("api/push/coin_list")
    Observable<CoinListResult> fetchCoinList(@Query("type") int type);

    /**
     * 获取平台出币市场列表
     * @param page 第几页
     * @param count 每页条数
     * @param coinId 求购币种ID
     * @param currency 计价币种ID
     */
    @GET("api/push/market_list_app")
    Observable<MarketListResult> fetchMarketList(
            @Query("page") int page,
            @Query("count") int count,
            @Query("coin_id") int coinId,
            @Query("currency") int currency
    );
}
