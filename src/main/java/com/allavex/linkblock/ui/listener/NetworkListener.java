/*
 * Callback pair for the moment network connectivity appears or disappears.
 */
package com.allavex.linkblock.ui.listener;

public interface NetworkListener {
    void onNetConnect();

    void onNetDisConnect();
}
