package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.base.BaseLogActivity;

/**
 * Shows the custom views declared in activity_view_group: a falling FreeBallView behind, a
 * draggable CardView in the middle and a CircleCoverView dimming all but a circle on top.
 */
public class ViewGroupActivity extends BaseLogActivity {

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, ViewGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_group);
    }
}
