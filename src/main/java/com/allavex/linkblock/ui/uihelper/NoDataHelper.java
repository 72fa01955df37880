package com.allavex.linkblock.ui.uihelper;

import android.view.View;
import android.widget.RelativeLayout;

import com.allavex.linkblock.R;

/**
 * Toggles the no_data_rl panel inside the given view between visible and gone.
 */
public class NoDataHelper {

    private RelativeLayout roolRl;

    public NoDataHelper(View view){
        roolRl = view.findViewById(R.id.no_data_rl);
    }

    public void show(){
        roolRl.setVisibility(View.VISIBLE);
    }

    public void dismiss(){
        roolRl.setVisibility(View.GONE);
    }
}
