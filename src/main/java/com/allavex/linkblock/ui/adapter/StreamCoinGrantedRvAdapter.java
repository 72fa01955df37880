/*
 * Shows CoinStreamVo records in a RecyclerView, one row per record, each row inflated from
 * stream_coin_granted_rv_item. onCreateViewHolder inflates a row and wraps it in an
 * InvestViewHolder, whose constructor binds the TextViews through ButterKnife. onBindViewHolder
 * then fills those views from the record at the row's position. The list is shared by reference
 * with whoever supplied it, through the constructor or setVos, and a null list gives zero rows.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.modle.vo.CoinStreamVo;

import java.util.ArrayList;
import java.util.List;

public class StreamCoinGrantedRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CoinStreamVo> mCoinStreamVos = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    public StreamCoinGrantedRvAdapter(Context context, List<CoinStreamVo> mCoinStreamVos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        // Keeps the caller's list rather than a copy, so the empty ArrayList from the field
        // initializer is always replaced here, possibly by null.
        this.mCoinStreamVos = mCoinStreamVos;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvestViewHolder(mLayoutInflater.inflate(R.layout.stream_coin_granted_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvestViewHolder) {
            final InvestViewHolder coinViewHolder = (InvestViewHolder) holder;
            CoinStreamVo coinStreamVo = getItem(position);
            // A null entry leaves every view in the row unchanged, so a recycled row keeps the
            // text of the item it showed before.
            if (coinStreamVo != null) {
                coinViewHolder.mCoinNameTv.setText(coinStreamVo.getName());
                coinViewHolder.mTimeTv.setText(coinStreamVo.getCreateTime());
                coinViewHolder.mGrantedAmountTv.setText(String.valueOf(coinStreamVo.getCoinAmount()));
                coinViewHolder.mGrantedCoinNameTv.setText(coinStreamVo.getCoinName());
                coinViewHolder.mInvestAmountTv.setText(String.valueOf(coinStreamVo.getInvestedAmount()));
                // The invested currency is stored as an id and is turned into a display name
                // through CoinHelper, while the granted coin name is already text on the record.
                coinViewHolder.mInvestCoinNameTv.setText(CoinHelper.getCoinNameById(coinStreamVo.getCurrency()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached while the list is
        // null.
        return mCoinStreamVos == null ? 0 : mCoinStreamVos.size();
    }

    /**
     * Returns null only for a null list; a position outside the list throws from List.get, which
     * is avoided as long as getItemCount reflects the current list.
     */
    private CoinStreamVo getItem(int position) {
        return mCoinStreamVos == null ? null : mCoinStreamVos.get(position);
    }

    /**
     * Only swaps the reference; the RecyclerView redraws only after the caller notifies the
     * adapter of the change.
     */
    public void setVos(List<CoinStreamVo> coins) {
        mCoinStreamVos = coins;
    }


    static class InvestViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.coin_name_tv)
        TextView mCoinNameTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.granted_amount_tv)
        TextView mGrantedAmountTv;
        @BindView(R.id.granted_coin_name_tv)
        TextView mGrantedCoinNameTv;
        @BindView(R.id.invest_amount_tv)
        TextView mInvestAmountTv;
        @BindView(R.id.invest_coin_name_tv)
        TextView mInvestCoinNameTv;

        InvestViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields by looking up each id in itemView; this must finish
            // before onBindViewHolder writes to them.
            ButterKnife.bind(this, itemView);
        }
    }
}
