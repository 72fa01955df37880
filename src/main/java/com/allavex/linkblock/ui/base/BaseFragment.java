package com.allavex.linkblock.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.allavex.linkblock.ui.widget.LoadingDialog;

/**
 * Base for fragments: keeps the host as mContext / mActivity and offers the same loading dialog as
 * BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Both are the host activity, set in onAttach, so they are ready before onCreateView.
     */
    protected Context mContext;
    protected Activity mActivity;

    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * Each call creates a new dialog and overwrites the reference, so dismissLoadingDialog can
     * only close the latest one.
     */
    protected void showLoadingDialog() {
        mLoadingDialog = LoadingDialog.createDialog(mContext);
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }
}
