/*
 * Callback that receives a new alpha value as a float.
 */
package com.allavex.linkblock.ui.listener;

public interface AlphaChangeListener {
    void setAlpha(float alpha);
}
