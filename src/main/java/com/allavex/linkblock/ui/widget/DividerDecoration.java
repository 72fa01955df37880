package com.allavex.linkblock.ui.widget;

import android.content.Context;

/**
 * The list divider under the name the widget package's callers import: a 1 px line in
 * divider_color between rows, drawn by com.allavex.linkblock.ui.DividerDecoration.
 */
public class DividerDecoration extends com.allavex.linkblock.ui.DividerDecoration {

    public DividerDecoration(Context context) {
        super(context);
    }
}
