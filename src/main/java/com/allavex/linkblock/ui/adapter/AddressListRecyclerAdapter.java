package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.modle.result.WithdrawAddressItem;
import com.allavex.linkblock.common.util.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Saved withdraw addresses. A tap on a row publishes that address; a tap on 删除 publishes the
 * pair (list position, address id). The list itself is changed only by the caller.
 */
public class AddressListRecyclerAdapter extends RecyclerView.Adapter<AddressListRecyclerAdapter.AddressViewHolder> {

    /**
     * Subscribers receive only taps made after they subscribe.
     */
    private PublishSubject<WithdrawAddressItem> onClickSubject = PublishSubject.create();
    private PublishSubject<Pair<Integer, Integer>> onDeleteSubject = PublishSubject.create();

    private Context mContext;
    private List<WithdrawAddressItem> mWithdrawAddressItemList;

    public AddressListRecyclerAdapter(Context context, List<WithdrawAddressItem> withdrawAddressItemList) {
        mContext = context;
        mWithdrawAddressItemList = withdrawAddressItemList;
    }

    /**
     * This only swaps the list. The caller must notify the adapter for the rows to change.
     */
    public void setmWithdrawAddressItemList(List<WithdrawAddressItem> withdrawAddressItemList) {
        mWithdrawAddressItemList = withdrawAddressItemList;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.withdraw_address_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        WithdrawAddressItem withdrawAddressItem = mWithdrawAddressItemList.get(position);
        holder.addressTv.setText(withdrawAddressItem.getAddr());
        holder.descTv.setText(withdrawAddressItem.getDescr());

        // RxView.clicks replaces the view's click listener, so only the latest bind's item is
        // published. throttleFirst drops taps within 500 ms of the first.
        RxView.clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onClickSubject.onNext(withdrawAddressItem));
        RxView.clicks(holder.deleteBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onDeleteSubject.onNext(new Pair<>(position, withdrawAddressItem.getId())));
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.isEmpty(mWithdrawAddressItemList) ? 0 : mWithdrawAddressItemList.size();
    }

    public Observable<WithdrawAddressItem> getClickObservable() {
        // hide() keeps callers from emitting into the subject.
        return onClickSubject.hide();
    }

    /**
     * Emits (position, address id) for each tap on a row's delete button.
     */
    public Observable<Pair<Integer, Integer>> deleteWithdrawAddress() {
        return onDeleteSubject.hide();
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView addressTv;
        private TextView descTv;
        private Button deleteBtn;

        AddressViewHolder(View itemView) {
            super(itemView);
            addressTv = (TextView) itemView.findViewById(R.id.withdraw_address_tv);
            descTv = (TextView) itemView.findViewById(R.id.withdraw_address_desc_tv);
            deleteBtn = (Button) itemView.findViewById(R.id.delete_address_btn);
        }
    }
}
