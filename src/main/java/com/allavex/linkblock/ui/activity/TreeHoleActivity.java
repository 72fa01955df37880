/*
 * Shows a pull-to-refresh list of tree-hole posts that grows page by page. fetchData sends an HTTP
 * GET on the io scheduler with the page number stored in preferences. It parses the JSON reply
 * into TreeHole objects with Gson and hands them to the adapter one at a time on the main thread.
 * Each successful fetch advances the stored page, and the scroll listener calls fetchData again
 * near the end of the list once the previous fetch has ended. Pulling to refresh empties the
 * adapter and fetches again; onDestroy disposes every fetch subscription.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.http.HttpManager;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.ui.adapter.TreeHoleAdapter;
import com.allavex.linkblock.ui.base.BaseLogActivity;
import com.allavex.linkblock.ui.model.GitArticle;
import com.allavex.linkblock.ui.model.TreeHole;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树洞
 */
public class TreeHoleActivity extends BaseLogActivity {
    private static final String TAG = TreeHoleActivity.class.getSimpleName();
    /**
     * Gates scroll-triggered loading. It stays cleared while any fetch runs, the first one
     * included, and is set on completion or error, so a paging fetch never runs beside another.
     */
    private boolean mIsNeedListenScroll = false;

    @BindView(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.tree_hole_lv)
    ListView mTreeHoleLv;

    private TreeHoleAdapter mTreeHoleAdapter;
    /**
     * The fetches still running; disposed when the screen is destroyed.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, TreeHoleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_hole);
        ButterKnife.bind(this);
        initWidget();

        // The adapter starts with no list; rows arrive from fetchData through addTreeHole.
        mTreeHoleAdapter = new TreeHoleAdapter(mContext, null);
        mTreeHoleLv.setAdapter(mTreeHoleAdapter);
        fetchData();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending emissions, so no callback reaches the
        // adapter of a destroyed screen.
        mDisposables.dispose();
        super.onDestroy();
    }

    private void initWidget() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        // Ties the last-updated time shown in the refresh header to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // A resistance of 1.7 makes the header move slower than the finger; a ratio of 1.2 means
        // the pull must reach 1.2 times the header height to trigger a refresh.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // false makes the refresh start on release rather than as soon as the threshold is passed,
        // and the header stays visible while it runs.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
        mTreeHoleLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                DebugUtil.debug(TAG, firstVisibleItem + " " + visibleItemCount + " " + totalItemCount);
                // Load the next page once the last four rows, or fewer, are left below the screen
                if (mIsNeedListenScroll && firstVisibleItem + visibleItemCount >= (totalItemCount - 4)) {
                    // Example: with 20 rows and 6 visible from index 10, 10 + 6 = 16, which is at
                    // least 20 − 4, so a fetch starts.
                    mIsNeedListenScroll = false;
                    fetchData();
                }
            }
        });
    }

    private void updateData() {
        // Emptying the adapter first makes the refreshed rows replace the list instead of being
        // appended to it.
        mTreeHoleAdapter.setTreeHoleList(null);
        mTreeHoleAdapter.notifyDataSetChanged();

        // fetchData uses the stored page, which earlier fetches have advanced, so a refresh
        // requests the next page rather than the first.
        fetchData();
        // refreshComplete runs right after the fetch starts, so the header closes without waiting
        // for the data.
        mPtrFrame.refreshComplete();
    }

    private void fetchData() {
        mIsNeedListenScroll = false;
        // subscribeOn moves the blocking request, the parsing and the flattening onto an io
        // thread; observeOn later brings each TreeHole back to the main thread for the adapter.
        fetchTreeHole().subscribeOn(Schedulers.io())
                .map(str -> new Gson().<List<TreeHole>>fromJson(str, new TypeToken<List<TreeHole>>() {
                }.getType()))
                .flatMap(new Function<List<TreeHole>, Observable<TreeHole>>() {
                    @Override
                    public Observable<TreeHole> apply(@NonNull List<TreeHole> treeHoleList) throws Exception {
                        return Observable.fromIterable(treeHoleList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TreeHole>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Keeping the Disposable lets onDestroy stop this fetch.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        DebugUtil.debug(mContext, TAG, "完成加载数据");
                        mIsNeedListenScroll = true;
                        // The page advances only on success; an error leaves it unchanged, so the
                        // same page is requested next time.
                        PreferenceUtil.increaseRefreshPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.debug(mContext, TAG, "错误描述" + e.getLocalizedMessage());
                        mIsNeedListenScroll = true;
                    }

                    @Override
                    public void onNext(TreeHole treeHole) {
                        mTreeHoleAdapter.addTreeHole(treeHole);
                        // Notifying after each row redraws the list once per post.
                        mTreeHoleAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Converts articles to posts in order; when CollectionUtil.isNotEmpty rejects the input the
     * result is an empty list, never null.
     */
    private List<TreeHole> changeToTreeHoleList(List<GitArticle> gitArticleList) {
        List<TreeHole> treeHoleList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(gitArticleList)) {
            for (GitArticle gitArticle : gitArticleList) {
                treeHoleList.add(changeToTreeHole(gitArticle));
            }
        }
        return treeHoleList;
    }

    private TreeHole changeToTreeHole(GitArticle gitArticle) {
        // Only the content and creation time come from the article; the username and icon are
        // fixed values and both counts start at zero.
        TreeHole treeHole = new TreeHole();
        treeHole.setUsername("示例用户");
        treeHole.setIconUrl("http://cdn.example/portrait_01.jpg");
        treeHole.setContent(gitArticle.getContent());
        treeHole.setCreateTime(gitArticle.getCreateTime());
        treeHole.setCommentCount(0);
        treeHole.setPraiseCount(0);
        return treeHole;
    }

    Observable<String> fetchTreeHole() {
        // Observable.create runs this body on each subscription, on the io thread chosen in
        // fetchData, so the blocking request stays off the main thread.
        return Observable.create(subscriber -> {
            String result = "";
            try {
                result = HttpManager.getRequest(ConfigSetting.FETCH_JOKES_TENCENT_URL, buildParam());
            } catch (Exception e) {
                // The exception ends the stream through onError, with nothing emitted.
                DebugUtil.debug(mContext, TAG, "io异常");
                subscriber.onError(e);
                return;
            }
            // On success exactly one string, the one HttpManager returned, is emitted before the
            // stream completes.
            subscriber.onNext(result);
            subscriber.onComplete();
        });
    }

    Map<String, String> buildParam() {
        Map<String, String> paramMap = new HashMap<>();
        // The page number is sent as a decimal string, so page 3 becomes "3".
        paramMap.put("page", "" + PreferenceUtil.getRereshPage());
        return paramMap;
    }
}
