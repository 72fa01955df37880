package com.allavex.linkblock.common.util;

import android.content.Context;

public final class UiHelper {
    private UiHelper() {
    }

    /**
     * dp to px by the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
