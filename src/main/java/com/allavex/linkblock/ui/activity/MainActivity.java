/*
 * Hosts the app's bottom-tab screen. Four tabs each switch one shared content frame to a fragment
 * that is created on first use, and a fifth tab opens a separate page. select is the single path
 * for switching: it hides the current fragment, adds or shows the chosen one, recolors the tab bar
 * and window, and records the index. Tabs 1 to 3 need a login and open the login page instead when
 * the user is logged out. The index and the created fragments are saved on recreation and restored
 * in onCreate before the first select, so existing fragments are reused. At start it also asks the
 * server for app info and shows a dialog carrying the upload URL when the server's version is
 * newer.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.DialogHelper;
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.modle.result.AppResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.activity.usercenter.UserLoginActivity;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.fragment.AssetsFragment;
import com.allavex.linkblock.ui.fragment.MineFragment;
import com.allavex.linkblock.ui.fragment.ProjectFragment;
import com.allavex.linkblock.ui.fragment.StreamFragment;
import com.allavex.linkblock.ui.fragment.TradeFragment;
import com.allavex.linkblock.ui.fragment.TradeMarketFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序主界面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the debug log lines written from onResume and getResolution.
     */
    private static final String TAG = "MainActivity";
    /**
     * Saved instance state keys
     */
    private static final String KEY_PROJECT_FRAGMENT = "projectFragment";
    private static final String KEY_TRADE_FRAGMENT = "tradeFragment";
    private static final String KEY_ASSETS_FRAGMENT = "assetsFragment";
    private static final String KEY_MINE_FRAGMENT = "mineFragment";
    /**
     * Serves both as the saved-state key for the selected tab and as the intent extra navigateTo
     * sets; onCreate reads the extra only when there is no saved state.
     */
    private static final String KEY_INDEX = "index";

    /**
     * Tab indices used by select are 0 project, 1 trade market, 2 assets and 3 mine. 0 is the
     * fallback when no index is given or a gated tab cannot open.
     */
    private static final int INDEX_DEFAULT = 0;
    private static final int INDEX_MINE = 3;

    @BindView(R.id.content_fl)
    FrameLayout mContentFl;
    @BindView(R.id.vip_tab)
    LinearLayout mVipTab;
    @BindView(R.id.project_tab)
    LinearLayout mProjectTab;
    @BindView(R.id.stream_tab)
    LinearLayout mStreamTab;
    @BindView(R.id.assets_tab)
    LinearLayout mAssetsTab;
    @BindView(R.id.mine_tab)
    LinearLayout mMineTab;
    @BindView(R.id.project_tab_tv)
    TextView mProjectTv;
    @BindView(R.id.stream_tab_tv)
    TextView mStreamTv;
    @BindView(R.id.assets_tab_tv)
    TextView mAssetsTv;
    @BindView(R.id.mine_tab_tv)
    TextView mMineTv;

    @BindView(R.id.project_img)
    ImageView mProjectIv;
    @BindView(R.id.stream_img)
    ImageView mStreamIv;
    @BindView(R.id.assets_img)
    ImageView mAssetsIv;
    @BindView(R.id.mine_img)
    ImageView mMineIv;
    @BindView(R.id.root_ll)
    LinearLayout mRootLl;

    /**
     * Each fragment is created on its first selection and then kept, hidden or shown, in the
     * content frame. A null field means that tab has not been opened yet.
     */
    private ProjectFragment mProjectFragment;
    private TradeMarketFragment mTradeMarketFragment;
    private AssetsFragment mAssetsFragment;
    private StreamFragment mStreamFragment;
    private MineFragment mMineFragment;
    /**
     * The fragment select last showed, hidden at the start of the next switch; null until a tab is
     * first shown.
     */
    private Fragment mCurrentFragment;

    private List<View> mTabViewList = new ArrayList<>();
    /**
     * Index of the last tab actually shown; select leaves it unchanged when it redirects to the
     * login page.
     */
    private int mIndex = INDEX_DEFAULT;
    /**
     * Tint Manager
     */
    private SystemBarTintManager mTintManager;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    private static void navigateTo(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Opens the main screen on the mine tab. When the user is logged out, select sends them to
     * login and onCreate falls back to the project tab.
     */
    public static void navigateToMine(Context context) {
        navigateTo(context, INDEX_MINE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Restoring the saved references lets select show the instances the fragment manager
            // already brought back, instead of adding a second copy over them.
            mProjectFragment = (ProjectFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_PROJECT_FRAGMENT);
            mTradeMarketFragment = (TradeMarketFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_TRADE_FRAGMENT);
            mAssetsFragment = (AssetsFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_ASSETS_FRAGMENT);
            mMineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_MINE_FRAGMENT);
            mIndex = savedInstanceState.getInt(KEY_INDEX);
        } else {
            // On a fresh start the tab comes from navigateTo's extra and defaults to the project
            // tab.
            mIndex = getIntent().getIntExtra(KEY_INDEX, INDEX_DEFAULT);
        }
        initEvent();
        // This runs only after the references are restored, because select chooses between add and
        // show by whether the field is null.
        select(mIndex);
        // A tab that needs a login adds no fragment while logged out, so the project tab fills
        // the content beneath the login screen.
        if (mCurrentFragment == null) {
            select(INDEX_DEFAULT);
        }
        // The update check runs once per creation, so it runs again after a recreation.
        checkUpdate();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putFragment is called only for fragments that were created. A tab never opened stays
        // null and gets a new fragment after recreation.
        if (mProjectFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_PROJECT_FRAGMENT, mProjectFragment);
        }

        if (mTradeMarketFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_TRADE_FRAGMENT, mTradeMarketFragment);
        }
        if (mAssetsFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_ASSETS_FRAGMENT, mAssetsFragment);
        }
        if (mMineFragment != null) {
            getSupportFragmentManager().putFragment(outState, KEY_MINE_FRAGMENT, mMineFragment);
        }

        outState.putInt(KEY_INDEX, mIndex);
        super.onSaveInstanceState(outState);
    }

    private void checkUpdate() {
        // Asks the server for the current app version; only onNext can show the dialog.
        UserCenterWebService.getInstance().getAppInfo().subscribe(new BaseObserver<AppResult>() {
            @Override
            public void onNext(AppResult appResult) {
                // The ids are compared number by number. A server id of "1.1.4" or "1.1.10" is
                // newer than "1.1.3" and shows the dialog. "1.1.3" or anything older shows nothing.
                if (padVersion("1.1.3").compareTo(padVersion(appResult.getVersion().getVersionId())) < 0) {
                    // The dialog gets the version's upload URL, and both of its text arguments are
                    // empty.
                    DialogHelper.showCommonTipsDialog(mContext, "", "", appResult.getVersion().getUploadUrl(), null);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The version id with every number padded to nine digits, so that plain String order is
     * version order.
     */
    private static String padVersion(String versionId) {
        // Each digit run first gets eight zeros in front, and the second pattern keeps its last
        // nine digits. "1.1.10" becomes "000000001.000000001.0000000010" and then
        // "000000001.000000001.000000010", which sorts after the "...000000003" of "1.1.3". A run
        // longer than nine digits keeps all its digits, so such ids no longer compare by value.
        return versionId.replaceAll("\\d+", "00000000$0").replaceAll("0*(\\d{9})", "$1");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both calls only write debug log lines, and they run on every resume.
        getResolution();
        DebugUtil.debug(TAG, String.valueOf(getResources().getDimension(R.dimen.x100)));

    }

    private void getResolution() {
        // getRealMetrics needs API 17 and reports the full display size including the system bars.
        // Older devices log nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            DebugUtil.debug(TAG, "宽" + width + " 高" + height);
        }
    }

    private void initEvent() {
        mProjectTab.setOnClickListener(this);
        mStreamTab.setOnClickListener(this);
        mAssetsTab.setOnClickListener(this);
        mMineTab.setOnClickListener(this);
        mVipTab.setOnClickListener(this);
    }

    public void select(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The hide of the previous fragment is queued first. If a gated tab then returns for
        // login, the transaction is never committed, so the previous tab stays visible.
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // Every switch resets fitsSystemWindows to true. Only the trade market and assets tabs
        // turn it off again.
        mRootLl.setFitsSystemWindows(true);
        switch (index) {
            case 0:
                if (mProjectFragment == null) {
                    mProjectFragment = new ProjectFragment();
                    ft.add(R.id.content_fl, mProjectFragment);
                } else {
                    ft.show(mProjectFragment);
                }
                mCurrentFragment = mProjectFragment;
                // initTab resets every tab to its normal look before this tab is highlighted, so
                // it must run before the active icon and color are set.
                initTab();
                mProjectIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_project_active));
                mProjectTv.setTextColor(getResources().getColor(R.color.main_theme_color));
                setWindowColor(getResources().getColor(R.color.white));
                break;
            case 1:
                if (UserCenterHelper.isLogin()) {
                    mRootLl.setFitsSystemWindows(false);
                    if (mTradeMarketFragment == null) {
                        mTradeMarketFragment = new TradeMarketFragment();
                        ft.add(R.id.content_fl, mTradeMarketFragment);
                    } else {
                        ft.show(mTradeMarketFragment);
                    }
                    mCurrentFragment = mTradeMarketFragment;
                    initTab();
                    mStreamIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trade_active));
                    mStreamTv.setTextColor(getResources().getColor(R.color.main_theme_color));
                    setWindowColor(getResources().getColor(R.color.white));
                } else {
                    // When logged out, this opens the login page and returns before the commit,
                    // which leaves mIndex and mCurrentFragment unchanged.
                    UserLoginActivity.navigateTo(mContext);
                    return;
                }
                break;
            case 2:
                if (UserCenterHelper.isLogin()) {
                    mRootLl.setFitsSystemWindows(false);
                    if (mAssetsFragment == null) {
                        mAssetsFragment = new AssetsFragment();
                        ft.add(R.id.content_fl, mAssetsFragment);
                    } else {
                        ft.show(mAssetsFragment);
                    }
                    mCurrentFragment = mAssetsFragment;
                    initTab();
                    mAssetsIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_assets_active));
                    mAssetsTv.setTextColor(getResources().getColor(R.color.main_theme_color));
                    setWindowColor(getResources().getColor(R.color.white));
                } else {
                    UserLoginActivity.navigateTo(mContext);
                    return;
                }
                break;
            case INDEX_MINE:
                if (UserCenterHelper.isLogin()) {
                    if (mMineFragment == null) {
                        mMineFragment = new MineFragment();
                        ft.add(R.id.content_fl, mMineFragment);
                    } else {
                        ft.show(mMineFragment);
                    }
                    mCurrentFragment = mMineFragment;
                    initTab();
                    mMineIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mine_active));
                    mMineTv.setTextColor(getResources().getColor(R.color.main_theme_color));
                    // The mine tab is the only one that tints the window with
                    // like_main_theme_color instead of white.
                    setWindowColor(getResources().getColor(R.color.like_main_theme_color));
                } else {
                    UserLoginActivity.navigateTo(mContext);
                    return;
                }
                break;
        }
        // An index outside 0..3 reaches here with only the hide queued, leaving the content area
        // empty. The index is kept only for a tab that was shown, so a recreation restores it.
        mIndex = index;
        ft.commit();
    }

    /**
     * Sets all four tab icons and labels to their inactive look, so that select can then highlight
     * exactly one.
     */
    private void initTab() {
        mProjectIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_project_normal));
        mProjectTv.setTextColor(getResources().getColor(R.color.main_text_color));
        mStreamIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_trade_normal));
        mStreamTv.setTextColor(getResources().getColor(R.color.main_text_color));
        mAssetsIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_assets_normal));
        mAssetsTv.setTextColor(getResources().getColor(R.color.main_text_color));
        mMineIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mine_normal));
        mMineTv.setTextColor(getResources().getColor(R.color.main_text_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_tab:
                select(0);
                break;
            case R.id.stream_tab:
                select(1);
                break;
            case R.id.assets_tab:
                select(2);
                break;
            case R.id.mine_tab: {
                select(INDEX_MINE);
                break;
            }
            // The VIP tab opens another page and leaves the selected tab and its highlight
            // unchanged.
            case R.id.vip_tab:
                BuyVipActivity.navigateTo(mContext);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A TradeFragment shown as current gets the key first. If it returns true the key is
        // consumed; otherwise the activity's default handling runs.
        if (mCurrentFragment instanceof TradeFragment) {
            if (!((TradeFragment) mCurrentFragment).onKeyDown(keyCode, event)) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
