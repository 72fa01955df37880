/*
 * Lists withdraw records. Each row shows the final amount with the coin name, the commit time, a
 * status text built with the context, and the address with a copy button and a link to Etherscan.
 * The inflater is made once in the constructor and reused for every row. The list reference comes
 * from the constructor or setVos, and getItemCount treats it as empty when null.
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
import com.allavex.linkblock.common.modle.vo.WithdrawRecordVo;
import com.allavex.linkblock.common.util.ClipboardUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.util.WebViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetsWithdrawRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WithdrawRecordVo> mRecordVos = new ArrayList<>();
    /**
     * Built once from the constructor's context, so onCreateViewHolder reuses it instead of
     * obtaining one for each row.
     */
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public AssetsWithdrawRecordRvAdapter(Context context, List<WithdrawRecordVo> vos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mRecordVos = vos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecordViewHolder(mLayoutInflater.inflate(R.layout.assets_withdraw_record_rv_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        final WithdrawRecordVo recordVo = getItem(position);
        // The final amount is concatenated as it is returned, without the NumberHelper formatting
        // that the charge list applies.
        recordViewHolder.mCoinAmountNameTv.setText(recordVo.getFinalAmount() + " " + recordVo.getCoinName());
        recordViewHolder.mTimeTv.setText(recordVo.getCommit_time());
        recordViewHolder.mStatusTv.setText(recordVo.getStatusStr(mContext));
        // Set on every bind because holders are recycled, so the copied address is the one for the
        // record currently shown.
        recordViewHolder.mCopyAddressBtn.setOnClickListener(v -> {
            ClipboardUtil.copyText(mContext, recordVo.getAddress());
            ToastUtil.showToast(mContext.getResources().getString(R.string.string_successfully_copy_to_clipboard));
        });
        recordViewHolder.mAddressTv.setText(recordVo.getAddress());
        // Unlike the charge list, this opens the Etherscan page for the address instead of for a
        // transaction hash.
        recordViewHolder.mRecordFindRl.setOnClickListener(v -> WebViewUtil.openSystemBrowser(mContext, "https://etherscan.io/address/" + recordVo.getAddress()));
    }

    @Override
    public int getItemCount() {
        return mRecordVos == null ? 0 : mRecordVos.size();
    }

    private WithdrawRecordVo getItem(int position) {
        return mRecordVos == null ? null : mRecordVos.get(position);
    }

    public void setVos(List<WithdrawRecordVo> withdrawRecordVos) {
        // Swaps only the reference, so the caller has to notify the adapter before the rows
        // change.
        this.mRecordVos = withdrawRecordVos;
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coin_amount_and_name_tv)
        TextView mCoinAmountNameTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.status_tv)
        TextView mStatusTv;
        @BindView(R.id.copy_address_btn)
        Button mCopyAddressBtn;
        @BindView(R.id.address_tv)
        TextView mAddressTv;
        @BindView(R.id.record_find_rl)
        RelativeLayout mRecordFindRl;

        RecordViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields here, before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
