/*
 * Shows a list of VIP offers in a RecyclerView and reports taps on each offer's buy button as an
 * RxJava stream. onCreateViewHolder inflates vip_info_rv_item. onBindViewHolder fills the texts
 * from one VipInfoVo, picks a background and icon by goods mode, and asks buildSellTime for the
 * daily sale window. Every button click is pushed into one shared PublishSubject that callers read
 * through getBuyObserable. setVipInfoVoList only swaps the list reference, so the rows change only
 * when the caller notifies the adapter.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.result.VipInfoVo;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VipInfoRecyclerAdapter extends RecyclerView.Adapter<VipInfoRecyclerAdapter.VipInfoViewHolder> {

    private Context mContext;

    private List<VipInfoVo> mVipInfoVoList;

    /**
     * One subject shared by all rows. Each emission is the VipInfoVo whose buy button was tapped.
     */
    private PublishSubject<VipInfoVo> publishSubject = PublishSubject.create();

    public VipInfoRecyclerAdapter(Context mContext, List<VipInfoVo> mVipInfoVoList) {
        this.mContext = mContext;
        this.mVipInfoVoList = mVipInfoVoList;
    }

    public List<VipInfoVo> getVipInfoVoList() {
        return mVipInfoVoList;
    }

    public void setVipInfoVoList(List<VipInfoVo> mVipInfoVoList) {
        this.mVipInfoVoList = mVipInfoVoList;
    }

    @Override
    public VipInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipInfoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vip_info_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VipInfoViewHolder holder, int position) {
        final VipInfoVo vipInfoVo = mVipInfoVoList.get(position);
        holder.mVipStateTv.setText(vipInfoVo.getGoodsName());
        // Example: totalLb 50000 gives 50000 / 10000.0 = 5.0 (units of 万), and investServiceFee 85
        // gives 8.5 for the "折" discount. Both values go through NumberHelper.formatDouble before
        // display.
        holder.mVipDiscount1Tv.setText(NumberHelper.formatDouble(vipInfoVo.getTotalLb() / 10000.0) + "万个LB/项目投资折扣" + NumberHelper.formatDouble(vipInfoVo.getInvestServiceFee() / 10.0) + "折");
        holder.mVipDiscount2Tv.setText("PUSH折扣" + NumberHelper.formatDouble(vipInfoVo.getPushServiceFee() / 10.0) + "折/专属优质项目");
        holder.mLbAmountTv.setText("1ETH=" + NumberHelper.formatDouble(vipInfoVo.getLbRatio()) + "LB");
        // Displays remaining over total shares, e.g. "(剩余3/10份)" for totalLeft 3 and total 10.
        holder.mVipAmountTv.setText("(剩余" + vipInfoVo.getTotalLeft() + "/" + vipInfoVo.getTotal() + "份)");

        holder.mSellTimeTv.setText(buildSellTime(vipInfoVo));
        // A new click subscription is made on every bind, capturing the VipInfoVo of that bind.
        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // emits once.
        RxView.clicks(holder.mBuyBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        publishSubject.onNext(vipInfoVo);
                    }
                });

        // Mode 1 is platinum, 2 diamond, 3 super and 4 gold; any other value falls back to the
        // gold look.
        switch (vipInfoVo.getGoodsMode()){
            case 1:
                holder.mRootLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.platinum_vip_info_bg));
                holder.mVipStateIv.setImageResource(R.mipmap.icon_vip_platinum);
                break;
            case 2:
                holder.mRootLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.diamond_vip_info_bg));
                holder.mVipStateIv.setImageResource(R.mipmap.icon_vip_diamond);
                break;
            case 3:
                holder.mRootLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.super_vip_info_bg));
                holder.mVipStateIv.setImageResource(R.mipmap.icon_vip_super);
                break;
            case 4:
                holder.mRootLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gold_vip_info_bg));
                holder.mVipStateIv.setImageResource(R.mipmap.icon_vip_gold);
                break;
            default:
                holder.mRootLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gold_vip_info_bg));
                holder.mVipStateIv.setImageResource(R.mipmap.icon_vip_gold);
                break;

        }

    }

    /**
     * Parses both time strings as "yyyy-MM-dd HH:mm:ss" and keeps only hour and minute. For
     * example, a start at 08:30:00 and an end at 22:00:00 give "购买时间：每天 08:30-22:00". If either
     * string fails to parse, the exception is logged and an empty string is returned, so the row
     * shows no time.
     */
    private String buildSellTime(VipInfoVo vipInfoVo){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String buySellTime = "";
        try {
            Date startDate = sdf.parse(vipInfoVo.getStartTimeOfDay());
            Date endDate = sdf.parse(vipInfoVo.getEndTimeOfDay());

            buySellTime = String.format(Locale.CHINA,"购买时间：每天 %02d:%02d-%02d:%02d",startDate.getHours(),startDate.getMinutes(),endDate.getHours(),endDate.getMinutes());

        } catch (ParseException e) {
            DebugUtil.exception(e);
        }
        return buySellTime;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 0 rows, so onBindViewHolder is never asked to index a
        // null list.
        return CollectionUtil.isEmpty(mVipInfoVoList)?0:mVipInfoVoList.size();
    }

    public Observable<VipInfoVo> getBuyObserable(){
        // hide() exposes the subject only as an Observable, so subscribers cannot push values into
        // it.
        return publishSubject.hide();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and must not be read before it
     * returns.
     */
    static class VipInfoViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.root_ll)
        LinearLayout mRootLl;
        @BindView(R.id.vip_state_iv)
        ImageView mVipStateIv;
        @BindView(R.id.vip_state_tv)
        TextView mVipStateTv;
        @BindView(R.id.vip_discount1_tv)
        TextView mVipDiscount1Tv;
        @BindView(R.id.vip_discount2_tv)
        TextView mVipDiscount2Tv;
        @BindView(R.id.lb_amount_tv)
        TextView mLbAmountTv;
        @BindView(R.id.vip_amount_tv)
        TextView mVipAmountTv;
        @BindView(R.id.buy_btn)
        Button mBuyBtn;
        @BindView(R.id.sell_time_tv)
        TextView mSellTimeTv;

        public VipInfoViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
