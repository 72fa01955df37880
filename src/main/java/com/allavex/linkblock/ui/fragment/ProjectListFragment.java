/*
 * Shows one paged, pull-to-refresh list of projects for the tab type passed in its arguments. A
 * pull down or an automatic refresh calls loadData, which on its first pass may show a cached JSON
 * result before asking the web service for page one; a pull up calls loadMoreData for the next
 * page. processResult replaces the adapter's items while addResult appends to them, and both
 * switch between the list and the no-data view. Scrolling reports a header alpha to an optional
 * listener, and a network receiver, live only between onResume and onPause, shows the no-network
 * view or starts a new refresh.
 */
package com.allavex.linkblock.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.JsonCacheHelper;
import com.allavex.linkblock.common.modle.ProjectTabType;
import com.allavex.linkblock.common.modle.result.ProjectItem;
import com.allavex.linkblock.common.modle.result.ProjectWebResult;
import com.allavex.linkblock.common.modle.vo.ProjectDigestVo;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.NetworkUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.web.ProjectWebService;
import com.allavex.linkblock.ui.adapter.ProjectRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseListFragment;
import com.allavex.linkblock.ui.listener.AlphaChangeListener;
import com.allavex.linkblock.ui.listener.NetworkListener;
import com.allavex.linkblock.ui.uihelper.NoDataHelper;
import com.allavex.linkblock.ui.uihelper.NoNetworkHelper;
import com.allavex.linkblock.ui.widget.DividerDecoration;
import com.allavex.linkblock.ui.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * fragment : 根据传入的类型值，加载、展示项目相应列表
 */

public class ProjectListFragment extends BaseListFragment implements NetworkListener{

    /**
     * Argument keys; newInstance writes them and onCreate reads them back, so both sides must use
     * the same constants.
     */
    private static final String TAB_TYPE = "type";

    private static final String KEY_NEED_LOAD_DATA = "needLoadData";

    @BindView(R.id.project_rv)
    RecyclerView mProjectRv;
    @BindView(R.id.ptr_frame_layout)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * A network refresh resets this to 1 and a completed load-more raises it by one, so the next
     * pull up asks for mCurrentPage + 1.
     */
    private int mCurrentPage = 1;   //当前List 页数

    private int mTabType;   //ProjectTabType枚举

    private ProjectRecyclerAdapter mProjectRecyclerAdapter;

    /**
     * Whether the first view creation should start a refresh by itself; read from the arguments in
     * onCreate.
     */
    private boolean mIsNeedLoadData;

    private NoDataHelper noDataHelper;

    private NoNetworkHelper noNetworkHelper;

    /**
     * True until loadData first takes the cache branch; after that every refresh goes to the
     * network.
     */
    private boolean needReadCache = true;

    private AlphaChangeListener alphaChangeListener;

