/*
 * Lists asset movement entries. Each row shows the coin name looked up from the currency id, the
 * creation time, the change and after values, and an operation label whose text and color come
 * from the record. The constructor or setVos sets the list reference, which getItemCount and
 * getItem treat as empty when null. onCreateViewHolder always builds a CoinViewHolder from one
 * layout.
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
import com.allavex.linkblock.common.modle.vo.AssetsStreamVo;

import java.util.ArrayList;
import java.util.List;

public class AssetsStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<AssetsStreamVo> streamVos = new ArrayList<>();

    public AssetsStreamAdapter(Context context, List<AssetsStreamVo> vos) {
        this.mContext = context;
        this.streamVos = vos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CoinViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stream_coin_rv_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is skipped. Since this adapter only creates CoinViewHolder, the
        // check always passes.
        if (holder instanceof CoinViewHolder) {
            final CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
            final AssetsStreamVo streamCoinVo = getItem(position);
            // If the element is null, the recycled row keeps its previous text.
            if (streamCoinVo != null) {
                coinViewHolder.mCoinNameTv.setText(CoinHelper.getCoinNameById(streamCoinVo.getCurrency()));
                coinViewHolder.mTimeTv.setText(streamCoinVo.getCreateTime());
                coinViewHolder.mAmountBeforeTv.setText(streamCoinVo.getChange());
                coinViewHolder.mAmountAfterTv.setText(streamCoinVo.getAfter());
                // The label text and color are both set from the record on every bind, so a
                // recycled row does not keep the previous entry's color.
                coinViewHolder.mOptionTv.setText(streamCoinVo.getOptionalStr(mContext));
                coinViewHolder.mOptionTv.setTextColor(streamCoinVo.getOptionalColor(mContext));
            }
        }
    }


    @Override
    public int getItemCount() {
        return streamVos == null ? 0 : streamVos.size();
    }

    private AssetsStreamVo getItem(int position) {
        return streamVos == null ? null : streamVos.get(position);
    }

    public void setVos(List<AssetsStreamVo> assetsSteamVos) {
        // Swaps only the reference, and no notify call is made here.
        this.streamVos = assetsSteamVos;
    }

    static class CoinViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coin_name_tv)
        TextView mCoinNameTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.amount_before_tv)
        TextView mAmountBeforeTv;
        @BindView(R.id.amount_after_tv)
        TextView mAmountAfterTv;
        @BindView(R.id.option_tv)
        TextView mOptionTv;

        CoinViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
