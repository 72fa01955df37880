/*
 * Lists charge records in a RecyclerView. Each row shows the formatted amount with the coin name
 * looked up from the currency id, the creation time, the hash and the address. Rows are inflated
 * in onCreateViewHolder and filled, with click handlers attached, in onBindViewHolder. The list
 * reference is set by the constructor or setVos, and getItemCount and getItem both treat a null
 * list as empty.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.vo.ChargeRecordVo;
import com.allavex.linkblock.common.util.ClipboardUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.util.WebViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetsChargeRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference. The constructor replaces this empty initial list, so
     * the field is null whenever the caller passes null.
     */
    private List<ChargeRecordVo> mChargeRecordVos = new ArrayList<>();
    private final Context mContext;

    public AssetsChargeRecordRvAdapter(Context context, List<ChargeRecordVo> vos) {
        this.mContext = context;
        this.mChargeRecordVos = vos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.assets_charge_record_rv_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        final ChargeRecordVo recordVo = getItem(position);
        // Joins the formatted amount and the coin name for the record's currency id with a single
        // space.
        recordViewHolder.mCoinAmountNameTv.setText(NumberHelper.formatDouble(recordVo.getAmount()) + " " + CoinHelper.getCoinNameById(recordVo.getCurrency()));
        recordViewHolder.mTimeTv.setText(recordVo.getCreateTime());
        recordViewHolder.mHashTv.setText(recordVo.getHash());
        // Listeners are set again on every bind because holders are recycled. A click copies the
        // address of the record bound at that moment and then shows a toast.
        recordViewHolder.mCopyAddressBtn.setOnClickListener(v -> {
            ClipboardUtil.copyText(mContext, recordVo.getAddress());
            ToastUtil.showToast(mContext.getResources().getString(R.string.string_successfully_copy_to_clipboard));
        });
        recordViewHolder.mAddressTv.setText(recordVo.getAddress());
        // Tapping the row area opens the Etherscan page for this record's transaction hash in the
        // system browser.
        recordViewHolder.mRecordFindRl.setOnClickListener(v -> WebViewUtil.openSystemBrowser(mContext, "https://etherscan.io/tx/" + recordVo.getHash()));
    }

    @Override
    public int getItemCount() {
        return mChargeRecordVos == null ? 0 : mChargeRecordVos.size();
    }

    private ChargeRecordVo getItem(int position) {
        return mChargeRecordVos == null ? null : mChargeRecordVos.get(position);
    }

    /**
     * Only swaps the reference and notifies nothing, so the RecyclerView shows the new rows only
     * after the adapter is notified.
     */
    public void setVos(List<ChargeRecordVo> chargeRecordVos) {
        this.mChargeRecordVos = chargeRecordVos;
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coin_amount_and_name_tv)
        TextView mCoinAmountNameTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.address_tv)
        TextView mAddressTv;
        @BindView(R.id.hash_tv)
        TextView mHashTv;
        @BindView(R.id.copy_address_btn)
        Button mCopyAddressBtn;
        @BindView(R.id.record_find_rl)
        RelativeLayout mRecordFindRl;

        RecordViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields, and it must finish before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
