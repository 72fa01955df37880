/*
 * Shows one crowdfunding project. The caller passes the project id, background picture, status
 * code, digest and share URL as Intent extras. onCreate reads the extras, fills the static header
 * from them, wires the click handlers and starts a request. The result fills the detail rows, the
 * HTML intro, the progress bar and an off-screen share card. The title bar's share action opens a
 * bottom popup that renders that card to a bitmap and hands it to WechatShareManager with either
 * the friend or the moments share type. The support action opens a captcha dialog that can reload
 * the data.
 */
package com.allavex.linkblock.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.DialogHelper;
import com.allavex.linkblock.common.helper.DrawableHelper;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.helper.WechatShareManager;
import com.allavex.linkblock.common.modle.result.ProjectDetailItem;
import com.allavex.linkblock.common.modle.result.ProjectDetailWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.util.WebViewUtil;
import com.allavex.linkblock.common.web.ProjectWebService;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.widget.ProgressBarView;

import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener for the support and white-book text views; onClick dispatches on
 * the view id.
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.people_num_tv)
    TextView mPeopleNumTv;
    @BindView(R.id.target_amount_tv)
    TextView mTargetAmountTv;
    @BindView(R.id.project_charger_tv)
    TextView mProjectChargerTv;
    @BindView(R.id.begin_time_tv)
    TextView mBeginTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.personal_amount_tv)
    TextView mPersonalAmountTv;
    @BindView(R.id.available_amount_tv)
    TextView mAvailableAmountTv;
    @BindView(R.id.support_tv)
    TextView mSupportTv;
    @BindView(R.id.project_gb_iv)
    ImageView mBgIv;
    @BindView(R.id.project_status_tv)
    TextView mProjectStatusTv;
    @BindView(R.id.progress_bar)
    ProgressBarView mProgressBarView;
    @BindView(R.id.progress_tv)
    TextView mProgressTv;
    @BindView(R.id.root_ll)
    RelativeLayout rootView;
    @BindView(R.id.support_ll)
    LinearLayout supportLl;
    @BindView(R.id.project_intro_wv)
    WebView mProjectIntroWv;
    @BindView(R.id.white_book_tv)
    TextView mWhiteBookTv;

    /**
     * Extra keys written by navigateTo and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_BG_PIC = "bgPic";
    private static final String KEY_STATUS = "status";
    private static final String KEY_URL = "url";
    private static final String KEY_DIGEST = "digest";

    private int mProjectId;
    private String bgPic;
    private String mStatus;
    private String mUrl;
    private String mDigest;

    private NavTitleBarHelper mNavTitleBarHelper;
    private PopupWindow mPopWindow;
    private View mShareView;
    private String shareContent;

    /**
     * Holds the balance from the last loaded result and stays 0 until initUi runs; it is passed to
     * the captcha dialog when support is tapped.
     */
    private double mBalance = 0;
    private String mWhiteBookUrl;

    /**
     * Callers must pass every value this screen shows before the network result arrives: the
     * status drives the badge and the support area, and the digest and url feed the share text and
     * popup.
     */
    public static void navigateTo(Context context,int projectId ,String bgPic,String status,String digest,String url){
        Intent intent = new Intent(context,ProjectDetailActivity.class);
        intent.putExtra(KEY_PROJECT_ID,projectId);
        intent.putExtra(KEY_BG_PIC,bgPic);
        intent.putExtra(KEY_STATUS,status);
        intent.putExtra(KEY_URL,url);
        intent.putExtra(KEY_DIGEST,digest);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);

        // Without the extra, getIntExtra falls back to 0, and that id is sent to getProjectInfo
        // unchanged.
        mProjectId = getIntent().getIntExtra(KEY_PROJECT_ID,0);
        bgPic = getIntent().getStringExtra(KEY_BG_PIC);
        mStatus = getIntent().getStringExtra(KEY_STATUS);
        mUrl = getIntent().getStringExtra(KEY_URL);
        mDigest = getIntent().getStringExtra(KEY_DIGEST);
        // initView must run before loadData because it creates mNavTitleBarHelper, and initUi
        // later attaches the share listener to it.
        initView();
        initEvent();
        loadData();
        initTitleShadow();
    }

    private void loadData(){
        // The dialog is closed in onComplete on success and in onError on failure. Each call
        // issues a new request, so a reload after support refreshes every row and mBalance.
        showLoadingDialog();
        ProjectWebService.getInstance().getProjectInfo(mProjectId)
                .subscribe(new BaseObserver<ProjectDetailWebResult>() {
                    @Override
                    public void onNext(ProjectDetailWebResult projectDetailWebResult) {
                        // All result-driven UI is filled from the single project item in the
                        // response.
                        initUi(projectDetailWebResult.getProject());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is dismissed after the base observer handles the error, and a
                        // generic server-error toast follows.
                        dismissLoadingDialog();
                        ToastUtil.showToast(getString(R.string.string_server_error));
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void initUi(final ProjectDetailItem projectDetailItem) {
        // When people_num is the string "0", the number field is shown instead. For example, "0"
        // and 25 display the title followed by 25.
        if (projectDetailItem.getPeople_num().equals("0")){
            mPeopleNumTv.setText(getString(R.string.string_people_amount_title)+projectDetailItem.getNumber());
        }else {
            mPeopleNumTv.setText(getString(R.string.string_people_amount_title)+projectDetailItem.getPeople_num());
        }

        mTargetAmountTv.setText(getString(R.string.string_target_amount_title)+projectDetailItem.getTarget_amount());
        mProjectChargerTv.setText(getString(R.string.string_project_charger_title)+projectDetailItem.getPrincipal());
        mBeginTimeTv.setText(getString(R.string.string_begin_time_title)+projectDetailItem.getBegin_time());
        mEndTimeTv.setText(getString(R.string.string_end_time_title)+projectDetailItem.getEnd_time());
        // Shows the title, the personal minimum, a dash, the maximum and then the currency with no
        // spaces. For example, 100, 5000 and "X" give "…100-5000X".
        mPersonalAmountTv.setText(getString(R.string.string_personal_amount_title)+projectDetailItem.getPersonal_min()+"-"+projectDetailItem.getPersonal_max()+
                projectDetailItem.getCurrency());
        mAvailableAmountTv.setText(getString(R.string.string_available_balance_title)+projectDetailItem.getUser_balance()+projectDetailItem.getCurrency());
        // Stored for the support dialog, so the amount sent there always matches what this row
        // last displayed.
        mBalance = projectDetailItem.getUser_balance();
        // Appends a style block to the intro HTML that clears default spacing and list bullets,
        // breaks long words and stretches images to full width. The PROJECT_SITE base URL makes
        // relative links and images in the intro resolve against that site.
        mProjectIntroWv.loadDataWithBaseURL(ConfigSetting.PROJECT_SITE,projectDetailItem.getIntro()+"<style> " +
                        "*{" +
                        "margin: 0;" +
                        "padding:0;" +
                        "border:0;" +
                        "font-weight: normal; " +
                        "font-style: normal;" +
                        "word-break: break-all;" +
                        "} " +
                        "ul,ol{ list-style: none } a img{ border: none; vertical-align: top } img { width: 100%; } " +
                        "</style>",
                "text/html; charset=UTF-8",
                null,null);
        // The share handler reads shareContent and mUrl when it is clicked, so it uses the values
        // assigned just below.
        mNavTitleBarHelper.setShareOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(projectDetailItem.getName(),shareContent,mUrl);
            }
        });
        // Joins the relative path from the item onto PROJECT_SITE; onClick opens the result in the
        // system browser.
        mWhiteBookUrl = ConfigSetting.PROJECT_SITE+projectDetailItem.getWp();
        // 只显示项目名称
        mWhiteBookTv.setText(projectDetailItem.getName());
        // Builds the share text from the principal, a fixed phrase, the digest received through
        // the Intent and a closing call to download the app.
        shareContent = projectDetailItem.getPrincipal()+"开起众筹了。"+mDigest+"，点击链接下" +
                "载app了解更多详情";

        // Posting to the main looper runs the progress and share-card work as a later message on
        // the UI thread, after the current message has finished.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // speed is a percentage such as "45.67"; the bar takes a 0–1 fraction, so
                    // 45.67 becomes 0.4567.
                    double percent = Double.parseDouble(projectDetailItem.getSpeed());
                    mProgressBarView.setPercent((float) (percent/100));

                    // Precision drops as the value grows: 3.456 shows as "3.46%", 45.67 as
                    // "45.7%", and any value of 100 or more shows as "100%".
                    if (percent < 10 ){
                        mProgressTv.setText(String.format("%.2f",percent)+"%");
                    }else if (percent < 100){
                        mProgressTv.setText(String.format("%.1f",percent)+"%");
                    }else {
                        mProgressTv.setText("100%");
                    }
                } catch (Exception e) {
                    // If speed cannot be parsed, for example because it is missing or not numeric,
                    // the bar is drawn full and the label reads "100%".
                    mProgressBarView.setPercent(1);
                    mProgressTv.setText("100%");
                }
                // Builds the off-screen card that the share popup later renders to a bitmap.
                initShareView(projectDetailItem);
            }
        });
    }

    private void initEvent() {
        mSupportTv.setOnClickListener(this);
        mWhiteBookTv.setOnClickListener(this);
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getString(R.string.string_project_detail));
        if (StringUtil.isNotEmpty(bgPic)){
            Glide.with(mContext)
                    .load(bgPic)
                    .placeholder(R.mipmap.placeholder_project)
                    .into(mBgIv);
        }
        // Status "2" is the only one that reveals the support area. "3" and "4" both use the done
        // label on a black badge. Any other code keeps the layout's defaults.
        if (StringUtil.isEquals("2",mStatus)){
            mProjectStatusTv.setText(mContext.getResources().getString(R.string.string_project_status_ing));
            mProjectStatusTv.setBackgroundResource(R.drawable.yellow_corner_bg);
            supportLl.setVisibility(View.VISIBLE);
        }else if (StringUtil.isEquals("3",mStatus)){
            mProjectStatusTv.setText(mContext.getResources().getString(R.string.string_project_status_done));
            mProjectStatusTv.setBackgroundResource(R.drawable.black_corner_bg);
        }else if (StringUtil.isEquals("1",mStatus)){
            mProjectStatusTv.setText(mContext.getResources().getString(R.string.string_project_status_ready));
            mProjectStatusTv.setBackgroundResource(R.drawable.green_corner_bg);
        }else if (StringUtil.isEquals("4",mStatus)){
            mProjectStatusTv.setText(getString(R.string.string_project_status_done));
            mProjectStatusTv.setBackgroundResource(R.drawable.black_corner_bg);
        }
    }

    private void initShareView(ProjectDetailItem projectDetailItem) {
        // The view is inflated without a parent and never attached, so it exists only to be drawn
        // into a bitmap by DrawableHelper.loadBitmapFromView when the user shares.
        mShareView = LayoutInflater.from(mContext).inflate(R.layout.view_share, null);
        TextView projectNameTv = (TextView) mShareView.findViewById(R.id.project_name_tv);
        TextView projectDigestTv = (TextView) mShareView.findViewById(R.id.project_digest_tv);
        TextView timeTv = (TextView) mShareView.findViewById(R.id.time_tv);
        projectNameTv.setText(projectDetailItem.getName());
        projectDigestTv.setText(mDigest);

        timeTv.setText("众筹时间："+projectDetailItem.getBegin_time()+"--"+projectDetailItem.getEnd_time());
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.white_book_tv:
                // mWhiteBookUrl is assigned only in initUi, so a tap before the data arrives
                // reaches this check with the field still unset.
                if (StringUtil.isNotEmpty(mWhiteBookUrl)){
                    WebViewUtil.openSystemBrowser(mContext,mWhiteBookUrl);
                }
                break;
            case R.id.support_tv:
                // Passes loadData as the callback, so when the dialog runs it the project is
                // fetched again and the balance and progress rows are refreshed.
                DialogHelper.showCaptchaDialog(mContext, mProjectId,mBalance, new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
                break;
        }
    }

    // 分享弹窗
    private void showPopupWindow(final String title, final String content, final String url) {
        // A new popup and new click subscriptions are created on every share tap, and mPopWindow
        // is replaced with the latest popup.
        View contentView = LayoutInflater.from(ProjectDetailActivity.this).inflate(R.layout.popup_window_share, null);
        LinearLayout friendLl = (LinearLayout) contentView.findViewById(R.id.friend_ll);
        LinearLayout circleLl = (LinearLayout) contentView.findViewById(R.id.circle_ll);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);

        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // dismisses or shares once.
        RxView.clicks(cancelTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> mPopWindow.dismiss());

        // 0: 分享给好友
        RxView.clicks(friendLl)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    WechatShareManager.getInstance(mContext).shareByWebchat(WechatShareManager.getInstance(mContext).getShareContentPicture(DrawableHelper.loadBitmapFromView(mShareView)),
                            WechatShareManager.WEIXIN_SHARE_TYPE_FRIEND);
                    mPopWindow.dismiss();
                });

        // 1: 分享到朋友圈
        RxView.clicks(circleLl)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    WechatShareManager.getInstance(mContext).shareByWebchat(WechatShareManager.getInstance(mContext).getShareContentPicture(DrawableHelper.loadBitmapFromView(mShareView)),
                            WechatShareManager.WEIXIN_SHARE_TYPE_MOMENTS);
                    mPopWindow.dismiss();
                });

        // The lambdas above read the field mPopWindow when a click happens; it is assigned here
        // before the popup is shown, so they dismiss this popup.
        mPopWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setAnimationStyle(R.style.popup_window_anim);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置点击屏幕其他地方弹出框消失
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupwindow显示位置（从底部升起）
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //设置popupwindow背景窗口变暗效果
        backgroundAlpha(0.5f);
        // 监听popupwindow的关闭事件
        mPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing the activity window's alpha dims the whole screen behind the popup: it is set
        // to 0.5 when the popup shows and restored to 1 by the dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
