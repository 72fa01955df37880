/*
 * onCreate sets the contact layout and then hands the page title to the shared title bar helper.
 * The contact text itself needs no code.
 */
package com.allavex.linkblock.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.ui.base.BaseActivity;

/**
 * 联系我们：客服邮箱、电话/微信与工作时间，文字都来自 string 资源
 */
public class ContactUsActivity extends BaseActivity {

    private NavTitleBarHelper mNavTitleBarHelper;

    /**
     * Needs no extras.
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initView();
    }

    private void initView() {
        // mContext is inherited from BaseActivity. The helper is made after setContentView has
        // run.
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getString(R.string.string_contact_page_title));
    }
}
