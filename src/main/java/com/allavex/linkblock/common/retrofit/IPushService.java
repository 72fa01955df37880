package com.allavex.linkblock.common.retrofit;

import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.CoinListResult;
import com.allavex.linkblock.common.modle.result.push.MarketListResult;
import com.allavex.linkblock.common.modle.result.push.PushTradeResult;
import com.allavex.linkblock.common.modle.result.push.QuotationResult;
import com.allavex.linkblock.common.modle.result.push.RateResult;
import com.allavex.linkblock.common.modle.result.push.SaleInfoListResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 推送相关接口
 */

public interface IPushService {

    /**
     * 获取币种信息
     *
     * @param type 币种类型。1：BTC，2：UBC
     */
    @GET("/api/direct/push/quotation")
    Observable<QuotationResult> fetchQuotation(int type);

    /**
     * 获取买入/卖出交易记录
     *
     * @param page             第几页
     * @param limit            每页条数
     * @param tradePwdSwitcher 交易密码开关，0 关闭交易密码，1 打开交易密码
     * @param listType         列表显示类型。1 发布的交易规则（卖出交易）2 接单（买入交易）
     * @param pushCoin         挂价币。1：BTC，2：UBC
     */
    @GET("/api/push/list")
    Observable<PushTradeResult> fetchTradeRecordList(
            int page,
            int limit,
            int tradePwdSwitcher,
            int listType,
            int pushCoin);

    /**
     * 直推 - 获取比例
     *
     * @param pushCoin 直推币种  1: BTC, 2:UBC',
     */
    @GET("api/push/get_rate")
    Observable<RateResult> getRate(int pushCoin);

    /**
     * 直推 - 获取当前交易的币以及可卖出数量
     *
     * @param pushCoin 直推币种  1: BTC, 2:UBC',
     */
    @GET("api/push/get_sale")
    Observable<SaleInfoListResult> getSaleInfo(int pushCoin);

    /**
     * 直推 - 提交卖出规则
     *
     * @param pushCoin       直推币种ID  1: BTC, 2:UBC
     * @param currentPrice   当前价格
     * @param count          提交数量
     * @param payType        付款方式 1: 支付宝 2:微信 3:银行卡
     * @param totalAmount    总金额
     * @param totalQuantity  当前商家可以出售的总数量
     * @param speciSymbol    交易密码
     * @param userSymbol     交易员编号
     */
    @POST("api/push/sale")
    Observable<BaseWebResult> pushSale(
            int pushCoin,
            double currentPrice,
            double count,
            String userSymbol,
            String speciSymbol,
            int payType,
            int totalAmount,
            double totalQuantity
    );

    /**
     * 直推 - App提交直推规则
     *
     * @param currentPrice   当前价格
     * @param count          挂价数量
     * @param payType        付款方式 1: 支付宝 2:微信 3:银行卡
     * @param totalAmount    总数
     */
    @POST("api/push/sale_app")
    Observable<BaseWebResult> pushAppSale(
            double currentPrice,
            String userSymbol,
            int count,
            int payType,
            double totalAmount);

    /**
     * 直推 - 买入
     *
     * @param pushCoin         直推币种  1: BTC, 2:UBC
     * @param totalAmount      订单总金额
     * @param purchaseCount    购买数量
     * @param currentPrice     当前价格
     * @param ruleID           卖出规则ID
     * @param disposableToken  一次令牌
     */
    @POST("/api/push/buy")
    Observable<BaseWebResult> buy(
            int pushCoin,
            int totalAmount,
            int purchaseCount,
            double currentPrice,
            double ruleID,
            double disposableToken);

    /**
     * 直推 - 取消交易
     *
     * @param orderId 订单ID
     */
    @POST("api/push/buy_cancel")
    Observable<BaseWebResult> cancelBuy(int orderId);

    /**
     * 取回交易币种列表
     * @param type 列表显示类型，1，已发布的交易规则；2，接单
     */
    @GET("api/push/coin_list")
    Observable<CoinListResult> fetchCoinList(int type);

    /**
     * 获取平台出币市场列表
     * @param page 第几页
     * @param limit 每页条数
     * @param transferPwdSwitch 交易密码开关。0 关闭交易密码，1 打开交易密码
     * @param pushCoinType 直推币种
     */
    @GET("api/push/market_list")
    Observable<MarketListResult> fetchMarketList(
            int page,
            int limit,
            int transferPwdSwitch,
            int pushCoinType
    );
}
