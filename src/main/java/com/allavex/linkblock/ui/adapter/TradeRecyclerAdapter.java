/*
 * Lists market orders in a RecyclerView and turns a row button tap into an RxJava event. Each
 * bound row shows price with currency name, CNY price, quantity, unfinished amount and creation
 * time. Depending on is_reject, the row's button either publishes the record on the push stream or
 * on the cancel stream. Callers subscribe through getPushObservable and getCancelObservable; as
 * with setPushMarketVoList, the adapter makes no notify calls, so view refreshes are the caller's
 * job.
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

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.result.push.vo.PushMarketVo;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TradeRecyclerAdapter extends RecyclerView.Adapter<TradeRecyclerAdapter.TradeHolder> {

    private Context mContext;
    private List<PushMarketVo> mPushMarketVoList;

    /**
     * PublishSubject delivers only items emitted after subscription, so taps made before a caller
     * subscribes are not seen by it.
     */
    private PublishSubject<PushMarketVo> pushMarketVoPublishSubject = PublishSubject.create();
    private PublishSubject<PushMarketVo> cancelMarketVoPublishSubject = PublishSubject.create();

    public TradeRecyclerAdapter(Context context, List<PushMarketVo> pushMarketVoList) {
        mContext = context;
        mPushMarketVoList = pushMarketVoList;
    }

    @Override
    public TradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradeHolder(LayoutInflater.from(mContext)
                                       .inflate(R.layout.trade_record_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TradeHolder holder, int position) {
        // Captured by the click lambdas below, so a tap always reports the record bound most
        // recently to that row.
        PushMarketVo pushMarketVo = mPushMarketVoList.get(position);

        holder.ethPriceTv.setText(NumberHelper.formatDouble(pushMarketVo.getPrice()) +
                                          CoinHelper.getCoinNameById(pushMarketVo.getCurrency()));
        holder.rmbPriceTv.setText("RMB:" + NumberHelper.formatDouble(pushMarketVo.getPrice_cny()) + "RMB");
        holder.amountTv.setText(NumberHelper.formatDouble(pushMarketVo.getNumber()));
        holder.notCompleteTv.setText(NumberHelper.formatDouble(pushMarketVo.getUnfinished()));

        // is_reject 0 gives a green PUSH button feeding the push stream; 1 gives a red withdraw
        // button feeding the cancel stream.
        if (pushMarketVo.getIs_reject() == 0) {
            holder.operationBtn.setText("PUSH");
            holder.operationBtn.setBackground(mContext.getResources()
                                                      .getDrawable(R.drawable.green_btn_bg));
            // The listener is replaced on every bind because holders are recycled and an old
            // listener would publish a stale record.
            holder.operationBtn.setOnClickListener(l -> pushMarketVoPublishSubject.onNext(pushMarketVo));
        } else if (pushMarketVo.getIs_reject() == 1) {
            holder.operationBtn.setText("撤回");
            holder.operationBtn.setBackground(mContext.getResources()
                                                      .getDrawable(R.drawable.red_btn_bg));
            holder.operationBtn.setOnClickListener(l -> cancelMarketVoPublishSubject.onNext(pushMarketVo));
        }

        String showDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(pushMarketVo.getCreate_time());
            // Unlike the trade-record list, seconds are kept here: month/day hour:minute:second,
            // with the zero-based month shifted by one.
            showDate = String.format("%02d/%02d %02d:%02d:%02d", date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
        } catch (ParseException e) {
            DebugUtil.exception(e);
        }
        // On a parse failure the label is shown with an empty time.
        holder.timeTv.setText("时间：" + showDate);
    }

    @Override
    public int getItemCount() {
        // Null or empty list yields zero rows.
        return CollectionUtil.isEmpty(mPushMarketVoList) ? 0 : mPushMarketVoList.size();
    }

    public List<PushMarketVo> getTradeVoList() {
        return mPushMarketVoList;
    }

    public void setPushMarketVoList(List<PushMarketVo> pushMarketVoList) {
        mPushMarketVoList = pushMarketVoList;
    }

    public Observable<PushMarketVo> getPushObservable() {
        // hide() wraps the subject so subscribers cannot emit into it or cast it back to a
        // Subject.
        return pushMarketVoPublishSubject.hide();
    }

    public Observable<PushMarketVo> getCancelObservable() {
        return cancelMarketVoPublishSubject.hide();
    }

    public static class TradeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eth_price_tv)
        TextView ethPriceTv;
        @BindView(R.id.rmb_price_tv)
        TextView rmbPriceTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;
        @BindView(R.id.not_complete_tv)
        TextView notCompleteTv;
        @BindView(R.id.operation_btn)
        Button operationBtn;
        @BindView(R.id.time_tv)
        TextView timeTv;

        public TradeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
