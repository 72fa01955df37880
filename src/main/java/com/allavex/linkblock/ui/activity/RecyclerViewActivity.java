/*
 * onCreate builds a list of TITLE_COUNT titles once and hands it to DemoRvAdapter. It then shows
 * the list in a RecyclerView laid out by a LinearLayoutManager. Nothing changes the list
 * afterwards.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.adapter.DemoRvAdapter;
import com.allavex.linkblock.ui.base.BaseLogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical RecyclerView filled by DemoRvAdapter with twenty demo titles.
 */
public class RecyclerViewActivity extends BaseLogActivity {

    /**
     * Titles are numbered from 1 up to this value, inclusive.
     */
    private static final int TITLE_COUNT = 20;

    private RecyclerView mDemoRv;
    private DemoRvAdapter mDemoRvAdapter;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, RecyclerViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        mDemoRv = (RecyclerView) findViewById(R.id.demo_rv);

        List<String> titleList = new ArrayList<>();
        for (int i = 1; i <= TITLE_COUNT; i++) {
            // Fills the string_demo_rv_title format with the number. For example, i = 3 gives that
            // text with 3 in place of its argument.
            titleList.add(getString(R.string.string_demo_rv_title, i));
        }

        mDemoRvAdapter = new DemoRvAdapter(mContext, titleList);
        // Without a layout manager the RecyclerView lays out no rows. LinearLayoutManager defaults
        // to vertical.
        mDemoRv.setLayoutManager(new LinearLayoutManager(mContext));
        mDemoRv.setAdapter(mDemoRvAdapter);
    }
}
