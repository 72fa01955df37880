/*
 * Lists InvestRecordVo entries in a RecyclerView, with each row inflated from
 * stream_invest_rv_item and wrapped in an InvestViewHolder that ButterKnife binds.
 * onBindViewHolder copies the project name, time and amount into the row. It then asks the record
 * itself for the status text and colour, passing in the Context that the constructor kept for this
 * purpose. The list is held by reference and can be swapped through setVos, and a null list shows
 * no rows.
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
import com.allavex.linkblock.common.modle.vo.InvestRecordVo;

import java.util.ArrayList;
import java.util.List;

public class StreamInvestRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Kept only so that the record can resolve its status string and colour from resources during
     * binding.
     */
    private final Context mContext;
    private List<InvestRecordVo> investRecordVos = new ArrayList<>();

    public StreamInvestRvAdapter(Context context, List<InvestRecordVo> investRecordVos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        // The list is stored, not copied, and may be null, which getItemCount treats as empty.
        this.investRecordVos = investRecordVos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvestViewHolder(mLayoutInflater.inflate(R.layout.stream_invest_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvestViewHolder) {
            InvestViewHolder coinViewHolder = (InvestViewHolder) holder;
            // Null only if the list itself is null, which cannot happen here because a null list
            // reports zero items.
            InvestRecordVo investVo = getItem(position);
            if (investVo != null) {
                coinViewHolder.mCoinNameTv.setText(investVo.getProjectName());
                coinViewHolder.mTimeTv.setText(investVo.getCreateTime());
                coinViewHolder.mAmountTv.setText(String.valueOf(investVo.getAmount()));
                // Status text and colour both come from the same record through the Context, so
                // the row's label and its tint are decided together by InvestRecordVo.
                coinViewHolder.mStatusTv.setText(investVo.getOptionalStr(mContext));
                // setTextColor expects a resolved colour value, so getOptionalColor must return
                // the colour itself and not a resource id.
                coinViewHolder.mStatusTv.setTextColor(investVo.getOptionalColor(mContext));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than a NullPointerException.
        return investRecordVos == null ? 0 : investRecordVos.size();
    }

    private InvestRecordVo getItem(int position) {
        return investRecordVos == null ? null : investRecordVos.get(position);
    }

    /**
     * Replaces the reference without notifying the RecyclerView, so rows change only after the
     * caller reports the update.
     */
    public void setVos(List<InvestRecordVo> investRecordVos) {
        this.investRecordVos = investRecordVos;

    }

    public static class InvestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coin_name_tv)
        TextView mCoinNameTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.amount_tv)
        TextView mAmountTv;
        @BindView(R.id.status_tv)
        TextView mStatusTv;

        public InvestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
