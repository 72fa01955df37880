/*
 * Shows PushQuotationVo market quotes as rows of trade_market_rv_item and exposes row taps as an
 * RxJava stream. onBindViewHolder formats the last price, the ICO price and their CNY counterparts
 * through NumberHelper. It labels and colours the change button by the sign of price_increase, and
 * routes row clicks, throttled, into a shared PublishSubject. The quote list is held by reference
 * and can be read or replaced through the getter and setter.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.result.push.vo.PushQuotationVo;
import com.allavex.linkblock.common.util.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TradeMarketRecyclerAdapter extends RecyclerView.Adapter<TradeMarketRecyclerAdapter.TradeMarketViewHolder> {
    private Context mContext;
    private List<PushQuotationVo> mPushQuotationVoList;
    /**
     * One subject serves all rows; taps emit the quote of the tapped row, and a subscriber sees
     * only taps made after it subscribes.
     */
    private PublishSubject<PushQuotationVo> publishSubject = PublishSubject.create();

    public TradeMarketRecyclerAdapter(Context context, List<PushQuotationVo> pushQuotationVoList) {
        mContext = context;
        mPushQuotationVoList = pushQuotationVoList;
    }

    public List<PushQuotationVo> getPushQuotationVoList() {
        // Returns the list the adapter reads from, so changes a caller makes to it affect the rows
        // that are bound next.
        return mPushQuotationVoList;
    }

    public void setPushQuotationVoList(List<PushQuotationVo> pushQuotationVoList) {
        // Swaps the reference only; the RecyclerView does not redraw until the caller notifies the
        // adapter.
        this.mPushQuotationVoList = pushQuotationVoList;
    }

    @Override
    public TradeMarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradeMarketViewHolder(LayoutInflater.from(mContext).inflate(R.layout.trade_market_rv_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(TradeMarketViewHolder holder, int position) {
        // No null check on the list; this relies on getItemCount returning zero when the list is
        // null or empty.
        final PushQuotationVo pushQuotationVo = mPushQuotationVoList.get(position);
        holder.mCoinNameTv.setText(pushQuotationVo.getCoin_name());
        holder.mNewestPriceTv.setText(NumberHelper.formatDouble(pushQuotationVo.getLast_price()));
        // Both CNY prices are wrapped by buildRmbStr after NumberHelper formatting, so the prefix
        // and suffix are added around the already formatted number.
        holder.mNewestCnyPriceTv.setText(buildRmbStr(NumberHelper.formatDouble(pushQuotationVo.getCny_last_price())));
        holder.mNewestIcoPriceTv.setText(NumberHelper.formatDouble(pushQuotationVo.getIco_price()));
        holder.mNewestCnyIcoPriceTv.setText(buildRmbStr(NumberHelper.formatDouble(pushQuotationVo.getCny_ico_price())));
        // The same price_increase value drives both the button text and its background.
        holder.mInformationBtn.setText(buildIncreaseStr(pushQuotationVo.getPrice_increase()));
        // Only a strictly negative change selects the red background; zero and positive values use
        // the green one.
        if (pushQuotationVo.getPrice_increase() < 0) {
            holder.mInformationBtn.setBackground(mContext.getResources().getDrawable(R.drawable.red_btn_bg));
        } else {
            holder.mInformationBtn.setBackground(mContext.getResources().getDrawable(R.drawable.green_btn_bg));
        }
        // Each bind subscribes to clicks on itemView; throttleFirst passes only the first tap in
        // any 500 ms window, so two taps 200 ms apart emit one event.
        RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                publishSubject.onNext(pushQuotationVo);
            }
        });
    }

    private String buildRmbStr(String originStr) {
        // For example, a formatted value of 12.5 becomes "RMB：12.5RMB", with a full-width colon
        // after the first label.
        return String.format(Locale.CHINA, "RMB：%sRMB", originStr);
    }


    /**
     * A negative value gets no added sign and relies on the formatted number's own minus; zero or
     * above gets a "+" prefix. The doubled %% yields one literal percent sign, so 2.5 gives "+"
     * followed by the formatted 2.5 and "%".
     */
    private String buildIncreaseStr(double increase) {
        if (increase < 0) {
            return String.format(Locale.CHINA, "%s%%", NumberHelper.formatDouble(increase));
        } else {
            return String.format(Locale.CHINA, "+%s%%", NumberHelper.formatDouble(increase));
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero both for a null list and for an empty one, as judged by
        // CollectionUtil.isEmpty.
        return CollectionUtil.isEmpty(mPushQuotationVoList) ? 0 : mPushQuotationVoList.size();
    }

    public static class TradeMarketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_name_tv)
        TextView mCoinNameTv;
        @BindView(R.id.newest_price_tv)
        TextView mNewestPriceTv;
        @BindView(R.id.newest_cny_price_tv)
        TextView mNewestCnyPriceTv;
        @BindView(R.id.newest_ico_price_tv)
        TextView mNewestIcoPriceTv;
        @BindView(R.id.newest_ico_cny_price_tv)
        TextView mNewestCnyIcoPriceTv;
        @BindView(R.id.information_btn)
        Button mInformationBtn;

        public TradeMarketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public Observable<PushQuotationVo> getObserable() {
        // hide() gives subscribers an Observable that cannot be cast back to the subject to inject
        // quotes.
        return publishSubject.hide();
    }
}
