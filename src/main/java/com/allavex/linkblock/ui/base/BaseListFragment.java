/*
 * Fragment base on top of BaseFragment that calls through to the parent in onAttach, onViewCreated
 * and onStart and then logs each call under the tag "BaseFragment".
 */
package com.allavex.linkblock.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.allavex.linkblock.common.util.DebugUtil;

public class BaseListFragment extends BaseFragment {

    private static final String TAG = "BaseFragment";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugUtil.debug(TAG, "onViewCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DebugUtil.debug(TAG, "onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugUtil.debug(TAG, "onStart");
    }
    
}
