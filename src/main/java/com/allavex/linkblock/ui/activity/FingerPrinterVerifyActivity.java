/*
 * Shows a fingerprint screen that starts a scan through RxFingerPrinter when the fingerprint view
 * is tapped, and records each result on FingerPrinterView as a state. A state listener on that
 * view acts on the state. SUCCESS starts verifyLoginInfo, which fetches the user info on a new
 * thread, sets the login flag when error_code is 0 and closes the screen. FAIL shows a toast and
 * puts the view back to idle. mRxFingerPrinter holds the scan subscription and is disposed before
 * each new scan and in onDestroy. The text link leaves this screen for the login page.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.modle.result.UserInfoResult;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.ThreadUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.base.ApplicationContext;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.widget.FingerPrinterView;

import io.reactivex.observers.DisposableObserver;

import zwh.com.lib.FPerException;
import zwh.com.lib.RxFingerPrinter;

/**
 * Describe: 判断指纹
 */

public class FingerPrinterVerifyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.finger_printer_view)
    FingerPrinterView mFingerPrinterView;
    @BindView(R.id.goto_login_tv)
    TextView mGotoLoginTv;
    private NavTitleBarHelper mNavTitleBarHelper;
    /**
     * Created in initView during onCreate, and onDestroy and every tap on the fingerprint view
     * assume it is set.
     */
    private RxFingerPrinter mRxFingerPrinter;

    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, FingerPrinterVerifyActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_printer_verify);
        // Binding has to come before the click listener and initView, because both use the bound
        // views.
        ButterKnife.bind(this);
        mGotoLoginTv.setOnClickListener(this);
        initView();

    }

    @Override protected void onDestroy() {
        // Stops a scan still running, so the reader lets go of this screen.
        mRxFingerPrinter.dispose();
        super.onDestroy();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // finish() runs before the login page opens, so this screen is already off the back
            // stack when the user reaches login.
            case R.id.goto_login_tv:
                finish();
                UserLoginActivity.realNavigateTo(mContext);
                break;
        }
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle("指纹登录");
        // The observer's onNext only sets the view state. What each state leads to is decided in
        // this listener.
        mFingerPrinterView.setOnStateChangedListener(new FingerPrinterView.OnStateChangedListener() {
            @Override public void onChange(int state) {
                // onNext sets STATE_SUCCESS for a matching fingerprint; only that state goes on to
                // the server check.
                if (state == FingerPrinterView.STATE_SUCCESS) {
                    //验证通过后登录
                    verifyLoginInfo();
                }
                // onNext sets STATE_FAIL for a rejected fingerprint; the toast is shown and the view
                // goes back to STATE_IDLE.
                if (state == FingerPrinterView.STATE_FAIL) {
                    Toast.makeText(mContext, "指纹识别失败，请重试", Toast.LENGTH_SHORT).show();
                    mFingerPrinterView.setState(FingerPrinterView.STATE_IDLE);
                }
            }
        });
        // The activity is passed to the scanner. Subscriptions added with addDispose are cancelled
        // together by dispose.
        mRxFingerPrinter = new RxFingerPrinter(this);
        mRxFingerPrinter.setLogging(true);
        mFingerPrinterView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A new observer is built on each tap because a DisposableObserver that has been
                // disposed gets no more events.
                DisposableObserver<Boolean> observer = new DisposableObserver<Boolean>() {

                    @Override protected void onStart() {
                        // Runs on each new scan. STATE_SCANNING is left as is, STATE_FAIL or
                        // STATE_SUCCESS is reset to STATE_IDLE, and any other state becomes
                        // STATE_SCANNING.
                        if (mFingerPrinterView.getState() != FingerPrinterView.STATE_SCANNING) {
                            if (mFingerPrinterView.getState() == FingerPrinterView.STATE_SUCCESS
                                    || mFingerPrinterView.getState() == FingerPrinterView.STATE_FAIL) {
                                mFingerPrinterView.setState(FingerPrinterView.STATE_IDLE);
                            } else {
                                mFingerPrinterView.setState(FingerPrinterView.STATE_SCANNING);
                            }
                        }
                    }

                    // Only an FPerException shows its display message. Other throwables show
                    // nothing, and the view keeps whatever state onStart gave it.
                    @Override public void onError(Throwable e) {
                        if (e instanceof FPerException) {
                            Toast.makeText(mContext, ((FPerException) e).getDisplayMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Nothing happens on completion, so the view keeps the state that onNext last
                    // set.
                    @Override public void onComplete() {

                    }

                    // The Boolean alone picks the state, so the server check is reached only by a
                    // true value passing through the listener above.
                    @Override public void onNext(Boolean value) {
                        if (value) {
                            mFingerPrinterView.setState(FingerPrinterView.STATE_SUCCESS);
                        } else {
                            mFingerPrinterView.setState(FingerPrinterView.STATE_FAIL);
                        }
                    }
                };
                // Disposing first ends any scan left from an earlier tap, so only one observer
                // gets results at a time.
                mRxFingerPrinter.dispose();
                mRxFingerPrinter.begin().subscribe(observer);
                // Registering the observer lets the next dispose, on a later tap or in onDestroy,
                // cancel this scan.
                mRxFingerPrinter.addDispose(observer);
            }
        });


    }

    //指纹登录后，验证登录信息
    private void verifyLoginInfo() {
        // The request runs on a new thread to keep the network call off the main thread. Each
        // toast is posted back with ThreadUtil.runOnUiThread.
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    UserInfoResult userInfoResult = UserCenterWebService.getInstance().userInfo();
                    // Success needs a non-null result whose error_code is 0. A null result or any
                    // other code shows the failure toast and leaves the user on this screen.
                    if (userInfoResult != null && userInfoResult.getError_code() == 0) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ToastUtil.showToast("认证成功");
                            }
                        });
                        // Sets ApplicationContext's login flag before the screen is finished.
                        ApplicationContext.setIsLogin(true);
                        finish();
                    } else {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ToastUtil.showToast("认证失败");
                            }
                        });
                    }
                } catch (final Exception e) {
                    DebugUtil.exception(e);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            ToastUtil.showToast("认证失败" + (e == null ? "null" : e.getLocalizedMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
