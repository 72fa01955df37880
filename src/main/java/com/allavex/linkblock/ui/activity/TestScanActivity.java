package com.allavex.linkblock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.IOException;

/**
 * 扫一扫：相机预览的每一帧交给 CodeUtils 解码，第一次解出文字就把它作为 "scanResult" 返回
 */
public class TestScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = TestScanActivity.class.getSimpleName();
    /**
     * Result key read by UseNewAddressActivity.onActivityResult.
     */
    public static final String SCAN_RESULT = "scanResult";

    private SurfaceView mPreviewSv;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    /**
     * The preview can only be shown once the surface exists. It is created after the first
     * onResume, and it survives a pause that does not stop the activity.
     */
    private boolean mHasSurface = false;
    /**
     * Frames can still arrive after the result is set, until onPause releases the camera.
     */
    private boolean mIsDecoded = false;

    public static void navigateToForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, TestScanActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        mPreviewSv = (SurfaceView) findViewById(R.id.scan_preview_sv);
        mPreviewSv.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        if (mHasSurface) {
            startPreview(mPreviewSv.getHolder());
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    private void openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            DebugUtil.exception(TAG, e);
        }
        // open() gives null when there is no back camera, and throws when the camera is in use or
        // the permission is missing. Either way there is nothing to scan with.
        if (camera == null) {
            ToastUtil.showToast(getString(R.string.string_scan_camera_error));
            finish();
            return;
        }
        mCamera = camera;
        // The screen is portrait, the sensor landscape.
        mCamera.setDisplayOrientation(90);
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        mCamera.setPreviewCallback(this);
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            DebugUtil.exception(TAG, e);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mIsDecoded) {
            return;
        }
        // Frames come in the camera's default NV21 format at the preview size.
        String result = CodeUtils.decodeFrame(data, mPreviewSize.width, mPreviewSize.height);
        if (result != null) {
            mIsDecoded = true;
            DebugUtil.debug(TAG, result);
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }
}
