/*
 * Shows a portrait image that Glide loads from a URL passed in the launching intent. navigateTo
 * packs the URL under KEY_PORTRAIT_URL and onCreate reads it back; when the URL is empty or
 * absent, onCreate shows a toast and closes the screen.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.ui.base.BaseActivity;

public class UserCenterActivity extends BaseActivity {

    /**
     * Extra key shared by navigateTo and onCreate, so both sides must use this same string.
     */
    private static final String KEY_PORTRAIT_URL = "portraitUrl";

    @BindView(R.id.portrait_iv)
    ImageView mPortraitIv;

    private String mPortraitUrl;

    public static void navigateTo(Context context, String portraitUrl) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(KEY_PORTRAIT_URL, portraitUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Binding has to follow setContentView so mPortraitIv resolves, and has to come before
        // Glide targets it.
        ButterKnife.bind(this);
        mPortraitUrl = getIntent().getStringExtra(KEY_PORTRAIT_URL);
        if (StringUtil.isEmpty(mPortraitUrl)) {
            ToastUtil.showToast("url不存在");
            // The return after finish keeps Glide from ever loading an empty URL into the view.
            finish();
            return;
        }
        Glide.with(this).load(mPortraitUrl).into(mPortraitIv);
    }


}
