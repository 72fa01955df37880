/*
 * Shows a paged market quotation list with pull-down refresh and pull-up loading; tapping a row
 * opens TradeMarketActivity for that coin's id. onCreateView inflates the layout and binds the
 * views first, then initView sets the adapter and its click subscription, and initEvent sets up
 * the list and the pull frame. onResume and pull-down call loadData, which restarts at page 1;
 * pull-up calls loadMoreData, which requests the page held in mPage. A non-empty page 1 replaces
 * the list, later pages append, and mPage only advances on a non-empty response.
 */
package com.allavex.linkblock.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.modle.result.push.QuotationResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushQuotationVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.common.web.PushWebService;
import com.allavex.linkblock.ui.activity.TradeMarketActivity;
import com.allavex.linkblock.ui.adapter.TradeMarketRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;
import com.allavex.linkblock.ui.widget.DividerDecoration;
import com.allavex.linkblock.ui.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TradeMarketFragment extends BaseFragment {
    @BindView(R.id.trade_market_rv)
    RecyclerView mTradeMarketRv;
    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;

    private TradeMarketRecyclerAdapter mTradeMarketRecyclerAdapter;

    /**
     * The next page number to request. loadData resets it to 1, and it is incremented after each
     * non-empty response.
     */
    private int mPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching to container. ButterKnife.bind must run before initView and
        // initEvent because both use the bound fields.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_trade_new, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initEvent();
        return rootView;
    }

    private void initEvent() {
        mTradeMarketRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTradeMarketRv.addItemDecoration(new DividerDecoration(mContext));
        // Two separate PtrHeader instances act as header and footer. Each is also registered as a
        // UI handler so it receives the frame's pull and refresh state changes.
        PtrHeader defaultHeader = new PtrHeader(mContext);
        PtrHeader defaultFooter = new PtrHeader(mContext);
        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setHeaderView(defaultHeader);
        mPtrFrameLayout.addPtrUIHandler(defaultHeader);
        mPtrFrameLayout.setFooterView(defaultFooter);
        mPtrFrameLayout.addPtrUIHandler(defaultFooter);
        // The checks pass mTradeMarketRv rather than the content argument, so the list's own
        // scroll position decides whether a pull down or up may start.
        mPtrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, mTradeMarketRv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMoreData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, mTradeMarketRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so returning to the fragment replaces whatever pages
        // were loaded before.
        this.loadData();
    }

    private void initView() {
        // The adapter starts with a null list; onNext handles that case by appending to a new
        // list.
        mTradeMarketRecyclerAdapter = new TradeMarketRecyclerAdapter(mContext, null);
        mTradeMarketRv.setAdapter(mTradeMarketRecyclerAdapter);
        // Clicks arrive as quotation items; the coin name is turned into an id through CoinHelper
        // before navigating.
        mTradeMarketRecyclerAdapter.getObserable().subscribe(new Consumer<PushQuotationVo>() {
            @Override
            public void accept(PushQuotationVo pushQuotationVo) throws Exception {
                int id = CoinHelper.getIdByCoinName(pushQuotationVo.getCoin_name());
                TradeMarketActivity.navigateTo(mContext, id);
            }
        });
    }

    private void loadData() {
        mPage = 1;
        loadData(mPage);
    }

    private void loadMoreData() {
        // No reset here: mPage already points past the last loaded page. For example, after a
        // refresh loads page 1, mPage is 2, so a pull-up asks for page 2, and success moves mPage
        // to 3.
        loadData(mPage);
    }

    private void loadData(final int page) {
        AssetsWebService.getInstance().getCoinIdNameMap();
        PushWebService.getInstance().fetchQuotation(0, page)
			.subscribe(new BaseObserver<QuotationResult>() {
			@Override
			public void onNext(QuotationResult quotationResult) {
				List<PushQuotationVo> pushQuotationVoList = quotationResult.getPush_quotation();
				List<PushQuotationVo> originList = mTradeMarketRecyclerAdapter.getPushQuotationVoList();
				// Before any data arrives the adapter's list is null, so appended pages need a
				// fresh list to add into.
				if(originList == null) {
					originList = new ArrayList<>();
				}
				if(CollectionUtil.isNotEmpty(pushQuotationVoList)) {
					// The page parameter, not mPage, decides between replacing and appending. Page
					// 1 replaces the list. Later pages are added to the list taken from the
					// adapter, which is the adapter's own list whenever it was non-null.
					if(page == 1) {
						mTradeMarketRecyclerAdapter.setPushQuotationVoList(pushQuotationVoList);
						mTradeMarketRecyclerAdapter.notifyDataSetChanged();
					} else {
						originList.addAll(pushQuotationVoList);
						mTradeMarketRecyclerAdapter.setPushQuotationVoList(originList);
						mTradeMarketRecyclerAdapter.notifyDataSetChanged();
					}
					// This increments the field, not the page parameter. After a successful page
					// 1, mPage becomes 2.
					mPage ++;
				} else {
					// An empty page 1 clears the list. An empty later page changes nothing, and
					// mPage stays the same, so the next pull-up asks for the same page again.
					if(page == 1) {
						mTradeMarketRecyclerAdapter.setPushQuotationVoList(null);
						mTradeMarketRecyclerAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// refreshComplete is called on both error and completion so the header or footer
				// always leaves its loading state.
				mPtrFrameLayout.refreshComplete();
			}

			@Override
			public void onComplete() {
				mPtrFrameLayout.refreshComplete();
			}
		});
    }
}
