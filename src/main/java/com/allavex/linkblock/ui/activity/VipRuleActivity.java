/*
 * Static membership rules screen: navigateTo starts it with no extras, and onCreate inflates the
 * layout, then sets the navigation bar title through NavTitleBarHelper.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.ui.base.BaseActivity;

public class VipRuleActivity extends BaseActivity {

    private NavTitleBarHelper mNavTitleBarHelper;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, VipRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rule);
        // initView runs only after setContentView has inflated the layout that the title helper
        // works on.
        initView();
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle("会员细则");
    }


}
