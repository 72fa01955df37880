/*
 * Lists the buy requests posted for one coin and lets the user act on them: pull down reloads the
 * first page, pull up appends the next, and each row can open a cancel prompt or a push form.
 * onCreateView binds the views, wires the listeners, then loadData fetches the coin list, whose
 * arrival triggers the first market load. A full-screen cover hosts three panels (currency picker,
 * issue form, push form), and each show method makes exactly one of them visible. mCoinId, page
 * and the list adapter are shared by every loader, and each successful issue, cancel or push
 * reloads page one.
 */
package com.allavex.linkblock.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.constant.Status;
import com.allavex.linkblock.common.constant.Type;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.DialogHelper;
import com.allavex.linkblock.common.helper.DrawableHelper;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.modle.result.push.CoinListResult;
import com.allavex.linkblock.common.modle.result.push.MarketListResult;
import com.allavex.linkblock.common.modle.result.push.SaleInfoListResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushCoinVo;
import com.allavex.linkblock.common.modle.result.push.vo.PushMarketVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.JwtUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.PushWebService;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.activity.TradeRecordActivity;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.adapter.TradeCurrencyRecyclerAdapter;
import com.allavex.linkblock.ui.adapter.TradeRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;
import com.allavex.linkblock.ui.widget.CustomImageView;
import com.allavex.linkblock.ui.widget.DividerDecoration;
import com.allavex.linkblock.ui.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the click listener for the bound views and for the popup menu opened from the add
 * icon.
 */
