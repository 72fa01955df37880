/*
 * Lists either withdraw or charge records, depending on a tab type passed in through the fragment
 * arguments. As the list scrolls, it reports an alpha value to a listener so the title bar can
 * fade in. Records load when the view is created and again whenever the network comes back. A
 * no-data view and a no-network view take the list's place when there is nothing to show or no
 * connection. The network receiver is registered only between onResume and onPause.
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
import com.allavex.linkblock.common.modle.AssetsRecordTabType;
import com.allavex.linkblock.common.modle.result.ChargeRecordWebResult;
import com.allavex.linkblock.common.modle.result.WithdrawRecordWebResult;
import com.allavex.linkblock.common.modle.vo.ChargeRecordVo;
import com.allavex.linkblock.common.modle.vo.WithdrawRecordVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.ui.adapter.AssetsChargeRecordRvAdapter;
import com.allavex.linkblock.ui.adapter.AssetsWithdrawRecordRvAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;
import com.allavex.linkblock.ui.listener.AlphaChangeListener;
import com.allavex.linkblock.ui.listener.NetworkListener;
import com.allavex.linkblock.ui.uihelper.NoDataHelper;
import com.allavex.linkblock.ui.uihelper.NoNetworkHelper;

import java.util.List;

/**
 * 充币提币 记录 fragment
 **/
public class AssetsRecordListFragment extends BaseFragment implements NetworkListener {
    /**
     * Arguments key for the tab type; onCreate reads it back.
     */
    private static final String TAB_TYPE = "TAB_TYPE";
    @BindView(R.id.stream_recycler_view)
    RecyclerView mRecyclerView;
    private int mTabType;

    private AssetsWithdrawRecordRvAdapter assetsWithdrawRecordRvAdapter;

    private AssetsChargeRecordRvAdapter assetsChargeRecordRvAdapter;

    private AlphaChangeListener alphaChangeListener;

    private NoDataHelper noDataHelper;

    private NoNetworkHelper noNetworkHelper;

    /**
     * Use this factory to create the fragment, because onCreate reads the arguments it sets.
     */
    public static AssetsRecordListFragment newInstance(int type, AlphaChangeListener alphaChangeListener) {
        Bundle args = new Bundle();
        args.putInt(TAB_TYPE, type);
        AssetsRecordListFragment fragment = new AssetsRecordListFragment();
        fragment.setArguments(args);
        // The alpha listener is set only as a field, not in the arguments.
        fragment.setAlphaChangeListener(alphaChangeListener);
        return fragment;
    }

    public void setAlphaChangeListener(AlphaChangeListener alphaChangeListener) {
        this.alphaChangeListener = alphaChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if the fragment was made without arguments, which newInstance always sets.
        mTabType = getArguments().getInt(TAB_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stream_list_view, container, false);
        ButterKnife.bind(this, view);
        noDataHelper = new NoDataHelper(view);
        // The helpers are created here, so the network callbacks and onResume rely on the view
        // having been built first.
        noNetworkHelper = new NoNetworkHelper(view, getActivity(), this);
        initView();
        initVos(mTabType);
        return view;
    }

    private void initVos(int mTabType) {
        // Only the withdraw and charge tab types load anything; any other value leaves the list
        // empty.
        switch (mTabType) {
            case AssetsRecordTabType.TYPE_TAB_WITHDRAW:
                //提币记录
                getWithdrawRecord();
                break;
            case AssetsRecordTabType.TYPE_TAB_CHARGE:
                //充币记录
                getChargeRecords();
                break;
        }
    }

    private void initView() {
        final int titleBarHeight = (int) getResources().getDimension(R.dimen.x108);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Past the first item the title bar is fully opaque. On the first item, alpha
                // grows as the item scrolls up: for example, with an item height of 600 and a
                // title bar height of 108, the divisor is 492, so a top of -246 gives 0.5. A top
                // of -492 or beyond is capped at 1.
                if (position > 0) {
                    alphaChangeListener.setAlpha(1);
                } else {
                    View firstView = layoutManager.findViewByPosition(position);
                    int top = firstView.getTop();
                    int firstHeight = firstView.getHeight();
                    alphaChangeListener.setAlpha(Math.min(1, (float) -top / (firstHeight - titleBarHeight)));
                }
            }
        });
    }

    /**
     * 提币记录
     */
    private void getWithdrawRecord() {
        AssetsWebService.getInstance().withdrawRecords().subscribe(new BaseObserver<WithdrawRecordWebResult>() {
            @Override
            public void onNext(WithdrawRecordWebResult withdrawRecordWebResult) {
                List<WithdrawRecordVo> withdrawRecordVos = withdrawRecordWebResult.getWithdrawRecordVo();
                if (CollectionUtil.isNotEmpty(withdrawRecordVos)) {
                    noDataHelper.dismiss();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The adapter is created on the first non-empty result; later results replace
                    // its data and reattach it.
                    if (assetsWithdrawRecordRvAdapter == null) {
                        assetsWithdrawRecordRvAdapter = new AssetsWithdrawRecordRvAdapter(getContext(), withdrawRecordVos);
                        mRecyclerView.setAdapter(assetsWithdrawRecordRvAdapter);
                    } else {
                        assetsWithdrawRecordRvAdapter.setVos(withdrawRecordVos);
                        assetsWithdrawRecordRvAdapter.notifyDataSetChanged();
                        mRecyclerView.setAdapter(assetsWithdrawRecordRvAdapter);
                    }
                } else {
                    // An empty or missing list shows the no-data view and hides the list.
                    noDataHelper.show();
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 充币记录
     */
    private void getChargeRecords() {
        AssetsWebService.getInstance().chargeRecords().subscribe(new BaseObserver<ChargeRecordWebResult>() {
            @Override
            public void onNext(ChargeRecordWebResult chargeRecordWebResult) {
                List<ChargeRecordVo> chargeRecordVos = chargeRecordWebResult.getChargeRecordVo();
                if (CollectionUtil.isNotEmpty(chargeRecordVos)) {
                    noDataHelper.dismiss();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (assetsChargeRecordRvAdapter == null) {
                        assetsChargeRecordRvAdapter = new AssetsChargeRecordRvAdapter(getContext(), chargeRecordVos);
                        mRecyclerView.setAdapter(assetsChargeRecordRvAdapter);
                    } else {
                        assetsChargeRecordRvAdapter.setVos(chargeRecordVos);
                        assetsChargeRecordRvAdapter.notifyDataSetChanged();
                        mRecyclerView.setAdapter(assetsChargeRecordRvAdapter);
                    }
                } else {
                    noDataHelper.show();
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noNetworkHelper != null) {
            // Null-checked because onResume can run without the helper having been created in
            // onCreateView.
            noNetworkHelper.registerReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (noNetworkHelper != null) {
            // Paired with the registration in onResume, so the receiver is active only while the
            // fragment is resumed.
            noNetworkHelper.unregisterReceiver();
        }
    }

    @Override
    public void onNetConnect() {
        noNetworkHelper.dismiss();
        // When the connection returns, the no-network view is hidden and the current tab's records
        // are loaded again.
        initVos(mTabType);
    }

    @Override
    public void onNetDisConnect() {
        // Hides the no-data view and the list, so only the no-network view is left showing.
        noNetworkHelper.show();
        noDataHelper.dismiss();
        mRecyclerView.setVisibility(View.GONE);
    }
}
