/*
 * Connects StreamListFragment's view fields to the views in an inflated layout and clears them
 * again. The constructor looks up each id under source and assigns it; the typed lookups also
 * check the view's class. unbind nulls the same seven fields and can run only once: the target
 * reference is cleared first, so a second call throws IllegalStateException.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class StreamListFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled; null once unbind has run.
     */
    private StreamListFragment target;

    @UiThread
    public StreamListFragment_ViewBinding(StreamListFragment target, View source) {
        this.target = target;
        // The quoted field name describes the field in the error that is raised when the id is
        // missing or the view has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.stream_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mStreamCoinRvTitleItemRl = Utils.findRequiredViewAsType(source, R.id.stream_coin_rv_title_item, "field 'mStreamCoinRvTitleItemRl'", RelativeLayout.class);
        target.mStreamInvestRvTitleItemRl = Utils.findRequiredViewAsType(source, R.id.stream_invest_rv_title_item, "field 'mStreamInvestRvTitleItemRl'", RelativeLayout.class);
        target.mStreamCoinGrantedRvTitleItemRl = Utils.findRequiredViewAsType(source, R.id.stream_coin_granted_rv_title_item, "field 'mStreamCoinGrantedRvTitleItemRl'", RelativeLayout.class);
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        // mTypeHolderView is a plain View, so it is looked up without a type check.
        target.mTypeHolderView = Utils.findRequiredView(source, R.id.type_holder_view, "field 'mTypeHolderView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StreamListFragment target = this.target;
        // Clearing target before the fields means any repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mStreamCoinRvTitleItemRl = null;
        target.mStreamInvestRvTitleItemRl = null;
        target.mStreamCoinGrantedRvTitleItemRl = null;
        target.mRootRl = null;
        target.mPtrFrameLayout = null;
        target.mTypeHolderView = null;
    }
}
