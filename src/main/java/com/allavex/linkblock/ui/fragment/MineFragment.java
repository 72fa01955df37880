/*
 * Shows the signed-in user's profile page: email, an ID read from the ucode claim of the stored
 * JWT, identity-verification status, a fingerprint-login switch, and rows that open password,
 * contact, commission and verification screens. onCreateView binds the views, wires the switch and
 * click listeners, then loads data. onResume, onHiddenChanged and a successful verification result
 * each refresh the status through isAuthed. isAuthed fetches user info on a background thread,
 * records in canAuthed whether verification may still be started and stores the auth flag in
 * preferences, then posts the status text to the UI thread. Logout calls the server and clears the
 * local session whether that call succeeds or fails.
 */
package com.allavex.linkblock.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.modle.result.UserInfoResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.JwtUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ThreadUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.activity.MainActivity;
import com.allavex.linkblock.ui.activity.mine.CommissionActivity;
import com.allavex.linkblock.ui.activity.mine.ContactUsActivity;
import com.allavex.linkblock.ui.activity.mine.IDVerifyActivity;
import com.allavex.linkblock.ui.activity.usercenter.ModifyPasswordActivity;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.base.ApplicationContext;
import com.allavex.linkblock.ui.base.BaseFragment;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "MineFragment";
    @BindView(R.id.email_tv)
    TextView mEmailTv;
    @BindView(R.id.user_id_tv)
    TextView mUserIdTv;
    @BindView(R.id.mine_verify_rl)
    RelativeLayout mVerifyLl;
    @BindView(R.id.mine_modify_pwd_rl)
    RelativeLayout mModifyPwdLl;
    @BindView(R.id.mine_modify_trade_pwd_rl)
    RelativeLayout mModifyTradePwdRl;
    @BindView(R.id.mine_contact_us_rl)
    RelativeLayout mContactUsLl;
    @BindView(R.id.mine_info_rl)
    RelativeLayout mInfoLl;
    @BindView(R.id.logout_btn)
    Button mLogoutBtn;
    @BindView(R.id.commission_rl)
    RelativeLayout mCommisionRl;
    @BindView(R.id.finger_printer_sb)
    SwitchButton mFingerPrinterSb;
    @BindView(R.id.mine_verify_status_tv)
    TextView mVerifyStatusTv;
    private String mEmail;
    /**
     * Written by isAuthed and read by the verification row in onClick. It is true only when the
     * server reports neither under review nor verified. It starts false, so a tap before the first
     * fetch returns shows the already-verified toast.
     */
    private boolean canAuthed = false;

    /**
     * Passed to IDVerifyActivity and matched in onActivityResult to refresh the status after
     * verification.
     */
    private static final int REQUEST_CODE_FROM_MINE = 1;

    /**
     * Created in initView; the switch listener asks it for hardware and enrolled fingerprints.
     */
    private FingerprintManagerCompat fingerprintManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initView, initEvent and loadData, which all use the bound
        // fields.
        ButterKnife.bind(this, inflate);
        initView();
        initEvent();
        loadData();
        return inflate;
    }

    private void initView() {
        fingerprintManager = FingerprintManagerCompat.from(mContext);
        // The stored state is applied before the listener is attached, so restoring it does not
        // run the handler below.
        mFingerPrinterSb.setChecked(PreferenceUtil.isOpenFingerPrinter());
        mFingerPrinterSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on needs fingerprint hardware and at least one enrolled
                // fingerprint. Otherwise setCheckedNoEvent reverts the switch without calling this
                // listener again, and the preference is stored as off.
                if (isChecked) {
                    if (fingerprintManager.isHardwareDetected()) {
                        if (!fingerprintManager.hasEnrolledFingerprints()) {
                            mFingerPrinterSb.setCheckedNoEvent(false);
                            ToastUtil.showToast("请先开启指纹解锁屏幕");
                            PreferenceUtil.setIsOpenFingerPrinter(false);
                        } else {
                            PreferenceUtil.setIsOpenFingerPrinter(true);
                            ToastUtil.showToast("成功开启指纹登录");
                            // After enabling, the login flag is cleared and the login screen is
                            // opened.
                            ApplicationContext.setIsLogin(false);
                            UserLoginActivity.navigateTo(mContext);
                        }
                    } else {
                        mFingerPrinterSb.setCheckedNoEvent(false);
                        ToastUtil.showToast("该设备不支持指纹验证");
                        PreferenceUtil.setIsOpenFingerPrinter(false);
                    }
                } else {
                    // Turning the switch off needs no hardware check; only the preference is
                    // stored as false.
                    ToastUtil.showToast("成功关闭指纹登录");
                    PreferenceUtil.setIsOpenFingerPrinter(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the host MainActivity is told to select(0) and no profile data is read.
        if (!UserCenterHelper.isLogin()) {
            ((MainActivity) mActivity).select(0);
            return;
        } else {
            mEmailTv.setText(PreferenceUtil.getCurrentEmail());
            mUserIdTv.setText("ID:" + JwtUtil.parseJWT("ucode"));
            isAuthed();
        }
    }

    private void loadData() {
        // loadData checks the ucode claim rather than the login flag. When isNotEmpty rejects the
        // claim, the session is cleared locally and the login screen opens.
        String uid = JwtUtil.parseJWT("ucode");
        if (StringUtil.isNotEmpty(uid)) {
            mEmail = PreferenceUtil.getCurrentEmail();
            mEmailTv.setText(mEmail);
            mUserIdTv.setText("ID:" + JwtUtil.parseJWT("ucode"));
            isAuthed();
        } else {
            UserCenterHelper.logout();
            UserLoginActivity.navigateTo(mContext);
        }
    }

    private void initEvent() {
        mVerifyLl.setOnClickListener(this);
        mModifyPwdLl.setOnClickListener(this);
        mModifyTradePwdRl.setOnClickListener(this);
        mContactUsLl.setOnClickListener(this);
        mInfoLl.setOnClickListener(this);
        mLogoutBtn.setOnClickListener(this);
        mCommisionRl.setOnClickListener(this);
    }

    /**
     * Each call starts a new thread. Overlapping calls can each write canAuthed and the
     * preference, and the last one to finish wins.
     */
    public void isAuthed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoResult userInfoResult = UserCenterWebService.getInstance().userInfo();
                    // A null result leaves canAuthed, the preference and the status text
                    // unchanged.
                    if (null != userInfoResult) {
                        // Under review and verified both stop a new verification. Only verified
                        // stores hasAuth true. For example, a user under review gets canAuthed
                        // false and hasAuth false, and any other auth value gives canAuthed true
                        // and hasAuth false.
                        if (userInfoResult.getInfo().getAuth() == UserInfoResult.InfoVo.HAS_IN_AUTHING || userInfoResult.getInfo().getAuth() == UserInfoResult.InfoVo.HAS_AUTHED) {
                            canAuthed = false;
                            if (userInfoResult.getInfo().getAuth() == UserInfoResult.InfoVo.HAS_AUTHED) {
                                PreferenceUtil.setHasAuth(true);
                            } else {
                                PreferenceUtil.setHasAuth(false);
                            }
                        } else {
                            canAuthed = true;
                            PreferenceUtil.setHasAuth(false);
                        }

                        // TextView changes must happen on the main thread, so the status string is
                        // posted there.
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVerifyStatusTv.setText(userInfoResult.getInfo().getAuthStr());
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, including a null info object, is only logged and leaves earlier
                    // state as it was.
                    DebugUtil.exception(e);
                }
            }
        }).start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment does not call onResume, so the status is fetched again here.
        if (!hidden) {
            isAuthed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FROM_MINE:
                // Only RESULT_OK refreshes the status; a cancelled verification leaves it as it
                // was.
                if (Activity.RESULT_OK == resultCode) {
                    isAuthed();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_verify_rl:
                if (canAuthed) {
                    IDVerifyActivity.navigateToForResult(getActivity(), REQUEST_CODE_FROM_MINE);
                } else {
                    ToastUtil.showToast(getString(R.string.string_already_verified));
                }
                break;
            case R.id.mine_modify_pwd_rl:
                ModifyPasswordActivity.navigateTo(getContext());
                break;
            case R.id.mine_modify_trade_pwd_rl:
                // The trade-password type separates this row from the login-password row, which
                // opens the same activity without it.
                ModifyPasswordActivity.navigateTo(getContext(), ModifyPasswordActivity.TYPE_MODIFY_TRADE_PWD);
                break;
            case R.id.mine_contact_us_rl:
                ContactUsActivity.navigateTo(getContext());
                break;
            case R.id.logout_btn:
                logout();
                break;
            case R.id.commission_rl:
                CommissionActivity.navigateTo(mContext);
                break;
            default:
                break;
        }
    }


    /**
     * 退出登录
     */
    private void logout() {
        // The dialog is dismissed in onComplete or in onError.
        showLoadingDialog();
        UserCenterWebService.getInstance().logout().subscribe(new BaseObserver<UserCenterWebResult>() {
            @Override
            public void onNext(UserCenterWebResult userCenterWebResult) {
                // On success the local session is cleared before navigating; onComplete dismisses
                // the dialog afterwards.
                UserCenterHelper.logout();
                ToastUtil.showToast(getString(R.string.string_logout_success));
                UserLoginActivity.navigateTo(mContext);
            }

            @Override
            public void onError(Throwable e) {
                // A failed server logout still clears the local session and opens the login
                // screen, so the user ends up signed out either way.
                super.onError(e);
                dismissLoadingDialog();
                UserCenterHelper.logout();
                UserLoginActivity.navigateTo(mContext);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }
}
