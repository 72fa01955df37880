/*
 * Shows or hides the empty-state panel found under no_data_rl in the given view by switching it
 * between VISIBLE and GONE.
 */
package com.allavex.linkblock.ui.uihelper;

import android.view.View;
import android.widget.RelativeLayout;

import com.allavex.linkblock.R;

public class NoDataHelper {

    private RelativeLayout rootRl;

    public NoDataHelper(View view){
        rootRl = view.findViewById(R.id.no_data_rl);
    }

    public void show(){
        rootRl.setVisibility(View.VISIBLE);
    }

    public void dismiss(){
        rootRl.setVisibility(View.GONE);
    }
}
