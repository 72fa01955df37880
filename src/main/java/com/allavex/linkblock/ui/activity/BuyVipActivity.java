/*
 * Lists VIP offers in a pull-to-refresh RecyclerView and runs their purchase. loadData fills the
 * adapter and is called on create, on pull-down and after a successful purchase. A buy tap from
 * the adapter goes to the login screen when the user is signed out. Otherwise showPopupWindowPre
 * fetches balances, stores the one for the offer's pay currency in mEthBalance, and then calls
 * showPopupWindow. That method builds a bottom popup and dims the window. Its confirm button calls
 * purchaseVip, which reloads the list and dismisses the popup.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.VipInfoResult;
import com.allavex.linkblock.common.modle.result.VipInfoVo;
import com.allavex.linkblock.common.modle.vo.BalanceRecordVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.JwtUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.adapter.VipInfoRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 购买会员页面
 */
public class BuyVipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView; sets the screen title and the rules link on the right.
     */
    private NavTitleBarHelper mNavTitleBarHelper;

    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.vip_rv)
    RecyclerView mVipRv;
    @BindView(R.id.root_ll)
    LinearLayout mRootView;

    /**
     * Replaced with a new popup each time showPopupWindow runs; onDestroy and purchaseVip dismiss
     * it if it is showing.
     */
    private PopupWindow mPopWindow;
    /**
     * These popup views are looked up again from a freshly inflated layout every time the popup
     * opens.
     */
    private TextView mLbAmountTv;
    private TextView mVipTv;
    private TextView mEthAmountTv;
    private TextView mEthBalanceTv;
    private Button mConfirmBtn;
    private ImageView mCloseIv;
    /**
     * Starts with a null list; loadData installs the fetched offers.
     */
    private VipInfoRecyclerAdapter mVipInfoRecyclerAdapter;
    /**
     * Balance in the selected offer's pay currency. showPopupWindowPre sets it before calling
     * showPopupWindow, which reads it. Starts at 0 and keeps the last value between popups.
     */
    private double mEthBalance = 0;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        // Must run before initView, which uses mVipRv, mPtrFrameLayout and mRootView.
        ButterKnife.bind(this);

        initView();
        initEvent();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // A purchase popup still showing would leak its window along with this screen.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fetches the sale list. onError and onComplete both call refreshComplete, so the pull header
     * is released whether or not the request succeeds.
     */
    private void loadData() {


        UserCenterWebService.getInstance().fetchVipSellInfo()
                .subscribe(new BaseObserver<VipInfoResult>() {
                    @Override
                    public void onNext(VipInfoResult vipInfoResult) {
                        List<VipInfoVo> vipInfoVoList = vipInfoResult.getVipInfo();

                        // A null or empty result clears the adapter, so offers from the previous
                        // load do not stay on screen.
                        if (CollectionUtil.isNotEmpty(vipInfoVoList)) {
                            mVipInfoRecyclerAdapter.setVipInfoVoList(vipInfoVoList);
                            mVipInfoRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            mVipInfoRecyclerAdapter.setVipInfoVoList(null);
                            mVipInfoRecyclerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mPtrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    private void initEvent() {

    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle("会员点卡");
        mNavTitleBarHelper.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipRuleActivity.navigateTo(mContext);
            }
        }, "购买细则");

        mVipInfoRecyclerAdapter = new VipInfoRecyclerAdapter(mContext, null);
        mVipRv.setAdapter(mVipInfoRecyclerAdapter);

        // A signed-out tap only opens login and is not replayed afterwards, so the user has to tap
        // buy again.
        mVipInfoRecyclerAdapter.getBuyObserable().subscribe(new Consumer<VipInfoVo>() {
            @Override
            public void accept(VipInfoVo vipInfoVo) throws Exception {
                if (UserCenterHelper.isLogin()) {
                    showPopupWindowPre(vipInfoVo);
                } else {
                    UserLoginActivity.navigateTo(mContext);
                }

            }
        });
        mVipRv.setLayoutManager(new LinearLayoutManager(mContext));


        // Header and footer are both PtrHeader. Each is also registered as a UI handler so that it
        // tracks the pull state.
        PtrHeader defaultHeader = new PtrHeader(mContext);
        PtrHeader defaultFooter = new PtrHeader(mContext);

        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setHeaderView(defaultHeader);
        mPtrFrameLayout.addPtrUIHandler(defaultHeader);
        mPtrFrameLayout.setFooterView(defaultFooter);
        mPtrFrameLayout.addPtrUIHandler(defaultFooter);
        // Both pull checks test mVipRv instead of the content view the layout passes in.
        mPtrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, mVipRv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The list has no paging, so a pull-up is closed at once without loading anything.
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, mVipRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads the offers; loadData's onError or onComplete then ends the
                // refresh.
                loadData();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Inflates a new popup for the chosen offer. It fills in the amount, tier, price and balance,
     * wires close and confirm, and shows the popup at the bottom of mRootView.
     */
    private void showPopupWindow(VipInfoVo vipInfoVo) {
        //获取自定义布局文件的视图
        View popupView = LayoutInflater.from(this).inflate(R.layout
                .popup_window_buy_vip, null);
        mLbAmountTv = popupView.findViewById(R.id.lb_amount_tv);
        mVipTv = popupView.findViewById(R.id.vip_tv);

        mEthAmountTv = popupView.findViewById(R.id.eth_amount_tv);
        mEthBalanceTv = popupView.findViewById(R.id.eth_balance_tv);
        mConfirmBtn = popupView.findViewById(R.id.confirm_btn);
        mCloseIv = popupView.findViewById(R.id.close_iv);

        mLbAmountTv.setText(NumberHelper.formatDouble(vipInfoVo.getTotalLb()) + "LB");
        // Goods modes 1 to 4 map to tier names; any other value leaves mVipTv with its layout
        // text.
        switch (vipInfoVo.getGoodsMode()) {
            case 1:
                mVipTv.setText("白金会员");
                break;
            case 2:
                mVipTv.setText("钻石会员");
                break;
            case 3:
                mVipTv.setText("超级会员");
                break;
            case 4:
                mVipTv.setText("黄金会员");
                break;
            default:
                break;
        }

        mEthAmountTv.setText(NumberHelper.formatDouble(vipInfoVo.getRealPrice()) + CoinHelper.getCoinNameById(vipInfoVo.getPayCurrency()));
        // Shows the balance with the pay coin's name; formatBalance caps the number at 13
        // characters.
        mEthBalanceTv.setText("可用" + formatBalance(NumberHelper.formatDouble(mEthBalance))
                + CoinHelper.getCoinNameById(vipInfoVo.getPayCurrency()));


        // throttleFirst passes the first click and drops the rest for 500 ms. On confirm, this
        // means a double tap sends a single purchase request.
        RxView.clicks(mCloseIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPopWindow.dismiss();
                    }
                });

        RxView.clicks(mConfirmBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        purchaseVip(vipInfoVo);
                    }
                });


        // The final true makes the popup focusable when it is built; setFocusable below repeats
        // this.
        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setContentView(popupView);
        mPopWindow.setAnimationStyle(R.style.popup_window_anim);      //设置动画
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.setFocusable(true);
        // A popup needs a background drawable for touches outside it to dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //以某个控件的x和y的偏移量位置开始显示窗口
        mPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to half opacity while the popup is up.
        backgroundAlpha(0.5f);

        // Restores full opacity however the popup is dismissed: close button, outside touch or
        // purchase.
        mPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * Cuts a longer string to its first 13 characters, so "12345.678901234" becomes
     * "12345.6789012". Null or empty input is returned unchanged.
     */
    private String formatBalance(String balance) {
        if (!StringUtil.isEmpty(balance)) {
            balance = balance.length() > 13 ? balance.substring(0, 13) : balance;
        }

        return balance;
    }

    /**
     * Loads all balance records and turns them into a stream. It keeps only the records whose coin
     * id matches the offer's pay currency and shows the popup on the main thread. The popup opens
     * once per matching record. If no record matches, nothing is shown, because onComplete does
     * nothing.
     */
    private void showPopupWindowPre(VipInfoVo vipInfoVo) {

        // Mapping, flattening and filtering run on the io scheduler; observeOn switches back to
        // the main thread before any view is touched.
        AssetsWebService.getInstance().balanceRecords()
                .observeOn(Schedulers.io())
                .map(m -> m.getBalance())
                .flatMap(m -> Observable.fromIterable(m))
                .filter(balanceRecordVo -> balanceRecordVo.getCoinId() == vipInfoVo.getPayCurrency())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceRecordVo>() {

                    @Override
                    public void onNext(BalanceRecordVo balanceRecordVo) {
                        mEthBalance = balanceRecordVo.getBalance();

                        showPopupWindow(vipInfoVo);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Sends the offer's subject id, the user id taken from the JWT and the goods mode. On success
     * it toasts and reloads the list. onComplete follows success and closes the popup. On error
     * onComplete is not called, so the popup stays open.
     */
    private void purchaseVip(VipInfoVo vipInfoVo) {
        UserCenterWebService.getInstance().purchaseVip(vipInfoVo.getGoodsSubjectId(), JwtUtil.getUid()
                , vipInfoVo.getGoodsMode())
                .subscribe(new BaseObserver<BaseWebResult>() {
                    @Override
                    public void onNext(BaseWebResult baseWebResult) {
                        ToastUtil.showToast("购买成功");

                        loadData();
                    }

                    @Override
                    public void onComplete() {
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        }
                    }
                });
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind the popup, and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
