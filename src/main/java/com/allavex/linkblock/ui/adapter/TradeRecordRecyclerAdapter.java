/*
 * Shows trade records in a RecyclerView, one row per PushTradeVo, using the holder and binding
 * class for the row's views. onCreateViewHolder inflates a row and onBindViewHolder fills it: a
 * short creation time, type-specific labels and amounts, and a coloured status text. The list is
 * held by reference; setPushTradeVoList only swaps it, and nothing here calls a notify method, so
 * callers must refresh the view themselves.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.constant.Status;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.result.push.vo.PushTradeVo;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TradeRecordRecyclerAdapter extends RecyclerView.Adapter<TradeRecordRecyclerAdapter.TradeRecordHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount reports zero rows for a null or empty list.
     */
    private List<PushTradeVo> mPushTradeVoList;

    public List<PushTradeVo> getPushTradeVoList() {
        return mPushTradeVoList;
    }

    /**
     * Replaces the reference only; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setPushTradeVoList(List<PushTradeVo> pushTradeVoList) {
        mPushTradeVoList = pushTradeVoList;
    }

    public TradeRecordRecyclerAdapter(Context context, List<PushTradeVo> pushTradeVoList) {
        mContext = context;
        mPushTradeVoList = pushTradeVoList;
    }

    @Override
    public TradeRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets layout params from the parent while the
        // RecyclerView itself adds it.
        return new TradeRecordHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.trade_history_record_rv_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TradeRecordHolder holder, int position) {
        PushTradeVo pushTradeVo = mPushTradeVoList.get(position);
        // coinName labels quantities and buyCoinName labels prices and totals in the cells below.
        String coinName = CoinHelper.getCoinNameById(pushTradeVo.getCoin_id());
        String buyCoinName = CoinHelper.getCoinNameById(pushTradeVo.getCurrency());

        // Stays empty when parsing fails, so the time cell is blank instead of the bind aborting.
        String showDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(pushTradeVo.getCreate_time());
            // Date.getMonth is zero-based, hence the +1; the year and seconds are dropped, giving
            // two-digit month/day hour:minute.
            showDate = String.format("%02d/%02d %02d:%02d",
                                     date.getMonth() + 1, date.getDate(),
                                     date.getHours(), date.getMinutes());
        } catch (ParseException e) {
            DebugUtil.exception(e);
        }

        // Sale rows fill four cells and hide extraPartLl; buy rows fill all six cells and show it.
        if (pushTradeVo.getType() == Status.STATUS_SALE) {
            holder.tradeTitleTv.setText("卖出" + coinName);
            holder.oneTitleTv.setText("时间");
            holder.oneContentTv.setText(showDate);

            holder.twoTitleTv.setText("成交数量(" + coinName + ")");
            holder.twoContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getComplete_number()));

            holder.threeTitleTv.setText("成交总额(" + buyCoinName + ")");
            holder.threeContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getAmount()));

            holder.fourTitleTv.setText("价格(" + buyCoinName + ")");
            holder.fourContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getPrice()));
            // Visibility is set in both branches because a recycled holder may still carry the
            // other type's visibility.
            holder.extraPartLl.setVisibility(View.GONE);
        } else if (pushTradeVo.getType() == Status.STATUS_BUY) {
            holder.tradeTitleTv.setText("求购" + coinName);
            holder.oneTitleTv.setText("时间");
            holder.oneContentTv.setText(showDate);

            holder.twoTitleTv.setText("总数量(" + coinName + ")");
            holder.twoContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getNumber()));

            holder.threeTitleTv.setText("总金额(" + buyCoinName + ")");
            holder.threeContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getAmount()));

            holder.fourTitleTv.setText("成交数量(" + coinName + ")");
            holder.fourContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getComplete_number()));

            holder.fiveTitleTv.setText("价格(" + buyCoinName + ")");
            holder.fiveContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getPrice()));

            holder.sixTitleTv.setText("未成交数量(" + coinName + ")");
            // Unfilled quantity is derived, not read: for number 10 and complete_number 4 the cell
            // shows the formatted 6.
            holder.sixContentTv.setText(NumberHelper.formatDouble(pushTradeVo.getNumber() - pushTradeVo.getComplete_number()));
            holder.extraPartLl.setVisibility(View.VISIBLE);
        }

        // Status codes: 0 in progress and 1 cancelled share the sub_content colour; 2 completed
        // gets a fixed green.
        if (pushTradeVo.getStatus() == 0) {
            holder.statusTv.setText("进行中");
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.sub_content));
        } else if (pushTradeVo.getStatus() == 2) {
            holder.statusTv.setText("已完成");
            holder.statusTv.setTextColor(Color.parseColor("#65B731"));
        } else if (pushTradeVo.getStatus() == 1) {
            holder.statusTv.setText("已撤销");
            holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.sub_content));
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so an adapter built with a null list shows nothing instead of failing.
        return CollectionUtil.isEmpty(mPushTradeVoList) ? 0 : mPushTradeVoList.size();
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    public static class TradeRecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.trade_title_tv)
        TextView tradeTitleTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.one_content_tv)
        TextView oneContentTv;
        @BindView(R.id.two_content_tv)
        TextView twoContentTv;
        @BindView(R.id.three_content_tv)
        TextView threeContentTv;
        @BindView(R.id.four_content_tv)
        TextView fourContentTv;
        @BindView(R.id.five_content_tv)
        TextView fiveContentTv;
        @BindView(R.id.six_content_tv)
        TextView sixContentTv;
        @BindView(R.id.one_title_tv)
        TextView oneTitleTv;
        @BindView(R.id.two_title_tv)
        TextView twoTitleTv;
        @BindView(R.id.three_title_tv)
        TextView threeTitleTv;
        @BindView(R.id.four_title_tv)
        TextView fourTitleTv;
        @BindView(R.id.five_title_tv)
        TextView fiveTitleTv;
        @BindView(R.id.six_title_tv)
        TextView sixTitleTv;
        @BindView(R.id.extra_part_ll)
        LinearLayout extraPartLl;

        public TradeRecordHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; must run before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
