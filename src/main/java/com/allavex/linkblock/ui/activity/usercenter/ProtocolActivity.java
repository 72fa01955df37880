/*
 * onCreate sets the protocol layout and then hands the page title to the shared title bar helper.
 * The agreement text itself needs no code.
 */
package com.allavex.linkblock.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.ui.base.BaseActivity;

/**
 * 用户协议，正文来自 string 资源，放在 ScrollView 里
 */
public class ProtocolActivity extends BaseActivity {

    private NavTitleBarHelper mNavTitleBarHelper;

    /**
     * Needs no extras.
     */
    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
    }

    private void initView() {
        // mContext is inherited from BaseActivity. The helper is made after setContentView has
        // run.
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getString(R.string.string_protocol_page_title));
    }
}
