/*
 * Shows a CardAdapterView filled with ten one-letter titles. onCreate inflates the layout, binds
 * the view field through ButterKnife, builds the list "a" to "j", wraps it in a CardAdapter and
 * hands that adapter to the view.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.adapter.CardAdapter;
import com.allavex.linkblock.ui.base.BaseLogActivity;
import com.allavex.linkblock.ui.widget.CardAdapterView;

import java.util.ArrayList;
import java.util.List;

public class AdapterViewActivity extends BaseLogActivity {

    @BindView(R.id.card_adapter_view)
    CardAdapterView mCardAdapterView;
    CardAdapter mCardAdapter;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, AdapterViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapter_view);

        // Binding has to follow setContentView, because the card view only exists once the layout
        // is inflated.
        ButterKnife.bind(this);

        List<String> titleList = new ArrayList<>();

        // Each pass adds 'a' plus i as a one-character String: i = 0 gives "a", and i = 9 gives
        // "j".
        for (int i = 0; i < 10; ++i) {
            titleList.add("" + (char) ('a' + i));
        }

        mCardAdapter = new CardAdapter(mContext, titleList);

        mCardAdapterView.setAdapter(mCardAdapter);
    }
}
