/*
 * Builds the app's modal dialogs in code: an invest dialog guarded by an image captcha, two
 * email-captcha dialogs (verification and withdrawal), two confirm/cancel tips dialogs and a
 * bottom action sheet. Each show method inflates a layout, wires its clicks through RxBinding (the
 * action sheet uses plain listeners) and returns the Dialog. The captcha dialogs share one flow.
 * loadCaptcha asks UserCenterWebService for a captcha, and the observer draws its Base64 image
 * through DrawableHelper and stores its id in the static mCaptchaId. Later requests send that id
 * along with the typed text. A single static LoadingDialog covers the email-code requests.
 */
package com.allavex.linkblock.common.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.constant.Type;
import com.allavex.linkblock.common.modle.result.ProjectDetailWebResult;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.util.WebViewUtil;
import com.allavex.linkblock.common.web.ProjectWebService;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.widget.CustomImageView;
import com.allavex.linkblock.ui.widget.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class DialogHelper {

    /**
     * Only one loading dialog is tracked; showLoadingDialog replaces this reference each time, so
     * dismissLoadingDialog closes only the most recently created one.
     */
    private static LoadingDialog mLoadingDialog;
    /**
     * Id of the last captcha fetched by any dialog here. Because it is static, a captcha loaded in
     * one dialog replaces the id another open dialog would send, and the value outlives the dialog
     * that loaded it.
     */
    private static String mCaptchaId;

    private DialogHelper() {
    }

    /**
     * Invest flow: the user types an amount and the captcha text. Confirm proceeds only when the
     * amount, the captcha text and mCaptchaId are all non-empty and the amount is not above
     * balance. investProject is then called for pid. On success the dialog closes, a toast is
     * shown and completeRunnable runs; on error the dialog closes with a server-error toast.
     */
    public static Dialog showCaptchaDialog(Context context, int pid, double balance, Runnable completeRunnable) {

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_captcha, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        CustomImageView captchaIv = (CustomImageView) view.findViewById(R.id.captcha_iv);

        final EditText amountEt = (EditText) view.findViewById(R.id.amount_et);
        final EditText captchaEt = (EditText) view.findViewById(R.id.captcha_et);

        // The same observer serves the first load and every tap on the image, so each reply
        // redraws captchaIv and replaces mCaptchaId.
        BaseObserver<UserCenterWebResult> baseObserver = new BaseObserver<UserCenterWebResult>() {
            @Override
            public void onNext(UserCenterWebResult userCenterWebResult) {
                String base64Data = userCenterWebResult.getCaptcha();
                captchaIv.setSrc(DrawableHelper.convertBase64ToBitmap(base64Data));
                mCaptchaId = userCenterWebResult.getCaptcha_id();
            }

            @Override
            public void onComplete() {

            }
        };
        // Starts loading the first captcha as the dialog opens. Until that reply arrives,
        // mCaptchaId holds whatever was stored before, and the confirm filter only checks that it
        // is non-empty.
        loadCaptcha(baseObserver);

        RxView.clicks(cancelTv).subscribe(o -> dialog.dismiss());
        // Tapping the image fetches a fresh captcha and id.
        RxView.clicks(captchaIv).subscribe(o -> loadCaptcha(baseObserver));
        RxView.clicks(confirmTv)
                .filter(p -> StringUtil.isNotEmpty(amountEt.getText().toString()) && StringUtil.isNotEmpty(captchaEt.getText().toString()) && StringUtil
                .isNotEmpty(mCaptchaId))
                .filter(p -> {
                    // If the text doesn't parse, the exception is logged and inputMoney stays 0,
                    // which passes the check. Example with balance 100: "150" shows the balance
                    // toast and sends nothing, "100" passes because only a greater amount is
                    // refused, and "80" passes.
                    double inputMoney = 0;
                    try {
                        inputMoney = Double.parseDouble(amountEt.getText().toString());
                    } catch (Exception e) {
                        DebugUtil.exception(e);
                    }
                    if (inputMoney > balance) {
                        ToastUtil.showToast(context.getString(R.string.string_tips_balance_not_enough));
                        return false;
                    } else {
                        return true;
                    }
                })
                .subscribe(o -> {
                    // The amount and captcha are sent as the typed strings, not the parsed number,
                    // together with the stored captcha id.
                    ProjectWebService.getInstance().investProject(pid, amountEt.getText().toString(), captchaEt.getText().toString(), mCaptchaId).subscribe(new
                            BaseObserver<ProjectDetailWebResult>() {
                                @Override
                                public void onNext(ProjectDetailWebResult projectDetailWebResult) {
                                    dialog.dismiss();
                                    ToastUtil.showToast(context.getString(R.string.string_tips_invest_success));
                                    completeRunnable.run();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // super.onError runs BaseObserver's own error handling first;
                                    // the dialog then closes, so another attempt needs a new
                                    // dialog.
                                    super.onError(e);
                                    ToastUtil.showToast(context.getResources().getString(R.string.string_server_error));
                                    dialog.dismiss();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                });

        dialog.setContentView(view);
        // Not cancelable: the back key and outside taps leave it open, and only cancel or the
        // invest outcome close it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Two-step email verification. The image captcha must be typed before the email code can be
     * requested, and the request uses TYPE_VERIFY. Confirm hands the email-code EditText to
     * onClickListener, which reads the code from it. Confirm does not dismiss, so closing after a
     * successful check is up to the caller through the returned Dialog.
     */
    public static Dialog showMailCaptchaDialog(Context context, View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mail_captcha, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        CustomImageView captchaIv = (CustomImageView) view.findViewById(R.id.captcha_iv);

        final EditText captchaEt = (EditText) view.findViewById(R.id.captcha_et);

        final EditText emailCaptchaEt = (EditText) view.findViewById(R.id.email_captcha_et);
        TextView fetchMailCaptchaTv = (TextView) view.findViewById(R.id.fetch_mail_captcha_tv);

        BaseObserver<UserCenterWebResult> baseObserver = new BaseObserver<UserCenterWebResult>() {
            @Override
            public void onNext(UserCenterWebResult userCenterWebResult) {
                String base64Data = userCenterWebResult.getCaptcha();
                captchaIv.setSrc(DrawableHelper.convertBase64ToBitmap(base64Data));
                mCaptchaId = userCenterWebResult.getCaptcha_id();
            }

            @Override
            public void onComplete() {

            }
        };
        loadCaptcha(baseObserver);

        RxView.clicks(cancelTv).subscribe(o -> dialog.dismiss());
        RxView.clicks(captchaIv).subscribe(o -> loadCaptcha(baseObserver));
        // Requesting the mail code needs a stored current email and non-empty captcha text;
        // whether mCaptchaId is set is not checked here.
        RxView.clicks(fetchMailCaptchaTv).subscribe(o -> {
            if (checkFetchCaptchaInputSuccess(captchaEt.getText().toString())) {
                fetchMailCaptcha(captchaEt.getText().toString(), mCaptchaId, Type.TYPE_VERIFY, context);
            } else {
                ToastUtil.showToast(context.getString(R.string.string_input_error));
            }
        });
        // Only a non-empty email code reaches the listener, and the view passed to it is the
        // EditText, not the button.
        RxView.clicks(confirmTv).subscribe(o -> {
            if (StringUtil.isNotEmpty(emailCaptchaEt.getText().toString())) {
                onClickListener.onClick(emailCaptchaEt);
            } else {
                ToastUtil.showToast(context.getString(R.string.string_input_error));
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Confirm opens downloadUrl in the system browser and then closes; cancel only closes. An empty
     * title or content keeps the layout's new-version text.
     */
    public static Dialog showCommonTipsDialog(Context context, String title, String content, String downloadUrl, View.OnClickListener
            onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tips, null);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);

        if (StringUtil.isNotEmpty(title)) {
            ((TextView) view.findViewById(R.id.dialog_title_tv)).setText(title);
        }
        if (StringUtil.isNotEmpty(content)) {
            ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(Html.fromHtml(content));
        }

        RxView.clicks(cancelBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap opens the
        // browser once.
        RxView.clicks(confirmBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                WebViewUtil.openSystemBrowser(context, downloadUrl);
                dialog.dismiss();

            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the download overload, the title and content are set unconditionally, so an empty
     * string blanks the layout's text. The content is parsed as HTML. Confirm calls
     * onClickListener with the confirm button and then closes the dialog.
     */
    public static Dialog showCommonTipsDialog(Context context, String title, String content, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tips, null);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);

        TextView dialogTitleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        TextView dialogContentTv = (TextView) view.findViewById(R.id.dialog_content_tv);

        dialogTitleTv.setText(title);

        dialogContentTv.setText(Html.fromHtml(content));

        RxView.clicks(cancelBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(confirmBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The listener runs before dismiss, so the dialog is still showing while it
                // executes.
                onClickListener.onClick(confirmBtn);
                dialog.dismiss();

            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Reuses the mail-captcha layout with the email-code row hidden, so only the image captcha is
     * typed. Both the fetch link and confirm request the mail code with TYPE_APPLY_WITHDRAW.
     */
    public static Dialog showWithdrawMailCaptchaDialog(Context context, View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mail_captcha, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        CustomImageView captchaIv = (CustomImageView) view.findViewById(R.id.captcha_iv);

        final EditText captchaEt = (EditText) view.findViewById(R.id.captcha_et);

        final EditText emailCaptchaEt = (EditText) view.findViewById(R.id.email_captcha_et);
        TextView fetchMailCaptchaTv = (TextView) view.findViewById(R.id.fetch_mail_captcha_tv);
        FrameLayout emailFl = (FrameLayout) view.findViewById(R.id.email_fl);
        // GONE also removes the row from layout, so the dialog shrinks instead of leaving a blank
        // gap.
        emailFl.setVisibility(View.GONE);

        BaseObserver<UserCenterWebResult> baseObserver = new BaseObserver<UserCenterWebResult>() {
            @Override
            public void onNext(UserCenterWebResult userCenterWebResult) {
                String base64Data = userCenterWebResult.getCaptcha();
                captchaIv.setSrc(DrawableHelper.convertBase64ToBitmap(base64Data));
                mCaptchaId = userCenterWebResult.getCaptcha_id();
            }

            @Override
            public void onComplete() {

            }
        };
        loadCaptcha(baseObserver);

        RxView.clicks(cancelTv).subscribe(o -> dialog.dismiss());
        RxView.clicks(captchaIv).subscribe(o -> loadCaptcha(baseObserver));
        RxView.clicks(fetchMailCaptchaTv).subscribe(o -> {
            if (checkFetchCaptchaInputSuccess(captchaEt.getText().toString())) {
                fetchMailCaptcha(captchaEt.getText().toString(), mCaptchaId, Type.TYPE_APPLY_WITHDRAW, context);
            } else {
                ToastUtil.showToast(context.getString(R.string.string_input_error));
            }
        });
        // Confirm sends the mail-code request and closes the dialog at once, without waiting for
        // the reply. The outcome appears later through fetchMailCaptcha's toasts. The inner check
        // repeats the non-empty test and adds the stored-email requirement; either failure shows
        // the same input-error toast.
        RxView.clicks(confirmTv).subscribe(o -> {
            if (StringUtil.isNotEmpty(captchaEt.getText().toString())) {
                if (checkFetchCaptchaInputSuccess(captchaEt.getText().toString())) {
                    fetchMailCaptcha(captchaEt.getText().toString(), mCaptchaId, Type.TYPE_APPLY_WITHDRAW, context);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(context.getString(R.string.string_input_error));
                }
            } else {
                ToastUtil.showToast(context.getString(R.string.string_input_error));
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }


    /**
     * Bottom action sheet with two options and a cancel row; each option runs its listener and
     * then closes the sheet. The dialog is returned without show(), so the caller must display it.
     */
    public static Dialog showChooseDialog(Context context, View.OnClickListener firstBtnClickListener, View.OnClickListener
            secondBtnClickListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choose_dialog_layout, null);

        TextView firstTv = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTv = (TextView) view.findViewById(R.id.second_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);

        firstTv.setOnClickListener(v -> {
            firstBtnClickListener.onClick(v);
            dialog.dismiss();
        });
        secondTv.setOnClickListener(v -> {
            secondBtnClickListener.onClick(v);
            dialog.dismiss();
        });
        cancelTv.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With BOTTOM gravity, y is an offset from the bottom edge, so this lifts the sheet 20 px
        // above it.
        lp.y = 20;

        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Sends an email code to the current email stored in PreferenceUtil, tagged with type, for
     * example TYPE_VERIFY or TYPE_APPLY_WITHDRAW. The loading dialog stays up until the reply, and
     * both success and failure show a toast and dismiss it. Because that loading dialog is static,
     * overlapping requests share one reference.
     */
    private static void fetchMailCaptcha(String captchaStr, String captchaId, int type, Context context) {
        showLoadingDialog(context);
        UserCenterWebService.getInstance().sendPinCode(PreferenceUtil.getCurrentEmail(), captchaStr, captchaId, type)
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        ToastUtil.showToast(context.getString(R.string.string_mail_captcha_success));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.exception(e);
                        ToastUtil.showToast(context.getString(R.string.string_mail_captcha_fail));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * True only when a current email is stored and the typed captcha is non-empty; the email
     * itself comes from preferences, not from the dialog.
     */
    private static boolean checkFetchCaptchaInputSuccess(String captcha) {

        return StringUtil.isNotEmpty(PreferenceUtil.getCurrentEmail()) && StringUtil.isNotEmpty(captcha);
    }

    /**
     * Each call starts a new captcha request; the raw BaseObserver parameter lets every dialog
     * pass its own image-updating observer.
     */
    private static void loadCaptcha(BaseObserver baseObserver) {
        UserCenterWebService.getInstance().captcha().subscribe(baseObserver);
    }

    /**
     * Creates a new LoadingDialog on every call and replaces any earlier reference without closing
     * the earlier dialog.
     */
    protected static void showLoadingDialog(Context context) {
        mLoadingDialog = LoadingDialog.createDialog(context);
        mLoadingDialog.show();
    }

    /**
     * Does nothing if no loading dialog has been created yet.
     */
    protected static void dismissLoadingDialog() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }
}
