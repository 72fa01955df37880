/*
 * Controls a screen's title bar. The constructor looks up the bar's views right away, so it must
 * run after the Activity's content view containing title_root_view, title_bar_shadow_iv and
 * title_bar_rl has been set. The return icon finishes the Activity. The other methods set the
 * title text, show or hide the shadow, or reveal the share icon or right-hand text and attach a
 * caller's click listener.
 */
package com.allavex.linkblock.common.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.linkblock.R;

public class NavTitleBarHelper {

    private Context mContext;

    private LinearLayout mTitleRootView;
    private ImageView mTitleShadowIv;

    private View mRootView;
    private ImageView mReturnBtn;
    private TextView mTitleTv;
    private ImageView mShareIv;
    private TextView mRightTv;

    public NavTitleBarHelper(Context mContext) {
        this.mContext = mContext;

        init();
    }

    private void init(){
        // These casts are unconditional, so a Context that is not an Activity throws
        // ClassCastException here, before the instanceof check in the click handler is ever
        // reached.
        mTitleRootView = (LinearLayout) ((Activity)mContext).findViewById(R.id.title_root_view);
        mTitleShadowIv = (ImageView) ((Activity)mContext).findViewById(R.id.title_bar_shadow_iv);
        mRootView = ((Activity)mContext).findViewById(R.id.title_bar_rl);
        // The return, title, share and right-text views are looked up only inside title_bar_rl,
        // not in the whole window.
        mReturnBtn = (ImageView) mRootView.findViewById(R.id.return_iv);
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        mShareIv = (ImageView) mRootView.findViewById(R.id.share_iv);
        mRightTv = (TextView) mRootView.findViewById(R.id.right_tv);

        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof Activity){
                    ((Activity)mContext).finish();
                }
            }
        });
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        mTitleTv.setText(title);
    }

    public void showTitleShadow(){
        mTitleShadowIv.setVisibility(View.VISIBLE);
    }

    public void hideTitleShadow(){
        // GONE also removes the shadow's space from the layout, not just its drawing.
        mTitleShadowIv.setVisibility(View.GONE);
    }

    public void setShareOnClickListener(View.OnClickListener clickListener){
        // isShown is also false when an ancestor is hidden, so VISIBLE may be set on an icon that
        // is already VISIBLE, which changes nothing.
        if(!mShareIv.isShown()){
            mShareIv.setVisibility(View.VISIBLE);
        }

        mShareIv.setOnClickListener(clickListener);
    }

    public void setRightTextOnClickListener(View.OnClickListener clickListener, String txt){
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(txt);
        mRightTv.setOnClickListener(clickListener);
    }

}
