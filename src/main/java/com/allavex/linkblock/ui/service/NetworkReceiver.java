/*
 * Turns each broadcast it receives into a connect or disconnect call on the listener given at
 * construction.
 */
package com.allavex.linkblock.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allavex.linkblock.common.util.NetworkUtil;
import com.allavex.linkblock.ui.listener.NetworkListener;

public class NetworkReceiver extends BroadcastReceiver {

    private NetworkListener networkListener;

    public NetworkReceiver() {
    }

    public NetworkReceiver(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; connectivity is queried afresh through NetworkUtil
        // on every broadcast.
        if (NetworkUtil.isConnectNet(context)) {
            networkListener.onNetConnect();
        } else {
            networkListener.onNetDisConnect();
        }
    }
}
