package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.fragment.StreamFragment;

public class AssetsStreamActivity extends BaseActivity {

    private StreamFragment mStreamFragment;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, AssetsStreamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_stream);

        initView();
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The field is null every time onCreate reaches here, so this adds a fresh fragment to
        // content_fl. The show branch runs only if initView is called again on the same instance.
        if (mStreamFragment == null) {
            mStreamFragment = new StreamFragment();
            ft.add(R.id.content_fl, mStreamFragment);
        } else {
            ft.show(mStreamFragment);
        }
        ft.commit();
    }
}
