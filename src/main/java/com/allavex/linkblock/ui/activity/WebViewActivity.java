package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.ui.base.BaseLogActivity;

/**
 * Opens the project site in a WebView with JavaScript on.
 */
public class WebViewActivity extends BaseLogActivity {

    private WebView mSiteWv;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mSiteWv = (WebView) findViewById(R.id.site_wv);
        mSiteWv.getSettings().setJavaScriptEnabled(true);
        // With a client set, tapped links load in this WebView instead of the system browser.
        mSiteWv.setWebViewClient(new WebViewClient());
        mSiteWv.loadUrl(ConfigSetting.PROJECT_SITE);
    }
}