public class TradeFragment extends BaseFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.menu_add_iv)
    ImageView mTradeAddIv;
    @BindView(R.id.trade_list_rv)
    RecyclerView mTradeListRv;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.issue_tv)
    TextView mIssueTv;
    @BindView(R.id.cover_view_ll)
    LinearLayout mCoverViewLl;
    @BindView(R.id.push_cancel_btn)
    Button mPushCancelBtn;
    @BindView(R.id.push_confrim_btn)
    Button mPushConfirmBtn;
    @BindView(R.id.push_amount_et)
    EditText mPushAmountEt;
    @BindView(R.id.push_total_price_et)
    EditText mPushTotalPriceEt;
    @BindView(R.id.push_price_et)
    EditText mPushPriceEt;
    @BindView(R.id.push_part_ll)
    LinearLayout mPushPartLl;
    @BindView(R.id.fetch_mail_captcha_tv)
    TextView mFetchCaptchaTv;
    @BindView(R.id.captcha_iv)
    CustomImageView mCaptchaIv;
    @BindView(R.id.captcha_et)
    EditText mCaptchaEt;
    @BindView(R.id.email_captcha_et)
    EditText mEmailCaptchaEt;
    @BindView(R.id.trade_pwd_et)
    EditText mTradePwdEt;
    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.coin_choose_sp)
    Spinner mCoinChooseSpinner;
    @BindView(R.id.issue_amount_et)
    EditText mIssueAmountEt;
    @BindView(R.id.issue_price_et)
    EditText mIssuePriceEt;
    @BindView(R.id.total_price_et)
    EditText mTotalPriceEt;
    @BindView(R.id.price_unit_tv)
    TextView mPriceUnitTv;
    @BindView(R.id.total_unit_tv)
    TextView mTotalUnitTv;
    @BindView(R.id.cancel_btn)
    Button mIssueCancelBtn;
    @BindView(R.id.confirm_btn)
    Button mIssueConfirmBtn;
    @BindView(R.id.issue_amount_title_tv)
    TextView mIssueAmountTitleTv;
    @BindView(R.id.issue_price_title_tv)
    TextView mIssuePriceTitleTv;
    @BindView(R.id.issue_part_ll)
    LinearLayout mIssuePartLl;

    @BindView(R.id.coin_name_part_ll)
    LinearLayout mCoinNamePartLl;
    @BindView(R.id.coin_name_tv)
    TextView mCoinNameTv;

    @BindView(R.id.currency_select_ll)
    LinearLayout mCurrencySelectLl;
    @BindView(R.id.return_iv)
    ImageView mReturnBtn;
    @BindView(R.id.currency_rv)
    RecyclerView mCurrencyRv;
    @BindView(R.id.current_coin_name_tv)
    TextView mCurrentCoinNameTv;

    /**
     * Recreated on every first-page load, so subscriptions made on an earlier instance's
     * observables stop receiving row clicks once it is replaced.
     */
    private TradeRecyclerAdapter mTradeRecyclerAdapter;

    /**
     * Coin names in server order, used as the spinner items of the issue form; it stays null until
     * loadData gets a non-empty coin list.
     */
    private List<String> mCoinList;
    /**
     * Holds the most recent push confirmation dialog returned by DialogHelper.
     */
    private Dialog mTipDialog;
    /**
     * Id returned with the last captcha image; fetchMailCaptcha sends it with the typed captcha,
     * so loadCaptcha must run first.
     */
    private String mCaptchaId;
    private TradeCurrencyRecyclerAdapter mTradeCurrencyRecyclerAdapter;
    /**
     * Starts empty and is replaced by the server list inside loadData's filter, even when that
     * list turns out to be empty.
     */
    private List<PushCoinVo> pushCoinVoList = new ArrayList<>();
    /**
     * Coin whose market is listed; set from the "coinId" argument and changed by the currency
     * picker.
     */
    private int mCoinId;
    /**
     * The single amount watcher of the push form; it is removed before a new one is added so that
     * only one is ever attached.
     */
    private TextWatcher textWatcher;
    /**
     * Text watchers of the latest issue panel, disposed before the next opening adds its own.
     */
    private CompositeDisposable issueWatchers = new CompositeDisposable();

    /**
     * Next page number to request; loadMarketData resets it to one and every non-empty page
     * advances it.
     */
    private int page = 1;

    /**
     * The coin id travels under the "coinId" key, which onCreateView reads back.
     */
    public static TradeFragment newInstance(int coinId) {
        TradeFragment tradeFragment = new TradeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("coinId", coinId);
        tradeFragment.setArguments(bundle);
        return tradeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_trade, container, false);
        // Binding must come before initView and initEvent, which touch the bound fields.
        ButterKnife.bind(this, rootView);
        mCoinId = getArguments().getInt("coinId");
        initView();
        initEvent();
        initVos();
        // Runs last, so the list, pull handler and listeners are all ready when the first results
        // arrive.
        loadData();
        return rootView;
    }

    private void loadData() {
        // Fetches the coin list, keeps the names for the issue spinner, and on success triggers
        // the first market page load.
        PushWebService.getInstance().fetchCoinList(0)
                .filter(new Predicate<CoinListResult>() {
                    @Override
                    public boolean test(CoinListResult coinListResult) throws Exception {
                        // Stores the list as a side effect of the filter, so the currency picker
                        // sees it before the filter decides whether to go on.
                        pushCoinVoList = coinListResult.getCoin_list();
                        // An empty or missing list stops the chain here: no names are built and no
                        // market load happens.
                        return CollectionUtil.isNotEmpty(pushCoinVoList);
                    }
                }).map(new Function<CoinListResult, PushCoinVo>() {
            @Override
            public PushCoinVo apply(CoinListResult coinListResult) throws Exception {
                mCoinList = new ArrayList<>();
                for (PushCoinVo coinVo : coinListResult.getCoin_list()) {
                    mCoinList.add(coinVo.getCoinName());
                }
                // Safe only because the filter above let through a non-empty list.
                return coinListResult.getCoin_list().get(0);
            }
        }).map(new Function<PushCoinVo, Integer>() {
            @Override
            public Integer apply(PushCoinVo pushCoinVo) throws Exception {
                return pushCoinVo.getId();
            }
        }).observeOn(Schedulers.io())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer coinId) {
                        // Loads with mCoinId taken from the arguments.
                        loadMarketData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends the next page to the current adapter; it is called by the pull-up handler and does
     * nothing when no first page has built an adapter yet.
     */
    private void loadMoreMarketData() {
        // Requests 20 entries of page page for the current coin; the last argument is passed as 0
        // just as in loadMarketData.
        PushWebService.getInstance().fetchMarketList(page, 20, mCoinId, 0).subscribe(new BaseObserver<MarketListResult>() {
            @Override
            public void onNext(MarketListResult marketListResult) {
                List<PushMarketVo> pushMarketVoList = marketListResult.getPush_list();
                if (CollectionUtil.isNotEmpty(pushMarketVoList)&&mTradeRecyclerAdapter!=null) {
                    // Advanced before filtering, so a page whose entries are all filtered out
                    // still counts as fetched.
                    page++;
                    removeSomeStatus(pushMarketVoList);
                    // Rows already shown are kept and the new filtered rows are appended after
                    // them.
                    List<PushMarketVo> originList =mTradeRecyclerAdapter.getTradeVoList();
                    if (originList==null){
                        originList = new ArrayList<>();
                    }
                    // removeSomeStatus may have emptied the page, in which case only the existing
                    // rows are set back.
                    if (CollectionUtil.isNotEmpty(pushMarketVoList)){
                        originList.addAll(pushMarketVoList);
                    }
                    mTradeRecyclerAdapter.setPushMarketVoList(originList);
                    mTradeRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                // Ends the pull-up animation.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Replaces the list with page one of the current coin; used by pull-down, the first load, a
     * currency change and after each successful action.
     */
    private void loadMarketData() {

        page = 1;

        PushWebService.getInstance().fetchMarketList(1, 20, mCoinId, 0).subscribe(new BaseObserver<MarketListResult>() {
            @Override
            public void onNext(MarketListResult marketListResult) {
                List<PushMarketVo> pushMarketVoList = marketListResult.getPush_list();
                if (CollectionUtil.isNotEmpty(pushMarketVoList)) {
                    // With a non-empty first page, page becomes 2 for the next load-more; with an
                    // empty one it stays 1.
                    page++;
                    removeSomeStatus(pushMarketVoList);
                    // A fresh adapter each time, so its push and cancel streams are subscribed
                    // again below.
                    mTradeRecyclerAdapter = new TradeRecyclerAdapter(mContext, pushMarketVoList);
                    mTradeListRv.setLayoutManager(new LinearLayoutManager(mContext));
                    mTradeListRv.setAdapter(mTradeRecyclerAdapter);
                    mTradeRecyclerAdapter.getPushObservable()
                            .subscribe(new Consumer<PushMarketVo>() {
                                @Override
                                public void accept(PushMarketVo pushMarketVo) throws Exception {
                                    // Tapping push on a row first fetches sale info, which then
                                    // opens the push form with the server's price and limit.
                                    getSaleInfo(pushMarketVo.getId());
                                }
                            });

                    mTradeRecyclerAdapter.getCancelObservable().subscribe(new Consumer<PushMarketVo>() {
                        @Override
                        public void accept(final PushMarketVo pushMarketVo) throws Exception {
                            // Cancelling goes through a confirmation dialog; cancelBuy runs only
                            // when the user confirms.
                            DialogHelper.showCommonTipsDialog(mContext, "温馨提醒", "是否确认撤销求购？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cancelBuy(pushMarketVo);
                                }
                            });
                        }
                    });
                } else {
                    // An adapter with a null list still replaces the old one, so the previous
                    // coin's rows disappear.
                    mTradeRecyclerAdapter = new TradeRecyclerAdapter(mContext, null);
                    mTradeListRv.setLayoutManager(new LinearLayoutManager(mContext));
                    mTradeListRv.setAdapter(mTradeRecyclerAdapter);
                }
                // The title follows mCoinId whether or not any rows came back.
                mCoinNameTv.setText(CoinHelper.getCoinNameById(mCoinId));
            }

            @Override
            public void onComplete() {
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Cancels one buy request by id; on success it reloads page one so the row's new state shows,
     * then toasts.
     */
    private void cancelBuy(PushMarketVo pushMarketVo) {
        PushWebService.getInstance().cancelBuy(pushMarketVo.getId()).subscribe(new BaseObserver<BaseWebResult>() {
            @Override
            public void onNext(BaseWebResult baseWebResult) {
                loadMarketData();
                ToastUtil.showToast("撤销成功");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Keeps only entries that are pushed or cancelled.
    private void removeSomeStatus(List<PushMarketVo> pushMarketVoList) {
        // Removal goes through the iterator so the list can be changed while it is walked; the
        // list is changed in place.
        Iterator<PushMarketVo> pushMarketVoIterator = pushMarketVoList.iterator();
        while (pushMarketVoIterator.hasNext()) {
            PushMarketVo pushMarketVo = pushMarketVoIterator.next();
            if (pushMarketVo.getStatus() != Status.STATUS_PUSH &&
                    pushMarketVo.getStatus() != Status.STATUS_CANCEL) {
                pushMarketVoIterator.remove();
            }
        }
    }

    /**
     * The issue and push confirm and cancel buttons are registered here but have no case in
     * onClick; their actions come from RxView.clicks set when a panel opens, which replaces this
     * listener on those views.
     */
    private void initEvent() {
        mIssueTv.setOnClickListener(this);
        mRecordTv.setOnClickListener(this);
        mIssueCancelBtn.setOnClickListener(this);
        mIssueConfirmBtn.setOnClickListener(this);
        mCoinNamePartLl.setOnClickListener(this);
        mFetchCaptchaTv.setOnClickListener(this);
        mCaptchaIv.setOnClickListener(this);
        mPushConfirmBtn.setOnClickListener(this);
        mPushCancelBtn.setOnClickListener(this);
        mTradeAddIv.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);
    }

    private void initVos() {

        // Pull-up and pull-down are allowed only when the list cannot scroll further in that
        // direction, checked against mTradeListRv rather than the given content view.
        mPtrFrameLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, mTradeListRv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMoreMarketData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, mTradeListRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMarketData();
            }
        });
    }

    private void initView() {
        // This layout manager is replaced each time loadMarketData sets up the adapter; the
        // divider decoration added once stays.
        mTradeListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTradeListRv.addItemDecoration(new DividerDecoration(mContext));
        PtrHeader defaultHeader = new PtrHeader(mContext);
        // A second PtrHeader serves as the footer; both are registered as UI handlers so they
        // follow the pull state.
        PtrHeader defaultFooter = new PtrHeader(mContext);

        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setHeaderView(defaultHeader);
        mPtrFrameLayout.addPtrUIHandler(defaultHeader);
        mPtrFrameLayout.setFooterView(defaultFooter);
        mPtrFrameLayout.addPtrUIHandler(defaultFooter);

        // Swallows clicks so they don't reach the views behind the cover.
        mCoverViewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Record and issue actions need a login; without one checkLogin opens the login screen
        // instead.
        switch (view.getId()) {
            case R.id.menu_add_iv:
                showPopup(view);
                break;
            case R.id.record_tv:
                if (checkLogin())
                    TradeRecordActivity.navigateTo(mContext);
                break;
            case R.id.issue_tv:
                if (checkLogin())
                    showIssueDialog();
                break;
            case R.id.coin_name_part_ll:
                showCurrencyDialog();
                break;
            case R.id.captcha_iv:
                loadCaptcha();
                break;
            case R.id.fetch_mail_captcha_tv:
                fetchMailCaptcha();
                break;
            case R.id.return_iv:
                // Closes the host activity.
                getActivity().finish();
                break;

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reports the item as handled only for the two known ids, letting any other item pass
        // through.
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.issue_item:
                if (checkLogin())
                    showIssueDialog();
                break;
            case R.id.trade_record_item:
                if (checkLogin())
                    TradeRecordActivity.navigateTo(mContext);
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    /**
     * Builds a new popup each time, anchored to the tapped view, with this fragment handling item
     * clicks.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(mContext, v);
        MenuInflater inflater = popup.getMenuInflater();
        popup.setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.trade_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Returns true when a user is logged in; otherwise it opens the login screen and returns false
     * so the caller skips its action.
     */
    private boolean checkLogin() {
        if (UserCenterHelper.isLogin()) {
            return true;
        }
        UserLoginActivity.navigateTo(mContext);
        return false;
    }

    /**
     * The cover holds three panels, and only one is visible at a time. This needs mCoinList, which
     * loadData fills; until then the panel does not open.
     */
    private void showIssueDialog() {
        if (mCoinList == null)
            return;
        // Drops the previous opening's text subscriptions so only this opening's total calculators
        // remain.
        issueWatchers.clear();
        // Cleared before the watchers below are added, so these resets do not trigger a total
        // calculation.
        mIssueAmountEt.setText("");
        mIssuePriceEt.setText("");
        mCoverViewLl.setVisibility(View.VISIBLE);
        mCurrencySelectLl.setVisibility(View.GONE);
        mIssuePartLl.setVisibility(View.VISIBLE);
        mPushPartLl.setVisibility(View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.dropdown_item, R.id.text1, mCoinList);
        mCoinChooseSpinner.setAdapter(adapter);
        // Preselects the coin currently listed by looking up its name in the spinner items.
        mCoinChooseSpinner.setSelection(mCoinList.indexOf(CoinHelper.getCoinNameById(mCoinId)));

        // Marks the amount and price titles as required with a red asterisk.
        mIssueAmountTitleTv.setText(Html.fromHtml("<font color='red'>*</font>" + "数量"));
        mIssuePriceTitleTv.setText(Html.fromHtml("<font color='red'>*</font>" + "价格"));

        issueWatchers.add(RxTextView.textChanges(mIssueAmountEt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Amount changes recompute the total only once a positive price is present; for
                // amount 2.5 and price 4 the total shows the formatted value of 10.
                double price = NumberHelper.parseDouble(mIssuePriceEt.getText().toString());
                if (price > 0) {
                    mTotalPriceEt.setText(NumberHelper.formatDouble(NumberHelper.parseDouble(charSequence) * price));
                }
            }
        }));

        issueWatchers.add(RxTextView.textChanges(mIssuePriceEt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                double amount = NumberHelper.parseDouble(mIssueAmountEt.getText().toString());
                // Mirror of the amount watcher: the total updates only once a positive amount is
                // present.
                if (amount > 0)
                    mTotalPriceEt.setText(NumberHelper.formatDouble(NumberHelper.parseDouble(charSequence) * amount));

            }
        }));
        // Clicks within 500 ms of an accepted one are dropped, so a double tap sends one request.
        RxView.clicks(mIssueConfirmBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String amount = mIssueAmountEt.getText().toString();
                double amountValue = NumberHelper.parseDouble(amount);
                double priceValue = NumberHelper.parseDouble(mIssuePriceEt.getText().toString());
                // The product of amount and price must be positive; an amount of 0 gives 0 and
                // shows the error toast instead.
                if (amountValue * priceValue > 0) {
                    // The coin comes from the spinner, so a request can target a coin other than
                    // the one listed.
                    issueBuy(mCoinChooseSpinner.getSelectedItem().toString(), amountValue, priceValue);
                } else {
                    ToastUtil.showToast("请输入正确的金额和数量");
                }
            }
        });
        RxView.clicks(mIssueCancelBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hideCover();
            }
        });
    }

    /**
     * Rebuilds the picker from pushCoinVoList on every opening; the list is empty until loadData
     * has filled it.
     */
    private void showCurrencyDialog() {
        mCoverViewLl.setVisibility(View.VISIBLE);
        mCurrencySelectLl.setVisibility(View.VISIBLE);
        mIssuePartLl.setVisibility(View.GONE);
        mPushPartLl.setVisibility(View.GONE);
        mCurrentCoinNameTv.setText(CoinHelper.getCoinNameById(mCoinId));
        mCurrencyRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTradeCurrencyRecyclerAdapter = new TradeCurrencyRecyclerAdapter(mContext, pushCoinVoList);
        mCurrencyRv.setAdapter(mTradeCurrencyRecyclerAdapter);
        mTradeCurrencyRecyclerAdapter.getClickObservable().subscribe(new Consumer<PushCoinVo>() {
            @Override
            public void accept(PushCoinVo pushCoinVo) throws Exception {
                // Picking a coin closes the cover, switches mCoinId and title, and reloads page
                // one for that coin.
                hideCover();
                mCoinId = pushCoinVo.getId();
                mCoinNameTv.setText(pushCoinVo.getCoinName());
                loadMarketData();
            }
        });
    }

    /**
     * Opens the push form for one buy request, with the unit price fixed by the server and the
     * amount capped at numberLimit.
     */
    private void showPushDialog(final int pushId, final double price, final double numberLimit) {
        // The old watcher is removed before the fields are cleared, so clearing does not run it
        // with the previous request's price and limit.
        if (textWatcher != null)
            mPushAmountEt.removeTextChangedListener(textWatcher);
        mPushAmountEt.setText("");
        mCaptchaEt.setText("");
        mEmailCaptchaEt.setText("");
        mTradePwdEt.setText("");
        mCoverViewLl.setVisibility(View.VISIBLE);
        mCurrencySelectLl.setVisibility(View.GONE);
        mIssuePartLl.setVisibility(View.GONE);
        mPushPartLl.setVisibility(View.VISIBLE);
        // Sets the same click-swallowing listener initView gave the cover.
        mCoverViewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mPushPriceEt.setText(NumberHelper.formatDouble(price));
        mPushTotalPriceEt.setText("0");
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String amount = editable.toString();
                double amountValue = NumberHelper.parseDouble(amount);
                // Amounts above the limit are cut back to it. With a limit of 5 and an input of 8,
                // the text is set to 5, which calls this watcher again with 5; that is not above
                // 5, so it stops there and the total becomes price times 5.
                if (amountValue > numberLimit) {
                    mPushAmountEt.setText(NumberHelper.formatDouble(numberLimit));
                    amountValue = numberLimit;
                    ToastUtil.showToast("最大数量为" + numberLimit);
                }
                // At 0 or below the total keeps its last value; it was set to "0" when the form
                // opened.
                if (amountValue > 0) {
                    mPushTotalPriceEt.setText(NumberHelper.formatDouble(price * amountValue));
                }
            }
        };
        mPushAmountEt.addTextChangedListener(textWatcher);

        RxView.clicks(mPushCancelBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hideCover();
                if (textWatcher != null)
                    mPushAmountEt.removeTextChangedListener(textWatcher);
            }
        });
        RxView.clicks(mPushConfirmBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String amount = mPushAmountEt.getText().toString();
                double number = NumberHelper.parseDouble(amount);
                String pinCode = mEmailCaptchaEt.getText().toString();
                String tradePwd = mTradePwdEt.getText().toString();
                // A positive amount is checked first, then a non-empty trade password; the email
                // code is read but not checked here.
                if (number <= 0) {
                    ToastUtil.showToast("请输入正确是数量");
                } else if (StringUtil.isNotEmpty(tradePwd)) {
                    String coinName = CoinHelper.getCoinNameById(mCoinId);
                    // HTML summary of coin, unit price, amount and total, priced in ETH. For price
                    // 0.5 and amount 4 the total line shows the formatted value of 2 ETH.
                    String content = String.format(Locale.CHINA, "币种：<font color='red'>%s</font><br/>单价：<font color='red'>" +
                                    "1 %s=%s %s</font><br/>数量：<font color='red'>%s个</font><br/>总金额：<font color='red'>%s %s</font>",
                            coinName, coinName, NumberHelper.formatDouble(price), "ETH", NumberHelper.formatDouble(number),
                            NumberHelper.formatDouble(price * number), "ETH");
                    String title = "确定要push吗";
                    // The sale is sent only when the user confirms this dialog.
                    mTipDialog = DialogHelper.showCommonTipsDialog(mContext, title, content, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pushBuy(price, number, pinCode, tradePwd, pushId);
                        }
                    });
                } else {
                    ToastUtil.showToast("请填写完整信息后重试");
                }

            }
        });
    }

    /**
     * Sends the sale with the amount, trade password, request id and total price times number; on
     * success it closes the form, detaches its watcher and reloads page one.
     */
    private void pushBuy(double price, double number, String pinCode, String tradePwd, int pushId) {
        PushWebService.getInstance().pushAppSale(number, tradePwd, 0, pushId, price * number).subscribe(new BaseObserver<BaseWebResult>() {
            @Override
            public void onNext(BaseWebResult baseWebResult) {
                ToastUtil.showToast("push成功");
                hideCover();
                if (textWatcher != null)
                    mPushAmountEt.removeTextChangedListener(textWatcher);
                loadMarketData();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Hides the whole cover; the panel visibilities stay as they were until a show method sets
     * them again.
     */
    private void hideCover() {
        mCoverViewLl.setVisibility(View.GONE);
    }

    /**
     * Returns true only when back is pressed while the cover is showing, after closing it; any
     * other key, or back with the cover hidden, returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mCoverViewLl.isShown()) {
            hideCover();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts a new buy request for the logged-in user; the coin id is looked up from its name and
     * the total is number times price. With number 3 and price 2 the total sent is 6.
     */
    public void issueBuy(String coinName, double number, double price) {
        PushWebService.getInstance().buy(JwtUtil.getUid(),
                CoinHelper.getIdByCoinName(coinName), 0, number, price, number * price).subscribe(new BaseObserver<BaseWebResult>() {
            @Override
            public void onNext(BaseWebResult baseWebResult) {
                ToastUtil.showToast("发布成功");
                loadMarketData();
            }

            @Override
            public void onComplete() {
                // The cover closes on completion, after the success toast and reload in onNext.
                hideCover();
            }
        });
    }


    /**
     * Fetches a new captcha image, decodes it from Base64 into the image view and keeps its id for
     * the email code request.
     */
    private void loadCaptcha() {
        UserCenterWebService.getInstance().captcha().subscribe(new BaseObserver<UserCenterWebResult>() {
            @Override
            public void onNext(UserCenterWebResult userCenterWebResult) {
                mCaptchaIv.setSrc(DrawableHelper.convertBase64ToBitmap(userCenterWebResult.getCaptcha()));
                mCaptchaId = userCenterWebResult.getCaptcha_id();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(getString(R.string.string_captcha_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void fetchMailCaptcha() {
        showLoadingDialog();
        // Requests an email code for the current account, sending the typed captcha with
        // mCaptchaId from the last loadCaptcha.
        UserCenterWebService.getInstance().sendPinCode(PreferenceUtil.getCurrentEmail(),
                mCaptchaEt.getText().toString(), mCaptchaId, Type.TYPE_PUSH)
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        ToastUtil.showToast(getString(R.string.string_mail_captcha_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.exception(e);
                        ToastUtil.showToast(getString(R.string.string_mail_captcha_fail));
                        // On failure the loading dialog is closed here and a fresh captcha is
                        // loaded for the next try.
                        dismissLoadingDialog();
                        loadCaptcha();
                    }

                    @Override
                    public void onComplete() {
                        // On success the loading dialog is closed on completion.
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Looks up a buy request's sale info and opens the push form with its price and number; a
     * response without info shows a toast instead.
     */
    private void getSaleInfo(final int pushId) {
        PushWebService.getInstance().getSaleInfo(pushId)
                .subscribe(new BaseObserver<SaleInfoListResult>() {
                    @Override
                    public void onNext(SaleInfoListResult saleInfoListResult) {
                        if (saleInfoListResult.getInfo() != null)
                            showPushDialog(pushId, saleInfoListResult.getInfo().getPrice(),
                                    saleInfoListResult.getInfo().getNumber());
                        else {
                            ToastUtil.showToast("push信息无效");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
