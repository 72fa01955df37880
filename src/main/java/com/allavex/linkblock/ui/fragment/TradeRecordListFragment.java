/*
 * Lists the current user's trade records for one tab, chosen by the position argument, loading 20
 * rows per page with pull-down refresh and pull-up loading. newInstance stores the position;
 * onCreateView binds the views, sets up the pull frame, maps position to a type and status filter,
 * then loads page 1. loadData creates a new adapter when the first page is non-empty; loadMoreData
 * appends to the existing adapter. The page field holds the next page to request and only advances
 * on a non-empty response.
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
import com.allavex.linkblock.common.constant.Status;
import com.allavex.linkblock.common.modle.result.push.PushTradeResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushTradeVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.JwtUtil;
import com.allavex.linkblock.common.web.PushWebService;
import com.allavex.linkblock.ui.adapter.TradeRecordRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;
import com.allavex.linkblock.ui.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordListFragment extends BaseFragment {

    @BindView(R.id.trade_record_rv)
    RecyclerView mTradeRecordRv;
    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;

    private TradeRecordRecyclerAdapter mTradeRecordRecyclerAdapter;
    private int type;
    private int status;
    /**
     * Next page to fetch. loadData sets it to 1, and it becomes 2 after a non-empty first page.
     */
    private int page = 1;
    private int position;
    private static final String KEY_POSITION = "position";

    /**
     * Passing position through the arguments bundle lets the framework restore it when it
     * recreates the fragment.
     */
    public static TradeRecordListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        TradeRecordListFragment tradeRecordListFragment = new TradeRecordListFragment();
        tradeRecordListFragment.setArguments(args);
        return tradeRecordListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_trade_record_list, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initVos();
        // The filter is read before loadData because the request uses type and status. Position 0
        // gives STATUS_BUY with status 0, position 1 gives STATUS_ALL with status 2, and position
        // 2 gives STATUS_ALL with status 1. Any other position leaves both fields at 0.
        position = getArguments().getInt(KEY_POSITION);
        if(position == 0) {
            type = Status.STATUS_BUY;
            status = 0;
        }else if(position == 1) {
            type = Status.STATUS_ALL;
            status = 2;
        }else if(position == 2) {
            type = Status.STATUS_ALL;
            status = 1;
        }
        loadData();
        return rootView;
    }

    private void loadMoreData() {
        // The user id comes from the JWT claim "ucode". If parsing fails, the exception is logged
        // and the request is still sent with uid 0.
        int uid = 0;
        try {
            uid = Integer.parseInt(JwtUtil.parseJWT("ucode"));
        }catch (Exception e) {
            DebugUtil.exception(e);
        }
        // Uses the page field with a page size of 20.
        PushWebService.getInstance().fetchTradeRecordList(uid, type, status, page, 20).subscribe(new BaseObserver<PushTradeResult>() {
            @Override
            public void onNext(PushTradeResult pushTradeResult) {
                if(CollectionUtil.isNotEmpty(pushTradeResult.getPush_list())) {
                    // If no adapter exists yet because the first load returned nothing, the extra
                    // rows are dropped and page does not advance.
                    if(mTradeRecordRecyclerAdapter != null) {
                        page ++;
                        List<PushTradeVo> pushTradeVoList = mTradeRecordRecyclerAdapter.getPushTradeVoList();
                        if(pushTradeVoList == null) {
                            pushTradeVoList = new ArrayList<>();
                        }
                        pushTradeVoList.addAll(pushTradeResult.getPush_list());
                        mTradeRecordRecyclerAdapter.setPushTradeVoList(pushTradeVoList);
                        mTradeRecordRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onComplete() {
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    private void loadData() {
        page = 1;
        int uid = 0;
        try {
            uid = Integer.parseInt(JwtUtil.parseJWT("ucode"));
        }catch (Exception e) {
            DebugUtil.exception(e);
        }
        // Always asks for page 1 explicitly. Since page was just set to 1, a non-empty result
        // moves it to 2.
        PushWebService.getInstance().fetchTradeRecordList(uid, type, status, 1, 20).subscribe(new BaseObserver<PushTradeResult>() {
            @Override
            public void onNext(PushTradeResult pushTradeResult) {
                if(CollectionUtil.isNotEmpty(pushTradeResult.getPush_list())) {
                    // A non-empty first page replaces both the layout manager and the adapter. An
                    // empty one leaves the old adapter in place, so rows from before the refresh
                    // stay visible.
                    mTradeRecordRv.setLayoutManager(new LinearLayoutManager(getContext()));
                    mTradeRecordRecyclerAdapter = new TradeRecordRecyclerAdapter(mContext, pushTradeResult.getPush_list());
                    mTradeRecordRv.setAdapter(mTradeRecordRecyclerAdapter);
                    page ++;
                }
            }

            @Override
            public void onComplete() {
                // Ends the refresh indicator whether the request completes or fails.
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    private void initView() {
        // Gives the list a layout manager before any data arrives; loadData later sets another one
        // when the first page has rows.
        mTradeRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        PtrHeader defaultHeader = new PtrHeader(mContext);
        PtrHeader defaultFooter = new PtrHeader(mContext);
        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setHeaderView(defaultHeader);
        mPtrFrameLayout.addPtrUIHandler(defaultHeader);
        mPtrFrameLayout.setFooterView(defaultFooter);
        mPtrFrameLayout.addPtrUIHandler(defaultFooter);
    }

    private void initVos() {
        // Scroll checks use mTradeRecordRv itself. Pull-down restarts from page 1 through
        // loadData, and pull-up fetches the current page through loadMoreData.
        mPtrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, mTradeRecordRv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMoreData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, mTradeRecordRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }
}
