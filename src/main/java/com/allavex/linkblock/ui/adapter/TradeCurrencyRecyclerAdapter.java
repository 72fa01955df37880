/*
 * Shows PushCoinVo entries as rows of currency_rv_item and reports taps on pushable coins through
 * an RxJava stream. onBindViewHolder sets the coin name. It then chooses between a status text and
 * a status icon according to getIsPush, and attaches a click listener only when the icon is shown.
 * Clicks are pushed into a PublishSubject, and getClickObservable exposes that subject to
 * subscribers as a plain Observable.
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
import com.allavex.linkblock.common.modle.result.push.vo.PushCoinVo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class TradeCurrencyRecyclerAdapter extends RecyclerView.Adapter<TradeCurrencyRecyclerAdapter.CurrencyViewHolder> {
    private Context mContext;
    private List<PushCoinVo> mPushCoinVoList;
    /**
     * Shared by all rows, so a single subscription receives clicks from every pushable item; a
     * subscriber sees only clicks made after it subscribes.
     */
    private PublishSubject<PushCoinVo> onClickSubject = PublishSubject.create();

    public TradeCurrencyRecyclerAdapter(Context context, List<PushCoinVo> pushCoinVoList) {
        mContext = context;
        mPushCoinVoList = pushCoinVoList;
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrencyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.currency_rv_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, int position) {
        // The list is not null-checked here, which is safe only because a null list makes
        // getItemCount return zero and no row is bound.
        final PushCoinVo pushCoinVo = mPushCoinVoList.get(position);
        holder.coinNameTv.setText(pushCoinVo.getCoinName());
        // Only 0 selects the text state; any other value, for example 1 or 2, shows the icon and
        // makes the row clickable.
        if (pushCoinVo.getIsPush() == 0) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.statusIv.setVisibility(View.GONE);
            // a recycled holder may still carry the listener of a previously bound item
            holder.itemView.setOnClickListener(null);
        } else {
            holder.statusTv.setVisibility(View.GONE);
            holder.statusIv.setVisibility(View.VISIBLE);
            // The lambda captures this row's PushCoinVo, so a tap emits the item that was bound to
            // the row, not whatever sits at that position later.
            holder.itemView.setOnClickListener(l -> onClickSubject.onNext(pushCoinVo));
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, which also keeps onBindViewHolder from reading it.
        return mPushCoinVoList == null ? 0 : mPushCoinVoList.size();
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

    public Observable<PushCoinVo> getClickObservable() {
        // hide() keeps callers from casting back to the subject and calling onNext themselves.
        return onClickSubject.hide();
    }
}
