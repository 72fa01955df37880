/*
 * Lists balance records as rows with a coin name and a formatted balance, and makes a row tappable
 * only when its transfer flag is nonzero. A tap pushes the bound record into a publish subject,
 * which callers observe through getClickObservable. Rows with flag 0 show the status text and lose
 * any click listener; all other rows show the status icon instead.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.vo.BalanceRecordVo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class CurrencyRecyclerAdapter extends RecyclerView.Adapter<CurrencyRecyclerAdapter.CurrencyViewHolder> {

    /**
     * Shared by all rows; only observers subscribed at the time of a tap receive it.
     */
    private PublishSubject<BalanceRecordVo> onClickSubject = PublishSubject.create();

    private Context mContext;
    private List<BalanceRecordVo> mBalanceRecordVoList;

    public CurrencyRecyclerAdapter(Context context, List<BalanceRecordVo> balanceRecordVoList) {
        mContext = context;
        mBalanceRecordVoList = balanceRecordVoList;
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrencyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.currency_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, int position) {
        BalanceRecordVo balanceRecordVo = mBalanceRecordVoList.get(position);
        holder.coinNameTv.setText(balanceRecordVo.getCoinName());
        // The balance is passed through NumberHelper.formatDouble, so its display format is
        // decided there and not here.
        holder.balanceTv.setText(NumberHelper.formatDouble(balanceRecordVo.getBalance()));

        // Flag 0 marks a record that cannot be tapped; any other value, say 1, takes the else
        // branch and becomes clickable.
        if (balanceRecordVo.getIs_transfer_money() == 0) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.statusIv.setVisibility(View.GONE);
            // a recycled holder may still carry a listener for another item
            holder.itemView.setOnClickListener(null);
        } else {
            holder.statusTv.setVisibility(View.GONE);
            holder.statusIv.setVisibility(View.VISIBLE);

            // The lambda captures the record of this bind, so when the view is rebound for another
            // position, a fresh listener replaces it.
            holder.itemView.setOnClickListener(l -> onClickSubject.onNext(balanceRecordVo));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows; an empty list gives zero through size().
        return mBalanceRecordVoList == null ? 0 : mBalanceRecordVoList.size();
    }

    public static class CurrencyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_name_tv)
        TextView coinNameTv;

        @BindView(R.id.balance_tv)
        TextView balanceTv;

        @BindView(R.id.status_tv)
        TextView statusTv;

        @BindView(R.id.status_iv)
        ImageView statusIv;

        private CurrencyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public Observable<BalanceRecordVo> getClickObservable() {
        // Exposes the subject read-only, so subscribers cannot emit into it.
        return onClickSubject.hide();
    }

}
