/*
 * Shows the user's invitation link and the top three entries of an invitation ranking, and lets
 * the user copy the link or share a promotional text through WechatShareManager. onCreate binds
 * the views, sets the title, wires the two buttons and then starts two independent requests to
 * UserCenterWebService. One loading dialog covers both requests, and two done flags decide which
 * callback closes it. The invitation URL from the first request is kept in a field, copied from
 * its text view and inserted into the share text, so sharing before that request succeeds uses the
 * initial empty string.
 */
package com.allavex.linkblock.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.helper.WechatShareManager;
import com.allavex.linkblock.common.modle.result.CommissionRankResult;
import com.allavex.linkblock.common.modle.result.CommissionRankVo;
import com.allavex.linkblock.common.modle.result.CommissionResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.ClipboardUtil;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.base.BaseActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 邀请返佣：个人邀请链接与邀请排行榜
 */
public class CommissionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.gold_email_tv)
    TextView mGoldEmailTv;

    @BindView(R.id.gold_people_tv)
    TextView mGoldPeopleTv;

    @BindView(R.id.gold_amount_tv)
    TextView mGoldAmountTv;

    @BindView(R.id.silver_email_tv)
    TextView mSilverEmailTv;

    @BindView(R.id.silver_people_tv)
    TextView mSilverPeopleTv;

    @BindView(R.id.silver_amount_tv)
    TextView mSilverAmountTv;

    @BindView(R.id.tong_email_tv)
    TextView mTongEmailTv;

    @BindView(R.id.tong_people_tv)
    TextView mTongPeopleTv;

    @BindView(R.id.tong_amount_tv)
    TextView mTongAmountTv;

    @BindView(R.id.personal_email_tv)
    TextView mPersonalEmailTv;

    @BindView(R.id.copy_btn)
    TextView mCopyTv;

    @BindView(R.id.share_btn)
    TextView mShareTv;

    @BindView(R.id.root_ll)
    LinearLayout rootView;


    private NavTitleBarHelper mNavTitleBarHelper;

    private PopupWindow mPopWindow;

    /**
     * Each flag is set once its request has ended, whether it succeeded or failed. Whichever
     * request ends second finds the other flag already set and dismisses the loading dialog, so
     * the dialog stays up until both have ended.
     */
    private boolean isFirstDone = false;
    private boolean isSecondDone = false;

    /**
     * Invitation link set by the listCommission callback and read later by showPopupWindow when it
     * builds the share text.
     */
    private String mPersonalUrl = "";

    /**
     * Starts this screen from any Context without passing extras.
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, CommissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView so the ids can be found in the inflated
        // layout. It must also come before initEvent, which dereferences mCopyTv and mShareTv.
        setContentView(R.layout.activity_commission);
        ButterKnife.bind(this);
        initView();
        initEvent();
        loadData();
    }

    private void initView(){
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle("邀请返佣");
    }
    private void initEvent(){
        mCopyTv.setOnClickListener(this);
        mShareTv.setOnClickListener(this);
    }
    /**
     * Both requests are issued back to back without waiting for each other. The loading dialog
     * shown here is closed by whichever terminal callback finds the other request's flag already
     * set.
     */
    private void loadData(){
        showLoadingDialog();
        UserCenterWebService.getInstance().listCommission().subscribe(new BaseObserver<CommissionResult>() {
            @Override
            public void onNext(CommissionResult commissionResult) {
                mPersonalUrl = commissionResult.getInvitationUrl();
                mPersonalEmailTv.setText(mPersonalUrl);
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first. The request still counts as
                // finished, so a failure does not leave the dialog open.
                super.onError(e);
                isFirstDone = true;
                if (isSecondDone)
                    dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                isFirstDone = true;
                if (isSecondDone)
                    dismissLoadingDialog();
            }
        });
        UserCenterWebService.getInstance().listCommissionRank().subscribe(new BaseObserver<CommissionRankResult>() {
            @Override
            public void onNext(CommissionRankResult commissionRankResult) {
                // Entries are read by position: index 0 fills the gold row, 1 the silver row and 2
                // the tong row. With two entries, only the silver and gold rows are filled and the
                // tong row keeps its layout text. Entries past the third are never shown.
                List<CommissionRankVo> commissionRankVoList = commissionRankResult.getCommissionRank();
                if (CollectionUtil.isNotEmpty(commissionRankVoList)){
                    if (commissionRankVoList.size()>=3){
                        mTongEmailTv.setText(commissionRankVoList.get(2).getEmail().split("@")[0]);
                        mTongPeopleTv.setText("邀请人数："+commissionRankVoList.get(2).getInvited_num());
                        mTongAmountTv.setText("获得LB数量："+commissionRankVoList.get(2).getInvited_lb_num());
                    }
                    if (commissionRankVoList.size()>=2){
                        mSilverEmailTv.setText(commissionRankVoList.get(1).getEmail().split("@")[0]);
                        mSilverPeopleTv.setText("邀请人数："+commissionRankVoList.get(1).getInvited_num());
                        mSilverAmountTv.setText("获得LB数量："+commissionRankVoList.get(1).getInvited_lb_num());
                    }
                    if (commissionRankVoList.size()>=1){
                        mGoldEmailTv.setText(commissionRankVoList.get(0).getEmail().split("@")[0]);
                        mGoldPeopleTv.setText("邀请人数："+commissionRankVoList.get(0).getInvited_num());
                        mGoldAmountTv.setText("获得LB数量："+commissionRankVoList.get(0).getInvited_lb_num());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isSecondDone = true;
                if (isFirstDone)
                    dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                isSecondDone = true;
                if (isFirstDone)
                    dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copy_btn:
                // Copies the text shown in mPersonalEmailTv, which onNext set to the invitation
                // URL, rather than reading mPersonalUrl directly.
                ClipboardUtil.copyText(this, mPersonalEmailTv.getText().toString());
                ToastUtil.showToast(mContext.getResources().getString(R.string.string_successfully_copy_to_clipboard));
                break;
            case R.id.share_btn:
                showPopupWindow();
                break;
        }
    }
    private void showPopupWindow(){
        // The single %s takes mPersonalUrl. The "%%" is required so that String.format prints a
        // literal percent sign in "15%".
        String content = String.format("Nordchain第二期空投和返佣活动来袭！\n" +
                "LB三重福利：\n" +
                "注册即送800LB！\n" +
                "邀请好友一人，再送400LB！\n" +
                "现在邀请还有15%%代币返佣！\n" +
                "\n" +
                "注册链接：%s\n\n" +
                "持币享受手续费减免，平台回购！\n" +
                "即将上线交易所！\n" +
                "官方网站:\n" +
                "https://www.nordchain.example"
                ,mPersonalUrl);
        // Inflated with a null parent because the view becomes the popup's content and is not part
        // of the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_share,null);
        LinearLayout friendLl = view.findViewById(R.id.friend_ll);
        LinearLayout circleLl = view.findViewById(R.id.circle_ll);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);

        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // cannot share or dismiss twice. Each option dismisses the popup after acting, which fires
        // the dismiss listener and restores the window alpha.
        RxView.clicks(cancelTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> mPopWindow.dismiss());
        RxView.clicks(friendLl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            WechatShareManager.getInstance(mContext).shareByWebchat(WechatShareManager.getInstance(mContext).getShareContentText(content),WechatShareManager.WEIXIN_SHARE_TYPE_FRIEND);
            mPopWindow.dismiss();
        });

        RxView.clicks(circleLl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Same share call as the friend option, except that the last argument is
            // WEIXIN_SHARE_TYPE_MOMENTS instead of WEIXIN_SHARE_TYPE_FRIEND.
            WechatShareManager.getInstance(mContext).shareByWebchat(WechatShareManager.getInstance(mContext).getShareContentText(content),WechatShareManager.WEIXIN_SHARE_TYPE_MOMENTS);
            mPopWindow.dismiss();
        });

        // Created after the click handlers are subscribed. The lambdas read mPopWindow only when a
        // click arrives, and by then this assignment has run. A new popup is built on every tap of
        // the share button.
        mPopWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        mPopWindow.setContentView(view);
        mPopWindow.setAnimationStyle(R.style.popup_window_anim);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the bottom of the root layout with no offset. The window is dimmed here and
        // brightened again only by the dismiss listener, so every path that closes the popup
        // restores full opacity.
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }
    /**
     * 设置屏幕背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window rather than of a single view. It is set
        // to 0.5 while the share popup is open and back to 1.0 after the popup is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
