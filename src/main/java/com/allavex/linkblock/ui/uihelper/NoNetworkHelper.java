/*
 * Ties a view's no-network panel to a connectivity receiver. The constructor finds the panel,
 * makes it clickable and registers a NetworkReceiver on the activity for CONNECTIVITY_ACTION, so
 * the given listener hears connect and disconnect events. show and dismiss toggle the panel, and a
 * tap on it shows the network-error toast.
 */
package com.allavex.linkblock.ui.uihelper;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.ui.listener.NetworkListener;
import com.allavex.linkblock.ui.service.NetworkReceiver;

public class NoNetworkHelper implements View.OnClickListener {
    private RelativeLayout rootRl;
    private Activity activity;
    private NetworkReceiver networkReceiver;
    private IntentFilter intentFilter;

    public NoNetworkHelper(View view, Activity activity,NetworkListener networkListener) {
        rootRl = view.findViewById(R.id.no_network_rl);
        this.activity = activity;
        // rootRl and activity must be assigned first, because init hooks the click on the panel
        // and registers the receiver through the activity.
        init(networkListener);
    }

    private void init(NetworkListener networkListener) {
        rootRl.setOnClickListener(this);
        networkReceiver = new NetworkReceiver(networkListener);
        intentFilter  = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver();
    }

    public void show() {
        rootRl.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        rootRl.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the panel's id is matched; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.no_network_rl:
                ToastUtil.showToast(activity.getResources().getString(R.string.string_network_error));
                break;
        }
    }

    public void registerReceiver(){
        activity.registerReceiver(networkReceiver,intentFilter);
    }

    public void unregisterReceiver(){
        // Android throws IllegalArgumentException if this receiver is not registered at the time,
        // so each call needs a matching registration before it.
        activity.unregisterReceiver(networkReceiver);
    }
}
