/*
 * Shows one of three lists, chosen by a tab type passed in the fragment arguments: an asset
 * stream, invest records or granted coins, each loaded from AssetsWebService through
 * pull-to-refresh. newInstance stores the tab type, onCreate reads it into mTabType, and
 * onCreateView binds the views, builds the no-data and no-network helpers and sets up the list and
 * header. initVos then installs that tab's refresh handler and either starts a refresh or
 * reattaches the adapter it already has. Each loader's onNext shows the tab's title row, attaches
 * a scroll-driven shadow below it, and creates or refills the tab's adapter; an empty result hides
 * the list and shows the no-data view. Connectivity callbacks from NoNetworkHelper toggle the
 * offline view and refresh again on reconnect.
 */
package com.allavex.linkblock.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.modle.StreamTabType;
import com.allavex.linkblock.common.modle.result.AssetsInvestRecordResult;
import com.allavex.linkblock.common.modle.result.AssetsStreamWebResult;
import com.allavex.linkblock.common.modle.result.AssetsWebResult;
import com.allavex.linkblock.common.modle.vo.AssetsStreamVo;
import com.allavex.linkblock.common.modle.vo.CoinStreamVo;
import com.allavex.linkblock.common.modle.vo.InvestRecordVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.ui.adapter.AssetsStreamAdapter;
import com.allavex.linkblock.ui.adapter.StreamCoinGrantedRvAdapter;
import com.allavex.linkblock.ui.adapter.StreamInvestRvAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;
import com.allavex.linkblock.ui.listener.NetworkListener;
import com.allavex.linkblock.ui.uihelper.NoDataHelper;
import com.allavex.linkblock.ui.uihelper.NoNetworkHelper;
import com.allavex.linkblock.ui.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class StreamListFragment extends BaseFragment implements NetworkListener {

    /**
     * Bundle key that newInstance writes the tab type under and onCreate reads it back from.
     */
    private static final String TAB_TYPE = "TAB_TYPE";

    /**
     * Page size for the asset stream request. pageIndex never changes in this class, so every
     * refresh asks for page 1 with a count of 100.
     */
    private int count = 100;
    private int pageIndex = 1;
    /**
     * Selects the loader in initVos, the title row in showTabTypeView and the row measured in
     * initTitleShadow.
     */
    private int mTabType;

    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.stream_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.stream_coin_rv_title_item)
    RelativeLayout mStreamCoinRvTitleItemRl;
    @BindView(R.id.stream_invest_rv_title_item)
    RelativeLayout mStreamInvestRvTitleItemRl;
    @BindView(R.id.stream_coin_granted_rv_title_item)
    RelativeLayout mStreamCoinGrantedRvTitleItemRl;
    @BindView(R.id.root_rl)
    RelativeLayout mRootRl;
    @BindView(R.id.type_holder_view)
    View mTypeHolderView;

    /**
     * Inflated once in onCreateView, added to mRootRl by initTitleShadow, and faded by the scroll
     * listener that method installs.
     */
    private ImageView shadowIv;
    private NoDataHelper noDataHelper;
    private NoNetworkHelper noNetworkHelper;
    /**
     * One adapter per tab, created on the first non-empty load and kept after that; a non-null
     * adapter makes initVos reattach it instead of auto-refreshing.
     */
    private AssetsStreamAdapter assetsStreamAdapter;
    private StreamInvestRvAdapter streamInvestRvAdapter;
    private StreamCoinGrantedRvAdapter streamCoinGrantedRvAdapter;

    /**
     * Tab type must be one of the StreamTabType constants; any other value makes initVos install
     * no refresh handler, so nothing loads.
     */
    public static StreamListFragment newInstance(int tabType) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE, tabType);
        StreamListFragment streamListFragment = new StreamListFragment();
        streamListFragment.setArguments(bundle);
        return streamListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment coming from newInstance; without arguments, getArguments()
        // returns null and this line throws.
        mTabType = getArguments().getInt(TAB_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_stream_list_view, container, false);
        // Binding must come first, because both helpers, initView and initVos all use the bound
        // fields.
        ButterKnife.bind(this, root);
        noDataHelper = new NoDataHelper(root);
        noNetworkHelper = new NoNetworkHelper(root, getActivity(), this);
        initView();
        initVos(mTabType);
        // Inflated with no parent because initTitleShadow supplies its RelativeLayout params. It
        // is ready before any load needs it, since initVos only posts a delayed refresh.
        shadowIv = (ImageView) View.inflate(mContext, R.layout.shadow_layout, null);
        return root;
    }


    /**
     * Waits 200 ms, then adds the shadow image under the tab's title row if that row is visible.
     * It also replaces the list's scroll listener with one that fades the shadow as the first row
     * scrolls away. The parameter hides the field of the same name.
     */
    protected void initTitleShadow(final int mTabType) {
        // A one-element array lets the Runnable write a result into a variable it can only capture
        // as final.
        final boolean[] isVisible = {false};
        // Header height subtracted from the first row's height, so the fade finishes as the row's
        // remaining part reaches the header.
        final int titleBarHeight = (int) getResources().getDimension(R.dimen.x36);
        // The delay gives the title row, just made visible by showTabTypeView, time to be laid out
        // before its visible rect is read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                switch (mTabType) {
                    case StreamTabType.TYPE_STREAM_TAB_ALL:
                        // getLocalVisibleRect returns false when no part of the row is on screen,
                        // and otherwise fills rect with the visible part in the row's own
                        // coordinates.
                        isVisible[0] = mStreamCoinRvTitleItemRl.getLocalVisibleRect(rect);
                        break;
                    case StreamTabType.TYPE_STREAM_TAB_INVEST:
                        isVisible[0] = mStreamInvestRvTitleItemRl.getLocalVisibleRect(rect);
                        break;
                    case StreamTabType.TYPE_STREAM_TAB_COIN:
                        isVisible[0] = mStreamCoinGrantedRvTitleItemRl.getLocalVisibleRect(rect);
                        break;
                    default:
                        break;
                }

                // The indexOfChild check (-1 means not yet a child) stops later refreshes from
                // adding a second shadow.
                if (isVisible[0] && mRootRl.indexOfChild(shadowIv) == -1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The shadow sits at the title row's visible bottom edge, matches its visible
                    // width, and is x6 high.
                    layoutParams.topMargin = rect.bottom;
                    layoutParams.height = (int) getResources().getDimension(R.dimen.x6);
                    layoutParams.width = rect.width();
                    shadowIv.setLayoutParams(layoutParams);
                    // Starts fully transparent, so it stays hidden until the list scrolls.
                    shadowIv.setAlpha(0f);
                    shadowIv.setVisibility(View.VISIBLE);
                    mRootRl.addView(shadowIv);
                }
            }
        }, 200);

        // Drops the listener of the previous load, so one listener follows the scroll.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstDisplayPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Once the first row has scrolled fully out of view, the shadow is fully opaque.
                if (firstDisplayPosition > 0) {
                    shadowIv.setAlpha(1f);
                } else {
                    View childView = linearLayoutManager.findViewByPosition(firstDisplayPosition);
                    int top = childView.getTop();
                    int height = childView.getHeight();
                    // Example: row height 300 and titleBarHeight 36 give a divisor of 264; top
                    // -132 gives alpha 0.5, and top -264 or beyond is capped at 1 by Math.min.
                    shadowIv.setAlpha(Math.min(1f, (-top) / (float) (height - titleBarHeight)));
                }
            }
        });
    }

    /**
     * Points pull-to-refresh at the loader for this tab. It auto-refreshes only while that tab's
     * adapter is null, i.e. before its first successful load; a rebuilt view gets that adapter.
     */
    private void initVos(int tabType) {
        switch (tabType) {
            case StreamTabType.TYPE_STREAM_TAB_ALL:
                mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // Tests the RecyclerView rather than the content view, so a pull starts
                        // only when the list is scrolled to its top.
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                        getAssetsStream(ptrFrameLayout);
                    }
                });
                if (assetsStreamAdapter == null) {
                    autoRefresh();
                } else {
                    // A rebuilt view has a new RecyclerView and fresh title-row visibility, so
                    // both are set again from the kept adapter.
                    showTabTypeView(mTabType);
                    mRecyclerView.setAdapter(assetsStreamAdapter);
                }
                break;
            case StreamTabType.TYPE_STREAM_TAB_INVEST:
                mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                        getInvestRecordVos(ptrFrameLayout);
                    }
                });
                if (streamInvestRvAdapter == null) {
                    autoRefresh();
                } else {
                    showTabTypeView(mTabType);
                    mRecyclerView.setAdapter(streamInvestRvAdapter);
                }
                break;
            case StreamTabType.TYPE_STREAM_TAB_COIN:
                mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                        getStreamVos(ptrFrameLayout);
                    }
                });
                if (streamCoinGrantedRvAdapter == null) {
                    autoRefresh();
                } else {
                    showTabTypeView(mTabType);
                    mRecyclerView.setAdapter(streamCoinGrantedRvAdapter);
                }
                break;
        }
    }

    /**
     * The 150 ms delay lets the frame layout finish its first layout before the refresh starts.
     * The null check covers a call that arrives after the bindings have been cleared.
     */
    private void autoRefresh() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.postDelayed(() -> mPtrFrameLayout.autoRefresh(true), 150);
        }
    }

    private void initView() {
        // The scroll listener in initTitleShadow casts the layout manager to LinearLayoutManager,
        // so it has to be this type.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PtrHeader defaultHeader = new PtrHeader(mContext);
        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setHeaderView(defaultHeader);
        // The header is both shown and registered as a UI handler, so it receives the pull and
        // refresh states it draws.
        mPtrFrameLayout.addPtrUIHandler(defaultHeader);
    }

    /**
     * Requests page pageIndex of the asset stream with count entries. A non-empty list shows the
     * table, and an empty one swaps in the no-data view.
     */
    private void getAssetsStream(PtrFrameLayout ptrFrameLayout) {
        AssetsWebService.getInstance().assetsStream(pageIndex, count, "")
                .subscribe(new BaseObserver<AssetsStreamWebResult>() {
                    @Override
                    public void onNext(AssetsStreamWebResult assetsStreamWebResult) {
                        List<AssetsStreamVo> assetsStreamVos = assetsStreamWebResult.getAssetsSteamVos();
                        if (CollectionUtil.isNotEmpty(assetsStreamVos)) {
                            noDataHelper.dismiss();
                            showTabTypeView(mTabType);
                            // Only this loader catches failures from initTitleShadow; an exception
                            // is logged through DebugUtil and the list is still filled.
                            try {
                                initTitleShadow(mTabType);
                            } catch (Exception e) {
                                DebugUtil.exception(e);
                            }
                            // The first load creates and attaches the adapter; later loads replace
                            // its data and redraw every row through notifyDataSetChanged.
                            if (assetsStreamAdapter == null) {
                                assetsStreamAdapter = new AssetsStreamAdapter(getContext(), assetsStreamVos);
                                mRecyclerView.setAdapter(assetsStreamAdapter);
                            } else {
                                assetsStreamAdapter.setVos(assetsStreamVos);
                                assetsStreamAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Hiding every layout view leaves the no-data view as the only
                            // content.
                            noDataHelper.show();
                            hideAllLayoutViews();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both onError and onComplete end the refresh, so the header retracts
                        // whether the request succeeds or fails; the error is then passed on to
                        // BaseObserver.
                        ptrFrameLayout.refreshComplete();
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Same flow as getAssetsStream, applied to invest records and streamInvestRvAdapter, without
     * the try around initTitleShadow.
     */
    private void getInvestRecordVos(PtrFrameLayout ptrFrameLayout) {
        AssetsWebService.getInstance().investRecords().subscribe(new BaseObserver<AssetsInvestRecordResult>() {
            @Override
            public void onNext(AssetsInvestRecordResult investRecordResult) {
                List<InvestRecordVo> investRecordVos = investRecordResult.getInvestRecordVos();
                if (CollectionUtil.isNotEmpty(investRecordVos)) {
                    noDataHelper.dismiss();
                    showTabTypeView(mTabType);
                    initTitleShadow(mTabType);
                    if (streamInvestRvAdapter == null) {
                        streamInvestRvAdapter = new StreamInvestRvAdapter(getContext(), investRecordVos);
                        mRecyclerView.setAdapter(streamInvestRvAdapter);
                    } else {
                        streamInvestRvAdapter.setVos(investRecordResult.getInvestRecordVos());
                        streamInvestRvAdapter.notifyDataSetChanged();
                    }
                } else {
                    noDataHelper.show();
                    hideAllLayoutViews();
                }
            }

            @Override
            public void onError(Throwable e) {
                ptrFrameLayout.refreshComplete();
                super.onError(e);
            }

            @Override
            public void onComplete() {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Same flow for the granted-coin list, read from getCoins() and shown in
     * streamCoinGrantedRvAdapter.
     */
    private void getStreamVos(PtrFrameLayout ptrFrameLayout) {
        AssetsWebService.getInstance().listStreams().subscribe(new BaseObserver<AssetsWebResult>() {
            @Override
            public void onNext(AssetsWebResult assetsWebResult) {
                List<CoinStreamVo> coinStreamVos = assetsWebResult.getCoins();
                if (CollectionUtil.isNotEmpty(coinStreamVos)) {
                    noDataHelper.dismiss();
                    showTabTypeView(mTabType);
                    initTitleShadow(mTabType);
                    if (streamCoinGrantedRvAdapter == null) {
                        streamCoinGrantedRvAdapter = new StreamCoinGrantedRvAdapter(getContext(), coinStreamVos);
                        mRecyclerView.setAdapter(streamCoinGrantedRvAdapter);
                    } else {
                        streamCoinGrantedRvAdapter.setVos(assetsWebResult.getCoins());
                        streamCoinGrantedRvAdapter.notifyDataSetChanged();
                    }
                } else {
                    noDataHelper.show();
                    hideAllLayoutViews();
                }
            }

            @Override
            public void onError(Throwable e) {
                ptrFrameLayout.refreshComplete();
                super.onError(e);
            }

            @Override
            public void onComplete() {
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Shows the holder view and the list with exactly one title row; an unknown tab type falls
     * back to the asset stream's title row.
     */
    private void showTabTypeView(int tabType) {
        mTypeHolderView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        switch (tabType) {
            case StreamTabType.TYPE_STREAM_TAB_ALL:
                mStreamCoinRvTitleItemRl.setVisibility(View.VISIBLE);
                mStreamInvestRvTitleItemRl.setVisibility(View.GONE);
                mStreamCoinGrantedRvTitleItemRl.setVisibility(View.GONE);
                break;
            case StreamTabType.TYPE_STREAM_TAB_INVEST:
                mStreamCoinRvTitleItemRl.setVisibility(View.GONE);
                mStreamInvestRvTitleItemRl.setVisibility(View.VISIBLE);
                mStreamCoinGrantedRvTitleItemRl.setVisibility(View.GONE);
                break;
            case StreamTabType.TYPE_STREAM_TAB_COIN:
                mStreamCoinRvTitleItemRl.setVisibility(View.GONE);
                mStreamInvestRvTitleItemRl.setVisibility(View.GONE);
                mStreamCoinGrantedRvTitleItemRl.setVisibility(View.VISIBLE);
                break;
            default:
                mStreamCoinRvTitleItemRl.setVisibility(View.VISIBLE);
                mStreamInvestRvTitleItemRl.setVisibility(View.GONE);
                mStreamCoinGrantedRvTitleItemRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Used both for an empty result and for lost connectivity, so that only the no-data or
     * no-network view stays visible.
     */
    private void hideAllLayoutViews() {
        mTypeHolderView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mStreamCoinRvTitleItemRl.setVisibility(View.GONE);
        mStreamInvestRvTitleItemRl.setVisibility(View.GONE);
        mStreamCoinGrantedRvTitleItemRl.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the fragment is resumed; onPause undoes it. The
        // null check skips both calls when no view was created.
        if (noNetworkHelper != null) {
            noNetworkHelper.registerReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (noNetworkHelper != null) {
            noNetworkHelper.unregisterReceiver();
        }
    }

    @Override
    public void onNetConnect() {
        // Reloads through the refresh handler that initVos installed for the current tab.
        noNetworkHelper.dismiss();
        autoRefresh();
    }

    @Override
    public void onNetDisConnect() {
        noNetworkHelper.show();
        // The no-data view is dismissed as well, so only the offline view shows.
        noDataHelper.dismiss();
        hideAllLayoutViews();
    }
}