    /**
     * Stores the tab type and auto-load flag in the arguments. The alpha listener is kept only in
     * a field, not in the Bundle, so a fragment the system rebuilds from saved state has none;
     * every use of it checks for null.
     */
    public static Fragment newInstance(int type, boolean isNeedLoadData,AlphaChangeListener alphaChangeListener) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NEED_LOAD_DATA, isNeedLoadData);
        bundle.putInt(TAB_TYPE, type);
        fragment.setArguments(bundle);
        fragment.setAlphaChangeListener(alphaChangeListener);
        return fragment;
    }

    public void setAlphaChangeListener(AlphaChangeListener alphaChangeListener) {
        this.alphaChangeListener = alphaChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        mTabType = getArguments().getInt(TAB_TYPE);
        mIsNeedLoadData = getArguments().getBoolean(KEY_NEED_LOAD_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        ButterKnife.bind(this, view);
        // The helpers are built on the inflated view; the no-network helper gets this fragment as
        // its NetworkListener, which is how onNetConnect and onNetDisConnect are reached.
        noDataHelper = new NoDataHelper(view);
        noNetworkHelper = new NoNetworkHelper(view,getActivity(),this);
        // The views are prepared before initVos installs the refresh handler and possibly
        // schedules the first refresh.
        initView();
        initVos();
        return view;
    }

    private void initView() {
        mProjectRv.setLayoutManager(new LinearLayoutManager(mContext));
        // A rebuilt view shows the list already loaded.
        mProjectRv.setAdapter(mProjectRecyclerAdapter);
        mProjectRv.addItemDecoration(new DividerDecoration(mContext));
        PtrHeader defaultHeader = new PtrHeader(mContext);
        // The same PtrHeader class serves as both the pull-down header and the pull-up footer;
        // each is also registered as a UI handler so it follows the pull state.
        PtrHeader defaultFooter = new PtrHeader(mContext);
        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.setHeaderView(defaultHeader);
        mPtrFrameLayout.addPtrUIHandler(defaultHeader);
        mPtrFrameLayout.setFooterView(defaultFooter);
        mPtrFrameLayout.addPtrUIHandler(defaultFooter);
        // Title bar height in pixels, used in the alpha formula below.
        int titleBarHeight = (int) getResources().getDimension(R.dimen.x108);
        // This replaces the layout manager set at the top of the method; the scroll listener casts
        // whichever manager is set to LinearLayoutManager.
        mProjectRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mProjectRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Once the first item is past the top (first visible position above 0), the alpha
                // is held at 1.
                if (position > 0) {
                    if(alphaChangeListener != null){
                        alphaChangeListener.setAlpha(1);
                    }
                } else {
                    View firstView = layoutManager.findViewByPosition(position);
                    int top = firstView.getTop();
                    int firstHeight = firstView.getHeight();
                    if(alphaChangeListener != null){
                        // Alpha grows as the first item moves up and reaches 1 once it has
                        // scrolled up by its height minus the title bar height. Example: item
                        // height 600, title bar 108 and top -246 give 246 / 492 = 0.5; at top 0
                        // the value is 0, and Math.min caps larger values at 1.
                        alphaChangeListener.setAlpha(Math.min(1,-top/((float)firstHeight-titleBarHeight)));
                    }
                }
            }
        });
    }

    private void initVos() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is allowed only when mProjectRv, rather than the passed content view,
                // has reached its end.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, mProjectRv, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                loadMoreData(ptrFrameLayout);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh likewise tests mProjectRv and is allowed only when it is scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mProjectRv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData(ptrFrameLayout);
            }
        });

        // Only the first view creation refreshes by itself; once an adapter exists, a rebuilt view
        // reuses its items instead.
        if (mProjectRecyclerAdapter == null && mIsNeedLoadData) {
            autoRefresh();
        }
    }

    private void autoRefresh() {
        if (mPtrFrameLayout != null) {
            // The refresh is posted to the layout's queue with a 150 ms delay; it then reaches
            // onRefreshBegin, which calls loadData.
            mPtrFrameLayout.postDelayed(() -> mPtrFrameLayout.autoRefresh(true), 150);
        }
    }

    private void loadData(PtrFrameLayout ptrFrameLayout) {
        // Each tab has its own cache file, named from its status value.
        String cacheFileName = "project" + ProjectTabType.getStatusByType(mTabType) + ".json";
        String cacheResult = JsonCacheHelper.readCacheInfo(cacheFileName);
        // The cache is shown only on the first refresh, only when it is non-empty, and only while
        // the network is up. The flag is cleared before parsing, so a cache that fails to parse is
        // never read again: the refresh then loads from the network.
        if(StringUtil.isNotEmpty(cacheResult) && needReadCache && NetworkUtil.isConnectNet(mContext)){
            //有缓存 并且 有网
            needReadCache = false;
            try {
                ProjectWebResult projectWebResult = new Gson().fromJson(cacheResult, ProjectWebResult.class);
                List<ProjectItem> projectItemList = projectWebResult.getProjects();
                // Sorts by begin_time, newest first, using a plain string comparison. This orders
                // by time only if all values share one fixed-width format. Items with no time go
                // last.
                Comparator<ProjectItem> descTimeOrderComparator = new Comparator<ProjectItem>() {
                    @Override
                    public int compare(ProjectItem t1, ProjectItem t2) {
                        //降序
                        return (StringUtil.isEmpty(t2.getBegin_time()) ? "" : t2.getBegin_time())
                                .compareTo(StringUtil.isEmpty(t1.getBegin_time()) ? "" : t1.getBegin_time());
                    }
                };
                Collections.sort(projectItemList,descTimeOrderComparator);
                projectWebResult.setProjects(projectItemList);
                processResult(projectWebResult);
                // The indicator is closed as soon as the cached items are shown, so the network
                // subscriber below does not close it again.
                ptrFrameLayout.refreshComplete();
                // The response then replaces the cached items.
                ProjectWebService.getInstance()
                        .listProject(ProjectTabType.getStatusByType(mTabType), mCurrentPage)
                        .subscribe(new BaseObserver<ProjectWebResult>() {
                            @Override
                            public void onNext(ProjectWebResult projectWebResult) {
                                processResult(projectWebResult);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }catch (Exception e){
                loadData(ptrFrameLayout);
            }
        }else{
            // A network refresh restarts from page one, so the next load-more asks for page two.
            mCurrentPage = 1;
            ProjectWebService.getInstance()
                    .listProject(ProjectTabType.getStatusByType(mTabType), mCurrentPage)
                    .subscribe(new BaseObserver<ProjectWebResult>() {
                        @Override
                        public void onNext(ProjectWebResult projectWebResult) {
                            processResult(projectWebResult);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Error and completion both close the refresh indicator, so it closes
                            // whichever way the request ends.
                            ptrFrameLayout.refreshComplete();
                        }

                        @Override
                        public void onComplete() {
                            ptrFrameLayout.refreshComplete();
                        }
                    });
        }

    }

    private void loadMoreData(PtrFrameLayout ptrFrameLayout) {
        // Asks for the page after mCurrentPage without changing the counter yet.
        ProjectWebService.getInstance()
                .listProject(ProjectTabType.getStatusByType(mTabType), mCurrentPage + 1)
                .subscribe(new BaseObserver<ProjectWebResult>() {
                    @Override
                    public void onNext(ProjectWebResult projectWebResult) {
                        addResult(projectWebResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        ptrFrameLayout.refreshComplete();
                        // The counter rises only after the request completes, so a failed
                        // load-more asks for the same page next time.
                        ++mCurrentPage;
                    }
                });
    }

    /**
     * Appends one page of items to the list the adapter already holds, then passes that same list
     * back and redraws. It does nothing unless an adapter exists, and an empty page leaves the
     * list and views as they are.
     */
    private void addResult(ProjectWebResult projectWebResult){
        if(mProjectRecyclerAdapter != null){
            List<ProjectDigestVo> projectDigestVoList = mProjectRecyclerAdapter.getmProjectDigestVoList();
            List<ProjectItem> projectItemList = projectWebResult.getProjects();
            if(CollectionUtil.isNotEmpty(projectItemList)){
                for (ProjectItem projectItem: projectItemList) {
                    projectDigestVoList.add(new ProjectDigestVo(projectItem));
                }
                noDataHelper.dismiss();
                mProjectRv.setVisibility(View.VISIBLE);

                if (mProjectRecyclerAdapter == null) {
                    mProjectRecyclerAdapter = new ProjectRecyclerAdapter(getContext(), projectDigestVoList);
                    mProjectRv.setAdapter(mProjectRecyclerAdapter);
                } else {
                    mProjectRecyclerAdapter.setVos(projectDigestVoList);
                    mProjectRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a new item list from the result and replaces the adapter's contents, creating and
     * attaching the adapter on first use. An empty result shows the no-data view and hides the
     * list, while the adapter keeps its old items.
     */
    private void processResult(ProjectWebResult projectWebResult) {
        List<ProjectItem> projectItemList = projectWebResult.getProjects();
        List<ProjectDigestVo> projectDigestVoList = new ArrayList<>();
        for (ProjectItem projectItem: projectItemList) {
            projectDigestVoList.add(new ProjectDigestVo(projectItem));
        }
        if (CollectionUtil.isNotEmpty(projectDigestVoList)) {
            noDataHelper.dismiss();
            mProjectRv.setVisibility(View.VISIBLE);
            if (mProjectRecyclerAdapter == null) {
                mProjectRecyclerAdapter = new ProjectRecyclerAdapter(getContext(), projectDigestVoList);
                mProjectRv.setAdapter(mProjectRecyclerAdapter);
            } else {
                mProjectRecyclerAdapter.setVos(projectDigestVoList);
                mProjectRecyclerAdapter.notifyDataSetChanged();
            }
        } else {
            noDataHelper.show();
            mProjectRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the fragment is resumed, so the network callbacks
        // below arrive only in that window.
        if (noNetworkHelper != null){
            noNetworkHelper.registerReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (noNetworkHelper != null){
            noNetworkHelper.unregisterReceiver();
        }
    }

    @Override
    public void onNetConnect() {
        noNetworkHelper.dismiss();
        // Reconnecting starts a fresh refresh through the same delayed path as the first load.
        autoRefresh();
    }

    @Override
    public void onNetDisConnect() {
        // Both the list and the no-data view are hidden, so only the no-network view remains
        // visible.
        noNetworkHelper.show();
        noDataHelper.dismiss();
        mProjectRv.setVisibility(View.GONE);
    }
}
