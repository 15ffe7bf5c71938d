/*
 * Shows the home page as one list: a header holding banners, categories and recommendations, then
 * paged hot items, then a loading footer. On setup it shows cached data first and then asks the
 * server for page 1. Pull-to-refresh resets the page to 1, and reaching the bottom while scrolling
 * is idle asks for the next page. Each response either replaces the list (page 1) or appends to
 * it, and the footer state depends on how many items arrived. Page 1 responses are written back to
 * the cache, and a failed later page steps the page number back. Only one request is kept alive at
 * a time.
 */
package com.jalvitra.welreno_atk4.homepage.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.bean.HomPageBean;
import com.jalvitra.welreno_atk4.bean.HotsBean;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.homepage.activity.TestDetailActivity;
import com.jalvitra.welreno_atk4.homepage.activity.TestSearchActivity;
import com.jalvitra.welreno_atk4.homepage.adapter.HomePageAdapter;
import com.jalvitra.welreno_atk4.homepage.widget.HomePageHeadView;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.HomePageCommand;
import com.welreno.ydlcommon.base.BaseFragment;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;
import com.welreno.ydlcommon.view.widgets.MultiSwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private MultiSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by pull-to-refresh and cleared only by a response carrying data; while set, scrolling
     * cannot trigger a next-page load.
     */
    private boolean isRefresh = false;
    private HomePageHeadView homePageHeadView;
    private HomePageAdapter mHomePageAdapter;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Updated in onScrolled and read in onScrollStateChanged to decide whether the bottom was
     * reached.
     */
    private int lastVisibleItem;
    private int totalItemCount, visibleItemCount;
    /**
     * 1-based page number sent with each request; page 1 means replace the list and refresh the
     * header.
     */
    private int page = 1;
    /**
     * A response with at least this many hots shows the load-more footer; fewer shows the
     * no-more-data footer.
     */
    private final int eachPageDataNum = 20;
    /**
     * Holds the hots of every page loaded so far, in order, and is handed whole to the adapter.
     */
    private List<HotsBean> hotsBeanList;
    private HomPageBean homPageBean;
    private RelativeLayout noDataRl;
    private Disposable mDisposable;
    /**
     * True from the start of a request until it succeeds or fails; it stops the scroll listener
     * from starting another page.
     */
    private boolean isLoading = false;

    @Override
    public int layoutResId() {
        return R.layout.fragment_hompage;
    }

    @Override
    public void initDataAndEvent() {
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerview);
        noDataRl = (RelativeLayout) getRootView().findViewById(R.id.trend_list_no_datas_rel);
        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) getRootView().findViewById(R.id.swipe_refresh_layout);
        getRootView().findViewById(R.id.iv_search).setOnClickListener(this);
        getRootView().findViewById(R.id.rl_top).setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setViewGroup(mRecyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_blue);
        homePageHeadView = new HomePageHeadView(getActivity());
        homePageHeadView.setmActivity(getActivity());
        mHomePageAdapter = new HomePageAdapter(getActivity());
        mHomePageAdapter.addHeaderView(homePageHeadView);
        mHomePageAdapter.setListener(new HomePageAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(HotsBean bean) {
                TestDetailActivity.start(getActivity(), bean.id, bean.isFree);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mHomePageAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // With zero change duration, rebound rows are swapped in without a cross-fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        onScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the list is idle, not refreshing and not loading, the last
                // visible position is the final item, and the list is longer than the screen. For
                // example, with 22 items, last visible 21 and 8 visible: 22 <= 22 and 22 > 8, so
                // page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRefresh && //是否处于刷新
                        totalItemCount <= (lastVisibleItem + 1)//是否已经到底部
                        && totalItemCount > visibleItemCount && visibleItemCount > 0 && !isLoading) {
                    page++;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The counts are sampled on every scroll step so the idle check uses the
                    // latest layout.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.addOnScrollListener(onScrollListener);
        mHomePageAdapter.addFooterView(getFootView());

        // Cached data appears before the network answer, and page is still 1 here, so the cache
        // fills both the list and the header.
        loadLocalData();

        requestData();
    }
    //加载缓存在本地的数据
    private void loadLocalData() {
        HomPageBean homePageInfoData = YDLTestUtils.getHomePageInfo();
        if ( homePageInfoData != null) {
            setHomePageInfo(homePageInfoData);
        }
    }

    /**
     * hots is dereferenced without a null check, so every bean passed in must carry it. The bean
     * is also kept in homPageBean for caching.
     */
    private void setHomePageInfo(HomPageBean homPageInfo) {
        this.homPageBean = homPageInfo;
        if (hotsBeanList == null) {
            hotsBeanList = new ArrayList<>();
        }
        // Page 1 starts the list afresh; for example, 20 hots on page 1 followed by 20 on page 2
        // leaves 40 items.
        if (page == 1) {
            hotsBeanList.clear();
        }
        hotsBeanList.addAll(homPageBean.hots);
        if (homPageBean.hots.size() >= eachPageDataNum) {
            mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_LOAD_MORE);
        } else {
            mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_NO_DATA);
        }
        // The header is refreshed only for page 1, and any null section keeps what the header
        // already shows.
        if (page == 1) {
            if (homPageBean.banners != null)
                homePageHeadView.setBannerBeanList(homPageBean.banners);
            if (homPageBean.categories != null)
                homePageHeadView.setmCategorieBeanList(homPageBean.categories);
            if (homPageBean.recommends != null)
                homePageHeadView.setmRecommendBeanList(homPageBean.recommends);
        }
    }

    private View getFootView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progress_item, mRecyclerView, false);
        return view;
    }

    @Override
    public void initDataAndEventLazy() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), TestSearchActivity.class));
                break;
            case R.id.rl_top:
                // Two taps on the top bar less than 500 ms apart scroll to the top, for example
                // taps at 1000 and 1300 give 300 < 500. Resetting lastTime to 0 makes a third tap
                // start a new pair.
                long curTime = System.currentTimeMillis();
                if (curTime - lastTime < 500) {
                    toTop();
                    lastTime = 0;
                } else {
                    lastTime = curTime;
                }
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (homePageHeadView != null) {
            homePageHeadView.startBanner();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homePageHeadView != null) {
            // The banner is stopped whenever the fragment stops, and turns again when it starts.
            homePageHeadView.stopBanner();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the pending request stops its callbacks from running after the fragment is
        // destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Time of the last top-bar tap that has not yet been paired into a double tap, or 0.
     */
    private long lastTime;

    /**
     * 回到顶部
     */
    public void toTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        // Marks a refresh so scroll loading waits, and restarts from page 1.
        isRefresh = true;
        page = 1;
        requestData();
    }

    private void requestData() {
        // Drops any earlier request so only the newest response updates the list and page.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        isLoading = true;
        // The request runs on the io thread and results arrive on the main thread. The spinner is
        // shown on subscribe and hidden after success or error.
        mDisposable = TestRequestUtils.getHomepageInfo(new HomePageCommand(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mSwipeRefreshLayout.setRefreshing(true))
                .doAfterTerminate(() -> {
                    isLoading = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                })
                .subscribe(new Consumer<BaseResponse<HomPageBean>>() {
                    @Override
                    public void accept(BaseResponse<HomPageBean> homPageBeanBaseResponse) throws Exception {
                        // A response without data changes neither the list nor the page, and
                        // leaves isRefresh as it was.
                        if (homPageBeanBaseResponse != null && homPageBeanBaseResponse.data != null) {
                            isRefresh = false;
                            setHomePageInfo(homPageBeanBaseResponse.data);
                            // Only page 1 is cached, so the next launch shows just the first
                            // screen.
                            if (page == 1) {
                                YDLTestUtils.setHomePageInfo(homPageBean);
                            }
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        // Stepping back means the next bottom-of-list scroll retries the same
                        // page; page 1 never goes below 1.
                        if (page > 1) {
                            page--;
                        }
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    /**
     * Returns a new fragment with no arguments; all setup happens in initDataAndEvent.
     */
    public static HomePageFragment getInstance() {
        HomePageFragment homePageFragment = new HomePageFragment();
        return homePageFragment;
    }
}
