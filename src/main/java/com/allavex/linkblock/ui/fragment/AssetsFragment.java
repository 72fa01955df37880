/*
 * Shows the signed-in user's coin balances in a pull-to-refresh list and lets the user toggle
 * hiding of zero-balance coins. getBalanceRecord fetches the balance list, merges in freeze
 * amounts and the LB account data from a second user-info call on the io scheduler, then hands the
 * list to the adapter on the main thread. The full list is kept in balanceVos and isHide decides
 * whether the adapter shows it whole or filtered, so both must be read together on every refresh
 * or toggle. The last ETH balance seen is cached for the withdraw screen, and most actions send
 * users who are not logged in to the login screen first.
 */
package com.allavex.linkblock.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.modle.result.BalanceRecordWebResult;
import com.allavex.linkblock.common.modle.result.UserInfoResult;
import com.allavex.linkblock.common.modle.vo.BalanceRecordVo;
import com.allavex.linkblock.common.modle.vo.LbInfoVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.DividerDecoration;
import com.allavex.linkblock.ui.activity.AssetsStreamActivity;
import com.allavex.linkblock.ui.activity.assets.AssetsChargeActivity;
import com.allavex.linkblock.ui.activity.assets.AssetsChargeWithdrawRecordActivity;
import com.allavex.linkblock.ui.activity.assets.WithdrawActivity;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.adapter.AssetsRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;
import com.allavex.linkblock.ui.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "AssetsFragment";

    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout; // 下拉控件
    @BindView(R.id.assets_rv)
    RecyclerView mAssetsRv; // 资产recyclerView
    @BindView(R.id.charge_btn)
    Button mChargeBtn; // 充币按钮
    @BindView(R.id.withdraw_btn)
    Button mWithdrawBtn; // 提币按钮
    @BindView(R.id.charge_withdraw_tv)
    TextView mChargeWithdrawTv; // 充提币记录
    @BindView(R.id.hide_amount_tv)
    TextView mHideTv; // 隐藏小额资产
    @BindView(R.id.hide_amount_iv)
    ImageView mHideIv;
    @BindView(R.id.hide_amount_ll)
    LinearLayout mHideAmountLl; // 隐藏小额资产
    @BindView(R.id.assets_stream_tv)
    TextView assetsStreamTv; // 资产流水

    /**
     * Created on the first successful load and reused afterwards; while it is null the hide toggle
     * does nothing.
     */
    private AssetsRecyclerAdapter mAssetsRecyclerAdapter; // 数据适配
    /**
     * True while the adapter shows only coins with a positive balance; flipped only by the hide
     * toggle.
     */
    private boolean isHide = false;
    /**
     * Keeps its previous value when a refresh has no ETH entry, so the withdraw screen may get an
     * older balance.
     */
    private double mEthBalance = 0; // 账户eth余额
    /**
     * Unfiltered list from the last successful load; the hide toggle always filters from this
     * list, never from what the adapter currently shows.
     */
    private List<BalanceRecordVo> balanceVos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_assets, container, false);
        // Binding must come before initView and initEvent, because both use the bound view fields.
        ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mChargeBtn.setOnClickListener(this);
        mWithdrawBtn.setOnClickListener(this);
        mChargeWithdrawTv.setOnClickListener(this);
        mHideAmountLl.setOnClickListener(this);
        assetsStreamTv.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAssetsRv.setLayoutManager(linearLayoutManager);
        // The recycler view needs its layout manager before any adapter is attached in
        // getBalanceRecord.
        mAssetsRv.addItemDecoration(new DividerDecoration(mContext)); // 设置分割线

        PtrHeader defaultHeader = new PtrHeader(mContext);
        PtrHeader defaultFooter = new PtrHeader(mContext);

        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setHeaderView(defaultHeader);
        mPtrFrameLayout.addPtrUIHandler(defaultHeader);
        mPtrFrameLayout.setFooterView(defaultFooter);
        mPtrFrameLayout.addPtrUIHandler(defaultFooter);

        // The pull checks ask mAssetsRv, not the content view passed in, whether it can still
        // scroll, so a pull only starts once the list is at its top or bottom edge.
        mPtrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, mAssetsRv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // There is no paging, so a pull-up only ends the footer animation at once.
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAssetsRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getBalanceRecord();
            }
        });
        // First load as soon as the view is built; a pull-down and each time the fragment becomes
        // visible again run the same fetch.
        getBalanceRecord();
    }

    /**
     * 获取资产列表
     */
    private void getBalanceRecord() {
        // The steps run in this order: fetch the balances, merge the user-info data in map, drop
        // results whose error code is not 0, then update the UI on the main thread.
        AssetsWebService.getInstance()
                .balanceRecords()
                .observeOn(Schedulers.io())
                .map(balanceRecordWebResult -> {
                    //1.使用用户信息接口中的币种冻结信息
                    List<BalanceRecordVo> balanceRecordVos = balanceRecordWebResult.getBalance();
                    //调用用户信息接口
                    UserInfoResult infoResult = UserCenterWebService.getInstance().userInfo();
                    // Maps a coin id to that coin's money entry, so each balance row is matched by
                    // id and not by position.
                    HashMap<Integer, UserInfoResult.Money> moneyHashMap = infoResult.getInfo().getMoney();

                    //2.使用用户信息接口中的LB账户信息
                    BalanceRecordVo lbBalanceRecordVo = null;

                    // Mutates the rows in place, so the list inside balanceRecordWebResult that
                    // map returns already holds the merged values.
                    for (BalanceRecordVo balanceRecordVo : balanceRecordVos) {
                        UserInfoResult.Money money = moneyHashMap.get(balanceRecordVo.getCoinId());
                        if (money != null) {
                            balanceRecordVo.setFreeze(money.getPushFreeze());
                        }
                        // The loop does not stop at a match, so if several rows are named LB, the
                        // last one is the row that gets overwritten.
                        if ("LB".equals(balanceRecordVo.getCoinName())) {
                            lbBalanceRecordVo = balanceRecordVo;
                        }
                    }
                    LbInfoVo lbInfoVo = infoResult.getLb_info();
                    // An existing LB row is overwritten with lb_info. If lb_info exists but there
                    // is no LB row, a new row is appended. With no lb_info, the list is left as
                    // the balance call returned it.
                    if (lbInfoVo != null && lbBalanceRecordVo != null) {
                        //存在LB账户
                        lbBalanceRecordVo.setCoinId(lbInfoVo.getCurrency());
                        lbBalanceRecordVo.setCoinName(CoinHelper.getCoinNameById(lbInfoVo.getCurrency()));
                        lbBalanceRecordVo.setBalance(lbInfoVo.getBalance());
                        // Freeze here is the sum of three amounts; for example, pushFrz 1, cashFrz
                        // 2 and inviteLock 3 give a freeze of 6.
                        lbBalanceRecordVo.setFreeze(lbInfoVo.getPushFrz() + lbInfoVo.getCashFrz() + lbInfoVo.getInviteLock());
                        lbBalanceRecordVo.setIs_transfer_money(0);
                        //增加VIP金额
                        lbBalanceRecordVo.setVipLockAmount(lbInfoVo.getVipLock());
                    } else if (lbInfoVo != null && lbBalanceRecordVo == null) {
                        BalanceRecordVo lbBalanceRecordVo1 = new BalanceRecordVo();
                        lbBalanceRecordVo1.setCoinId(lbInfoVo.getCurrency());
                        lbBalanceRecordVo1.setCoinName(CoinHelper.getCoinNameById(lbInfoVo.getCurrency()));
                        lbBalanceRecordVo1.setBalance(lbInfoVo.getBalance());
                        lbBalanceRecordVo1.setFreeze(lbInfoVo.getPushFrz() + lbInfoVo.getCashFrz() + lbInfoVo.getInviteLock());
                        lbBalanceRecordVo1.setIs_transfer_money(0);
                        // The appended row goes at the end of the list, so LB shows last when the
                        // balance call had no LB row.
                        balanceRecordVos.add(lbBalanceRecordVo1);
                        //增加VIP金额
                        lbBalanceRecordVo1.setVipLockAmount(lbInfoVo.getVipLock());
                    }
                    return balanceRecordWebResult;
                })
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<BalanceRecordWebResult>() {
                    @Override
                    public boolean test(BalanceRecordWebResult recordWebResult) throws Exception {
                        DebugUtil.debug(TAG, recordWebResult.toString());
                        // The error code is checked only after the merge. A result that fails this
                        // test never reaches onNext, but onComplete still runs and stops the
                        // refresh animation.
                        return recordWebResult.getErrorCode() == 0;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceRecordWebResult>() {
                    @Override
                    public void onNext(BalanceRecordWebResult balanceRecordWebResult) {
                        // balanceVos keeps the full list; while small assets are hidden the
                        // adapter gets it filtered. isHide is not touched here.
                        balanceVos = balanceRecordWebResult.getBalance();
                        if (mAssetsRecyclerAdapter == null) {
                            // At creation isHide is always false, because the toggle needs an
                            // existing adapter, so passing the unfiltered list here matches the
                            // toggle state.
                            mAssetsRecyclerAdapter = new AssetsRecyclerAdapter(mContext, balanceVos);
                            mAssetsRv.setAdapter(mAssetsRecyclerAdapter);
                        } else {
                            mAssetsRecyclerAdapter.setVos(isHide ? filterZeroAmountVo(balanceVos) : balanceVos);
                            mAssetsRecyclerAdapter.notifyDataSetChanged();
                        }
                        /*************** 这里获取了eth的余额 ***************/
                        updateEthBalance(balanceVos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both the error and the completion paths end the pull-to-refresh
                        // animation, so it does not keep spinning after a failed request.
                        mPtrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        mPtrFrameLayout.refreshComplete();
                    }
                });

    }

    /**
     * 更新eth余额
     *
     * @param balanceRecordVoList 资产余额列表
     */
    private void updateEthBalance(List<BalanceRecordVo> balanceRecordVoList) {
        // An empty or missing list leaves mEthBalance unchanged.
        if (CollectionUtil.isEmpty(balanceRecordVoList)) {
            return;
        }
        for (BalanceRecordVo balanceRecordVo : balanceRecordVoList) {
            // Takes the first row named ETH and stops there.
            if (StringUtil.isEquals("ETH", balanceRecordVo.getCoinName())) {
                mEthBalance = balanceRecordVo.getBalance();
                break;
            }
        }
    }

    /**
     * fragment显示隐藏时调用
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            getBalanceRecord();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Charge, withdraw and charge/withdraw records all go through this login check; the
            // asset stream case below does not.
            case R.id.charge_btn:
                // 充币
                if (UserCenterHelper.isLogin()) {
                    AssetsChargeActivity.navigateTo(mContext);
                } else {
                    UserLoginActivity.navigateTo(mContext);
                }
                break;
            case R.id.withdraw_btn:
                // 提币
                if (UserCenterHelper.isLogin()) {
                    // Passes the ETH balance cached by the last successful load, which is 0 until
                    // a load has found an ETH row.
                    WithdrawActivity.navigateTo(mContext, mEthBalance);
                } else {
                    UserLoginActivity.navigateTo(mContext);
                }
                break;
            case R.id.charge_withdraw_tv:
                // 充提币记录
                if (UserCenterHelper.isLogin()) {
                    AssetsChargeWithdrawRecordActivity.navigateTo(mContext);
                } else {
                    UserLoginActivity.navigateTo(mContext);
                }
                break;
            case R.id.hide_amount_ll:
                // 隐藏小额
                if (!isHide) {
                    // 未隐藏
                    if (null != mAssetsRecyclerAdapter) {
                        // Shows a new filtered list, while balanceVos keeps every row for the way
                        // back. The label and icon then switch to the show-all state.
                        mAssetsRecyclerAdapter.setVos(filterZeroAmountVo(balanceVos));
                        mAssetsRecyclerAdapter.notifyDataSetChanged();
                        mHideTv.setText(mContext.getString(R.string.string_show_all_assets));
                        mHideIv.setImageResource(R.mipmap.icon_show);
                        isHide = true;
                    }
                } else {
                    // 已隐藏
                    if (null != mAssetsRecyclerAdapter) {
                        // Restores the full list from the last load, including any zero-balance
                        // rows.
                        mAssetsRecyclerAdapter.setVos(balanceVos);
                        mAssetsRecyclerAdapter.notifyDataSetChanged();
                        mHideTv.setText(mContext.getString(R.string.string_hide_assets));
                        mHideIv.setImageResource(R.mipmap.icon_hide);
                        isHide = false;
                    }
                }
                break;
            case R.id.assets_stream_tv:
                // 资产流水
                AssetsStreamActivity.navigateTo(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 过滤，筛除0资产币种
     *
     * @param balanceVos 资产列表
     * @return 列表
     */
    private List<BalanceRecordVo> filterZeroAmountVo(List<BalanceRecordVo> balanceVos) {
        // Always returns a new list, which is empty for a null or empty input. The caller's list
        // is never changed.
        List<BalanceRecordVo> noneZeroBalanceVos = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(balanceVos)) {
            for (BalanceRecordVo balanceVo : balanceVos) {
                // Rows with a balance of zero or less are dropped, and freeze plays no part; for
                // example, balances 0, 0.5 and -1 keep only the 0.5 row.
                if (balanceVo.getBalance() <= 0) {
                    continue;
                }
                noneZeroBalanceVos.add(balanceVo);
            }
        }
        return noneZeroBalanceVos;
    }
}
