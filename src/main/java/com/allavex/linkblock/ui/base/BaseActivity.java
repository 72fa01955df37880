/*
 * Base for activities. onCreate tints the status bar white and records the activity as mContext
 * and mActivity, and the class adds loading-dialog and window-background helpers plus lifecycle
 * logging. initTitleShadow searches the content view tree for a ScrollView and the title_layout
 * LinearLayout. It adds a shadow image under the title after a 200 ms delay. On API 23 and above
 * it fades that shadow in as the scroll view moves. A subclass calls initTitleShadow after its
 * layout is set, since the searches walk the content view's children.
 */
package com.allavex.linkblock.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.ui.widget.LoadingDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set in onCreate, so it is null in any code that runs before super.onCreate.
     */
    protected Context mContext;
    protected Activity mActivity;

    private static final String TAG = BaseActivity.class.getSimpleName();

    private LoadingDialog mLoadingDialog;

    private LinearLayout mTitleLayout;
    private ScrollView mScrollView;
    protected ImageView shadowIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtil.debug(TAG, "onCreate called");
        // Runs before mContext is assigned; setTintColor uses only the window and this.
        setTintColor(getResources().getColor(R.color.white));
        mActivity = this;
        mContext = this;
    }

    /**
     * 初始化监听以及阴影
     */
    protected void initTitleShadow() {
        /*
         * 此View的作用：找到最外层View，便于在此添加阴影图片
         */
        View view = findViewById(android.R.id.content);
        /*
         * 此branchView：最外层View的第一个子View，阴影图片添加到此处
         */
        final ViewGroup branchView = (ViewGroup) (((ViewGroup) view).getChildAt(0));
        // titleBarHeight为需要通过滑动改变透明度的高度
        final int titleBarHeight = (int) this.getResources().getDimension(
                R.dimen.x36);
        shadowIv = initShadowIv();
        // Must run before the API 23 check below, which reads mScrollView to attach the listener.
        findIntentScrollView(view);
        // Fills mTitleLayout, which the delayed runnable dereferences, so the content layout must
        // contain title_layout.
        findIntentTitleLayout(view);
        // The 200 ms delay lets the title layout be laid out before its on-screen bounds are read.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Rect frame = new Rect();
                mTitleLayout.getGlobalVisibleRect(frame);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The frame's bottom is in window coordinates, so the shadow sits just under the
                // title bar. The params are RelativeLayout ones, matching the branchView it is
                // added to.
                layoutParams.topMargin = frame.bottom;
                layoutParams.height = (int) BaseActivity.this.getResources()
                        .getDimension(R.dimen.x6);
                layoutParams.width = frame.width();
                shadowIv.setLayoutParams(layoutParams);
                // Starts fully transparent; only the scroll listener raises its alpha.
                shadowIv.setAlpha(0f);
                shadowIv.setVisibility(View.VISIBLE);
                branchView.addView(shadowIv);
            }
        }, 200);
        // setOnScrollChangeListener exists only from API 23, so on older devices the shadow stays
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mScrollView != null) {
                mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Alpha grows linearly up to titleBarHeight. For example, with a height of
                        // 100 px, scrollY 25 gives alpha 0.25, and any scroll past 100 px gives 1.
                        if (scrollY <= titleBarHeight) {
                            float scale = (float) scrollY / titleBarHeight;
                            if (shadowIv != null) {
                                shadowIv.setAlpha(scale);
                                shadowIv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (shadowIv != null) {
                                shadowIv.setAlpha(1f);
                                shadowIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 寻找ScrollView
     */
    private void findIntentScrollView(View view) {
        // Depth-first search. break ends only the current level's loop, so a ScrollView found
        // later in another branch replaces an earlier match.
        if (view != null && view instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) view;
            for (int j = 0; j < rootView.getChildCount(); j++) {
                View childView = rootView.getChildAt(j);
                if (childView instanceof android.widget.ScrollView) {
                    mScrollView = (ScrollView) childView;
                    break;
                }
                findIntentScrollView(childView);
            }
        }
    }

    /**
     * 加载阴影图片
     */
    private ImageView initShadowIv() {
        return (ImageView) View.inflate(mContext, R.layout.shadow_layout, null);
    }

    /**
     * 寻找标题布局
     */
    private void findIntentTitleLayout(View view) {
        // findViewById searches each child's whole subtree, so the first child that contains
        // title_layout supplies it.
        if (view != null && view instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) view;
            LinearLayout titleLayout;
            for (int j = 0; j < rootView.getChildCount(); j++) {
                View childView = rootView.getChildAt(j);
                if (childView != null) {
                    titleLayout = (LinearLayout) childView.findViewById(R.id
                            .title_layout);
                    if (titleLayout == null) {
                        findIntentTitleLayout(childView);
                    } else {
                        mTitleLayout = titleLayout; // 寻找到TitleLayout，便返回
                        return;
                    }
                }
            }
        }
    }


    /**
     * 通知栏染色
     */
    private void setTintColor(int color) {
        // KitKat gets a translucent status bar. From Lollipop the translucent flag is cleared
        // again and the window draws its own transparent status bar. SystemBarTintManager then
        // paints the given color behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces the visibility flags set above rather than adding to them: it keeps
            // the fullscreen layout, drops LAYOUT_STABLE and adds dark status icons for the white
            // tint.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置窗口背景颜色
     */
    protected void setWindowColor(int color) {
        // 获取最外层View
        View view = findViewById(android.R.id.content);
        // Assumes the content view holds at least one child, i.e. setContentView has already run.
        ViewGroup branchView = (ViewGroup) (((ViewGroup) view).getChildAt(0));
        branchView.setBackgroundColor(color);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit, leaving other window flags untouched.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void showLoadingDialog() {
        // Each call creates a new dialog and replaces the reference, so dismissLoadingDialog
        // closes only the most recent one.
        mLoadingDialog = LoadingDialog.createDialog(mContext);
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Guards against dismiss being called before any dialog was shown.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugUtil.debug(TAG, "onStart called");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DebugUtil.debug(TAG, "onRestart called");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugUtil.debug(TAG, "onResume called");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugUtil.debug(TAG, "onPause called");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugUtil.debug(TAG, "onStop called");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugUtil.debug(TAG, "onDestroy called");
    }
}
