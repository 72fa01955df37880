/*
 * Hosts a single StreamFragment inside content_fl. onCreate sets the layout and then runs
 * initView. initView either reuses the fragment the manager already holds for that container or
 * creates one. It then adds or shows the fragment and commits, all in one transaction.
 */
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

    /**
     * Holds whichever fragment instance ends up in content_fl, whether it was newly created or
     * restored.
     */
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
        // After recreation the fragment manager has already re-added the old fragment, so it is
        // taken back and shown instead of adding a second copy to content_fl.
        mStreamFragment = (StreamFragment) fm.findFragmentById(R.id.content_fl);
        if (mStreamFragment == null) {
            mStreamFragment = new StreamFragment();
            ft.add(R.id.content_fl, mStreamFragment);
        } else {
            ft.show(mStreamFragment);
        }
        // Add and show are only queued on ft, so nothing reaches the screen until this commit.
        ft.commit();
    }
}
