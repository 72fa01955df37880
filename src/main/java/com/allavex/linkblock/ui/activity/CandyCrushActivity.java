/*
 * Sets up a PanelLayout game board filled with CandyView cells. onCreate inflates the layout,
 * binds the panel and clears any children the layout gave it. It then adds one new CandyView from
 * the factory per cell, passing the cell index. Once every cell is placed, it calls
 * calculateBoomPoint. The swap button handler is empty.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.base.BaseLogActivity;
import com.allavex.linkblock.ui.widget.CandyView;
import com.allavex.linkblock.ui.widget.CandyViewFactory;
import com.allavex.linkblock.ui.widget.PanelLayout;

public class CandyCrushActivity extends BaseLogActivity {

    @BindView(R.id.game_pl)
    PanelLayout panelLayout;

    private CandyView candyView;
    private CandyViewFactory candyViewFactory;
    private ViewGroup.LayoutParams lp;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, CandyCrushActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candy_crush);

        ButterKnife.bind(mActivity);

        panelLayout.removeAllViews();

        // One LayoutParams object, 100 by 100 pixels, is shared by every cell.
        lp = new ViewGroup.LayoutParams(100, 100);
        // 初始化面板
        candyViewFactory = new CandyViewFactory(mContext);
        for (int i = 0; i < panelLayout.getCellCount(); i++) {
            // 装配元素
            candyView = candyViewFactory.create();

            // Passing the loop index places the candy at cell i, from 0 to getCellCount() minus 1.
            panelLayout.addInitView(candyView, lp, i);
        }

        // Runs only after the loop, so the calculation sees a full board.
        panelLayout.calculateBoomPoint();
    }

    @OnClick(R.id.swap_btn)
    void swap() {
    }
}
