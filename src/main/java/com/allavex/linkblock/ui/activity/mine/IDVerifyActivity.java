/*
 * Collects the details for identity verification: a name and an 18-character card number typed in
 * IDVerifyCommonFillActivity, and three card photos taken with the camera or picked from the
 * gallery. Each photo lands in the external cache under mFileName. postImg then compresses and
 * uploads it at once, and the reply's flag decides which slot stores the returned file name and
 * shows the image. The certify button checks all five values and asks a dialog for a code. It then
 * sends everything in one request and finishes with RESULT_OK on success. mFileFlag and mFileName
 * must be set before a photo result arrives, since postImg reads both.
 */
package com.allavex.linkblock.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.DialogHelper;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.modle.result.IDCardWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.LGImgCompressor;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.mabeijianxi.smallvideorecord2.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 身份验证列表页
 */
public class IDVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TRUE_NAME and ID_CARD_NUM are also the request codes for IDVerifyCommonFillActivity, and all
     * three pick its title; they must differ from PHOTO_REQUEST_CAMERA and PHOTO_REQUEST_GALLERY
     * because onActivityResult routes every result through one switch.
     */
    public static final int TRUE_NAME = 1;//真实姓名
    public static final int ID_CARD_TYPE = 2;//证件类型
    public static final int ID_CARD_NUM = 3;//证件号码
    /**
     * Sent as mFileFlag with each upload; the flag in the reply is matched against these three
     * keys to pick the slot whose file name and preview get updated.
     */
    private static final String FRONT_IMG = "frontImg";//身份证正面照片key
    private static final String BACK_IMG = "backImg";//身份证背面照片key
    private static final String PEOPLE_IMG = "peopleImg";//手持身份证照片key
    @BindView(R.id.true_name_rl)
    RelativeLayout mTrueNameRl;
    @BindView(R.id.true_name_tv)
    TextView mTrueNameTv;
    @BindView(R.id.id_card_type_rl)
    RelativeLayout mIdCardTypeRl;
    @BindView(R.id.id_card_type_tv)
    TextView mIdCardTypeTv;
    @BindView(R.id.id_card_num_rl)
    RelativeLayout mIdCardNumRl;
    @BindView(R.id.id_card_num_tv)
    TextView mIdCardNumTv;
    @BindView(R.id.add_id_card_front_rl)
    RelativeLayout mAddIdCardFrontRl;
    @BindView(R.id.add_id_card_behind_rl)
    RelativeLayout mAddIdCardBehindRl;
    @BindView(R.id.add_id_card_by_hand_rl)
    RelativeLayout mAddIdCardByHandRl;

    @BindView(R.id.certify_btn)
    Button mCertifyBtn;

    private NavTitleBarHelper mNavTitleBarHelper;

    /**
     * Request codes for the photo intents, routed by the same switch as the text results.
     */
    public static final int PHOTO_REQUEST_CAMERA = 4;// 拍照
    public static final int PHOTO_REQUEST_GALLERY = 5;// 从相册中选择
    /**
     * Set anew by camera() and by the gallery branch before each upload; postImg rebuilds the
     * cache path from it and also sends it as the upload name.
     */
    private String mFileName;//上传图片文件名称
    /**
     * The cache file the camera writes into or the gallery image is copied to; a camera result
     * uploads only when this is set.
     */
    private File imgFile;//上传图片文件
    /**
     * Set in onClick to FRONT_IMG, BACK_IMG or PEOPLE_IMG just before the choose dialog opens, and
     * sent with the next upload.
     */
    private String mFileFlag;//上传文件类型标志

    /**
     * Copied from the text views by checkAllInfoDone just before the certification request reads
     * them.
     */
    private String mFullName;//姓名
    private String mIdNumber;//证件号码
    /**
     * Server-side file names from upload replies; each stays null until its photo uploads, which
     * keeps checkAllInfoDone false.
     */
    private String frontImgStr;//身份证正面照
    private String backImgStr;//身份证背面照
    private String peopleImgStr;//手持身份证照片

    @BindView(R.id.id_card_front_bg_img)
    ImageView mFrontBgIv;
    @BindView(R.id.id_card_front_add_img)
    ImageView mFrontAddIv;
    @BindView(R.id.id_card_front_tv)
    TextView mFrontTv;
    @BindView(R.id.id_card_behind_bg_img)
    ImageView mBehindBgImg;
    @BindView(R.id.id_card_behind_add_img)
    ImageView mBehindAddImg;
    @BindView(R.id.id_card_behind_tv)
    TextView mBehindTv;
    @BindView(R.id.id_card_by_hand_bg_img)
    ImageView mByHandBgImg;
    @BindView(R.id.id_card_by_hand_add_img)
    ImageView mByHandAddImg;
    @BindView(R.id.id_card_by_hand_tv)
    TextView mByHandTv;

    /**
     * The caller gets RESULT_OK back only after a successful certification.
     */
    public static void navigateToForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IDVerifyActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_verify);
        // Binding must come before initView and initEvent, which both touch bound views.
        ButterKnife.bind(this);

        initView();
        initEvent();
        initTitleShadow();
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getResources().getString(R.string.string_verify));
        //目前只有身份证
        mIdCardTypeTv.setText(getResources().getString(R.string.string_id_card));
    }

    private void initEvent() {
        mTrueNameRl.setOnClickListener(this);
        mIdCardNumRl.setOnClickListener(this);
        mAddIdCardFrontRl.setOnClickListener(this);
        mAddIdCardBehindRl.setOnClickListener(this);
        mAddIdCardByHandRl.setOnClickListener(this);
        mCertifyBtn.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens return early, so no text changes and no upload starts.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TRUE_NAME:
                // The fill screen returns its text under TEXT_STR_EXTRA; the text view holds the
                // value until checkAllInfoDone reads it.
                String fullName = data.getStringExtra(IDVerifyCommonFillActivity.TEXT_STR_EXTRA);
                mTrueNameTv.setText(fullName);
                break;
            case ID_CARD_NUM:
                String idNumber = data.getStringExtra(IDVerifyCommonFillActivity.TEXT_STR_EXTRA);
                mIdCardNumTv.setText(idNumber);
                break;
            case PHOTO_REQUEST_CAMERA:
                // The camera already wrote into imgFile through EXTRA_OUTPUT, so only the upload
                // remains.
                if (imgFile != null) {
                    postImg();
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                //从相册里面取照片
                mFileName = "profile_upload_" + System.currentTimeMillis() + "."
                        + (int)((Math.random() * 9 + 1) * 100000);
                imgFile = new File(getExternalCacheDir(), mFileName);
                Uri imgUri = data.getData();
                String imgPath = imgUri != null ? getRealPathFromUri(this, imgUri) : null;
                // The picked image is copied into the cache so postImg finds it at the same path
                // as a camera photo. Without a readable path nothing is uploaded.
                if (imgPath != null && FileUtils.fileCopy(imgPath, imgFile.getAbsolutePath())) {
                    postImg();
                } else {
                    ToastUtil.showToast("系统照片未获取到");
                }
                break;
            default:
                break;

        }

    }

    /**
     * Reads the DATA column of the first row for the URI, or null when the provider gives no
     * cursor, no row or no path. The cursor is closed in finally whether the lookup returns or
     * throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    /**
     * Compresses the cache file named by mFileName, wraps the returned path as a multipart body
     * and uploads it with mFileName and mFileFlag while a loading dialog shows; the dialog closes
     * on completion and on error.
     */
    private void postImg(){
        final File file = new File(LGImgCompressor.getInstance(this).
                compressImage(getExternalCacheDir() + File.separator + mFileName, 656, 360, 1024));
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        showLoadingDialog();
        UserCenterWebService.getInstance().idCardPicUpload(mFileName, mFileFlag, fileRequestBody)
                .subscribe(new BaseObserver<IDCardWebResult>() {
                    @Override
                    public void onNext(IDCardWebResult idCardWebResult) {
                        // The reply's own flag, not mFileFlag, chooses the slot; a flag matching
                        // none of the three keys stores nothing but still shows the success toast.
                        switch (idCardWebResult.getFlag()){
                            case FRONT_IMG:
                                frontImgStr = idCardWebResult.getFilename();
                                // The preview is decoded from the compressed file, so it shows
                                // what was uploaded.
                                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                                mFrontBgIv.setImageBitmap(Bitmap.createBitmap(bm));
                                mFrontAddIv.setVisibility(View.GONE);
                                mFrontTv.setVisibility(View.GONE);
                                break;
                            case BACK_IMG:
                                backImgStr = idCardWebResult.getFilename();
                                Bitmap bm1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                                mBehindBgImg.setImageBitmap(Bitmap.createBitmap(bm1));
                                mBehindAddImg.setVisibility(View.GONE);
                                mBehindTv.setVisibility(View.GONE);
                                break;
                            case PEOPLE_IMG:
                                peopleImgStr = idCardWebResult.getFilename();
                                Bitmap bm2 = BitmapFactory.decodeFile(file.getAbsolutePath());
                                mByHandBgImg.setImageBitmap(Bitmap.createBitmap(bm2));
                                mByHandAddImg.setVisibility(View.GONE);
                                mByHandTv.setVisibility(View.GONE);
                                break;
                        }
                        ToastUtil.showLongToast("照片上传成功!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * 调用相机获取照片
     */
    private void camera() {
        try {
            mFileName = "profile_upload_" + System.currentTimeMillis() + "."
                    + (int)((Math.random() * 9 + 1) * 100000);
            imgFile = new File(getExternalCacheDir(), mFileName);
            // The camera is launched only when a new empty file was just created; if the file
            // exists or creation fails, nothing starts and no result arrives.
            if (!imgFile.exists()) {
                boolean result = imgFile.createNewFile();
                if (result) {
                    DebugUtil.debug(imgFile.getAbsolutePath());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri; // 从文件中创建uri
                    uri = Uri.fromFile(imgFile);

                    // Passing the file URI as EXTRA_OUTPUT makes the camera write the full image
                    // into imgFile instead of returning it in the result.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                }
            }
        } catch (IOException e) {
            // An IOException from createNewFile is only logged, and no intent is started.
            DebugUtil.exception(e);
        }
    }

    /**
     * 从相册中选择
     */
    public void gallery() {
        // The picked image comes back as a content URI in the result data, which onActivityResult
        // turns into a path with getRealPathFromUri.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");  //相片类型
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The current text is passed along so the fill screen opens prefilled for editing.
            case R.id.true_name_rl:
                //姓名
                IDVerifyCommonFillActivity.navigateToForResult(this,
                        mTrueNameTv.getText().toString(),
                        TRUE_NAME);
                break;
            case R.id.id_card_num_rl:
                //证件号码
                IDVerifyCommonFillActivity.navigateToForResult(this,
                        mIdCardNumTv.getText().toString(),
                        ID_CARD_NUM);
                break;
            case R.id.add_id_card_front_rl:
                //正面照片
                mFileFlag = FRONT_IMG;
                openDialog();
                break;
            case R.id.add_id_card_behind_rl:
                //背面照片
                mFileFlag = BACK_IMG;
                openDialog();
                break;
            case R.id.add_id_card_by_hand_rl:
                //手持身份证照片
                mFileFlag = PEOPLE_IMG;
                openDialog();
                break;
            case R.id.certify_btn:
                //认证
                if (checkAllInfoDone()) {
                    DialogHelper.showMailCaptchaDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only a callback from an EditText starts the request; its text goes
                            // as the last argument of idCardCertificate.
                            if (view instanceof EditText) {
                                showLoadingDialog();
                                EditText editText = (EditText) view;
                                UserCenterWebService.getInstance().idCardCertificate(mFullName, mIdNumber, frontImgStr, backImgStr, peopleImgStr, editText.getText().toString()).subscribe(new BaseObserver<IDCardWebResult>() {
                                    @Override
                                    public void onNext(IDCardWebResult idCardWebResult) {
                                        ToastUtil.showToast(getResources().getString(R.string.string_verify_pass));
                                        // RESULT_OK tells the caller of navigateToForResult that
                                        // verification passed.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(getString(R.string.string_server_error));
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoadingDialog();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.string_please_full_info_then_verify));
                }
                break;
            default:
                break;
        }

    }

    /**
     * 底部上拉dialog
     */
    private void openDialog() {
        // The first listener takes a camera photo, the second picks one from the gallery.
        DialogHelper.showChooseDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        }).show();
    }

    /**
     * 检查认证信息是否完整
     * @return
     */
    private boolean checkAllInfoDone() {
        // A non-empty number that is not 18 characters long, e.g. 17, shows the wrong-number toast
        // and returns false, so the caller then shows its general toast too. An empty number skips
        // that toast and fails the completeness check instead. True needs all five values
        // non-empty.
        boolean certification = false;
        mFullName = mTrueNameTv.getText().toString();
        mIdNumber = mIdCardNumTv.getText().toString();
        //验证身份证号码位数是否正确
        if (StringUtil.isNotEmpty(mIdNumber) && mIdNumber.length() != 18) {
            ToastUtil.showToast(getString(R.string.string_tips_wring_id_card_num));
        } else {
            if (StringUtil.isNotEmpty(mFullName)
                    && StringUtil.isNotEmpty(mIdNumber)
                    && StringUtil.isNotEmpty(frontImgStr)
                    && StringUtil.isNotEmpty(backImgStr)
                    && StringUtil.isNotEmpty(peopleImgStr)) {
                certification = true;
            }
        }

        return certification;
    }


}
