/*
 * record starts the system video camera with request code 1. When that returns OK,
 * onActivityResult logs the returned Uri and plays it in the VideoView. ButterKnife.bind comes
 * after setContentView, because it looks up views in the layout just set.
 */
package com.allavex.linkblock.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.ui.base.BaseLogActivity;

/**
 * Records a short video with the system camera and plays it back.
 */
public class SmallVideoActivity extends BaseLogActivity {

    /**
     * Log tag for the returned video Uri.
     */
    private static final String TAG = SmallVideoActivity.class.getSimpleName();
    /**
     * Checked in onActivityResult to pick out this request's result.
     */
    private static final int REQUEST_CODE_RECORD_VIDEO = 1;

    private VideoView mSmallVideoVv;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, SmallVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video);
        // SmallVideoActivity_ViewBinding wires small_video_btn to record().
        ButterKnife.bind(this);
        // The VideoView is found by hand, not through the binding.
        mSmallVideoVv = (VideoView) findViewById(R.id.small_video_vv);
    }

    /**
     * Package-private rather than private, so the generated binding in the same package can call
     * it.
     */
    void record() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, REQUEST_CODE_RECORD_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording has another result code and is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_RECORD_VIDEO) {
            // The camera app answers with the Uri of the saved video.
            Uri videoUri = data.getData();
            // String.valueOf logs "null" if no Uri came back.
            DebugUtil.debug(TAG, String.valueOf(videoUri));
            mSmallVideoVv.setVideoURI(videoUri);
            // Playback starts as soon as the Uri is set, with no user action.
            mSmallVideoVv.start();
        }
    }
}
