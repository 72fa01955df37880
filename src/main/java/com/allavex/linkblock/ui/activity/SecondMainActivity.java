/*
 * Entry menu that, on creation, shows a short Snackbar with the device IP string from DeviceUtil.
 * Each button bound with OnClick routes to another screen through that screen's static navigateTo.
 */
package com.allavex.linkblock.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DeviceUtil;
import com.allavex.linkblock.ui.base.BaseLogActivity;

public class SecondMainActivity extends BaseLogActivity {

    // TAG
    private static final String TAG = SecondMainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_main);
        ButterKnife.bind(this);
        // The Snackbar is anchored to the goto_btn view and shows whatever string
        // DeviceUtil.getStringIp returns for the base class's mContext.
        Snackbar.make(findViewById(R.id.goto_btn), DeviceUtil.getStringIp(mContext), Snackbar.LENGTH_SHORT).show();
    }

    @OnClick(R.id.goto_btn)
    void gotoLogin() {
        // This route passes the activity itself; every other handler passes mContext.
        LoginActivity.navigateTo(this);
    }

    @OnClick(R.id.goto_view_group)
    void gotoViewGroup() {
        ViewGroupActivity.navigateTo(mContext);
    }

    @OnClick(R.id.goto_tree_hole)
    void gotoTreeHole() {
        TreeHoleActivity.navigateTo(mContext);
    }

    @OnClick(R.id.goto_recycler_view)
    void gotoRecyclerView() {
        RecyclerViewActivity.navigateTo(mContext);
    }

    @OnClick(R.id.goto_adapter_view)
    void gotoAdapterView() {
        AdapterViewActivity.navigateTo(mContext);
    }

    @OnClick(R.id.goto_crush_view)
    void gotoCrushView() {
        CandyCrushActivity.navigateTo(mContext);
    }

    @OnClick(R.id.goto_retrofit_view)
    void gotoRetrofitView() {
        RetrofitActivity.navigateTo(mContext);
    }

    @OnClick(R.id.goto_web_view)
    void gotoWebView() {
        WebViewActivity.navigateTo(mContext);
    }

    @OnClick(R.id.goto_permission_view)
    void gotoPermissionView() {
        PermissionActivity.navigateTo(mContext);
    }

    @OnClick(R.id.camera_view)
    void gotoCameraView() {
        CameraActivity.navigateTo(mContext);
    }

    @OnClick(R.id.small_video_view)
    void gotoSmallVideoView() {
        SmallVideoActivity.navigateTo(mContext);
    }

}
