/*
 * Lists balance records, one row per coin. Each row shows the coin name, the usable balance and
 * the frozen amount, plus a locked amount section for just one coin name. The list reference comes
 * from the constructor or setVos, and getItemCount and getItem treat a null list as empty. Rows
 * are inflated in onCreateViewHolder and filled in onBindViewHolder.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.vo.BalanceRecordVo;

import java.util.List;

public class AssetsRecyclerAdapter extends RecyclerView.Adapter<AssetsRecyclerAdapter.AssetsViewHolder> {

    private Context mContext;
    private List<BalanceRecordVo> balanceRecordVos;

    public AssetsRecyclerAdapter(Context context, List<BalanceRecordVo> balanceRecordVos) {
        this.mContext = context;
        this.balanceRecordVos = balanceRecordVos;
    }

    @Override
    public AssetsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.assets_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AssetsViewHolder holder, int position) {
        final BalanceRecordVo balanceRecordVo = getItem(position);
        // If the element is null, nothing is set, and a recycled row keeps showing whatever it was
        // last bound to.
        if (balanceRecordVo != null) {
            holder.coinNameTv.setText(balanceRecordVo.getCoinName());
            holder.usableAmountTv.setText(NumberHelper.formatDouble(balanceRecordVo.getBalance()));
            holder.freezeAmountTv.setText(NumberHelper.formatDouble(balanceRecordVo.getFreeze()));
            //是LB的话 显示vip锁定的数量
            if ("LB".equals(balanceRecordVo.getCoinName())) {
                holder.vipLockPartLl.setVisibility(View.VISIBLE);
                holder.vipLockAmountTv.setText(NumberHelper.formatDouble(balanceRecordVo.getVipLockAmount()));
            } else {
                // This branch both hides the section and clears its text, so a holder recycled
                // from an LB row does not carry over that row's locked amount.
                holder.vipLockPartLl.setVisibility(View.GONE);
                holder.vipLockAmountTv.setText("");
            }
        }
    }

    public void setVos(List<BalanceRecordVo> coins) {
        // Replaces the list reference without notifying, so the caller decides when the rows are
        // refreshed.
        this.balanceRecordVos = coins;
    }

    @Override
    public int getItemCount() {
        return balanceRecordVos == null ? 0 : balanceRecordVos.size();
    }

    private BalanceRecordVo getItem(int position) {
        return balanceRecordVos == null ? null : balanceRecordVos.get(position);
    }

    static class AssetsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_name_tv)
        TextView coinNameTv;
        @BindView(R.id.usable_amount_tv)
        TextView usableAmountTv;
        @BindView(R.id.freeze_amount_tv)
        TextView freezeAmountTv;
        @BindView(R.id.freeze_amount_ll)
        LinearLayout freezeAmountLl;
        @BindView(R.id.vip_lock_amount_tv)
        TextView vipLockAmountTv;
        @BindView(R.id.vip_lock_part_ll)
        LinearLayout vipLockPartLl;

        AssetsViewHolder(View view) {
            super(view);
            // Fills the annotated view fields, and it must finish before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);
        }
    }
}
