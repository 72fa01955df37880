/*
 * The screen has one button and one image. onCreate wires the button to onClick, which asks the
 * system camera for a photo. The camera's answer comes back through onActivityResult, the only
 * place a picture reaches the ImageView.
 */
package com.allavex.linkblock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.base.BaseLogActivity;

/**
 * Takes a photo with the system camera and shows the thumbnail it returns.
 */
public class CameraActivity extends BaseLogActivity implements View.OnClickListener {

    /**
     * Sent with the capture request and checked again in onActivityResult, so results from other
     * requests are ignored.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;

    private Button mTakePhotoBtn;
    private ImageView mPhotoIv;

    /**
     * Takes no extras, and adds no new-task flag to the intent.
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mTakePhotoBtn = (Button) findViewById(R.id.take_photo_btn);
        mPhotoIv = (ImageView) findViewById(R.id.photo_iv);
        // The activity is the listener and onClick tells views apart by id, so more buttons only
        // need a new case.
        mTakePhotoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo_btn:
                // Without EXTRA_OUTPUT the camera app returns only a small bitmap in "data".
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold. A cancelled capture gives RESULT_CANCELED and is skipped.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // get returns Object. The cast relies on the camera app having put a Bitmap under that
            // key.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            mPhotoIv.setImageBitmap(bitmap);
        }
    }
}
