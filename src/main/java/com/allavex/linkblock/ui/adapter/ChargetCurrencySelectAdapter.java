/*
 * Shows charge address entries as currency_rv_item rows, each with a coin name looked up from the
 * entry's currency and a status icon, and reports which entry was tapped. onBindViewHolder gives
 * every row a click listener that pushes its entry into one shared subject, and callers receive
 * those taps through getClickObservable. The adapter keeps the caller's list by reference and
 * reads it on each bind and count.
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
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.modle.result.ChargeAddressWebResult;
import com.allavex.linkblock.common.util.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class ChargetCurrencySelectAdapter extends RecyclerView.Adapter<ChargetCurrencySelectAdapter.ChargeCurrencyViewHolder> {

    /**
     * One subject serves every row; it emits a tap only to observers subscribed at that moment, so
     * taps made before a subscription are not replayed.
     */
    private PublishSubject<ChargeAddressWebResult.ChargeAddressVo>   onClickSubject  = PublishSubject.create();

    private Context mContext;
    private List<ChargeAddressWebResult.ChargeAddressVo> chargeAddressVoList;

    public ChargetCurrencySelectAdapter(List<ChargeAddressWebResult.ChargeAddressVo> chargeAddressVoList, Context mContext) {
        this.chargeAddressVoList = chargeAddressVoList;
        this.mContext = mContext;
    }

    @Override
    public ChargeCurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChargeCurrencyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.currency_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChargeCurrencyViewHolder holder, int position) {
        ChargeAddressWebResult.ChargeAddressVo chargeAddressVo = chargeAddressVoList.get(position);

        holder.coinNameTv.setText(CoinHelper.getCoinNameById(chargeAddressVo.getCurrency()));
        // Balance and status text are hidden and the icon shown on every bind, so each row looks
        // the same whatever entry the recycled view held before.
        holder.balanceTv.setVisibility(View.GONE);
        holder.statusTv.setVisibility(View.GONE);
        holder.statusIv.setVisibility(View.VISIBLE);


        // Setting the listener replaces any one the recycled view carried, and the lambda captures
        // this bind's entry, so a tap emits the entry now shown.
        holder.itemView.setOnClickListener(l -> onClickSubject.onNext(chargeAddressVo));
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so onBindViewHolder is never asked to index
        // into a null list.
        return CollectionUtil.isEmpty(chargeAddressVoList) ? 0 : chargeAddressVoList.size();
    }

    public static class ChargeCurrencyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_name_tv)
        TextView coinNameTv;

        @BindView(R.id.balance_tv)
        TextView balanceTv;

        @BindView(R.id.status_tv)
        TextView statusTv;

        @BindView(R.id.status_iv)
        ImageView statusIv;

        private ChargeCurrencyViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView through the matching view binding, so
            // they are set before the first bind.
            ButterKnife.bind(this, itemView);
        }
    }

    public Observable<ChargeAddressWebResult.ChargeAddressVo> getClickObservable() {
        // hide() hands out the subject as a plain Observable, so subscribers can listen but cannot
        // push items into it.
        return onClickSubject.hide();
    }

}
