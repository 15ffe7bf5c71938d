/*
 * Shows a paged list of tests for one category tab, loaded from the server twenty items per page
 * into a RecyclerView through HomePageAdapter. The category list comes from a JSON intent extra,
 * from TransferCacheUtils (filled by start), or from the home page list as a fallback. requestData
 * is the one fetch path: the first load, pull-to-refresh, scrolling to the end and choosing a
 * category in the title popup each adjust page and call it. Its callbacks toggle isLoading and the
 * refresh spinner, then replace or extend hotsBeanList. The "my" tab disables the category popup,
 * and its item taps open a saved result instead of the test detail.
 */
package com.jalvitra.welreno_atk4.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.CategorieBean;
import com.jalvitra.welreno_atk4.bean.HotsBean;
import com.jalvitra.welreno_atk4.bean.TestListBean;
import com.jalvitra.welreno_atk4.bean.TestResultBean;
import com.jalvitra.welreno_atk4.common.utils.TransferCacheUtils;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.homepage.adapter.HomePageAdapter;
import com.jalvitra.welreno_atk4.homepage.widget.CategoryChoosePopupWindow;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.TestListCommand;
import com.jalvitra.welreno_atk4.http.api.TestResultCommand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welreno.common.tools.ToastUtil;
import com.welreno.ydlcommon.h5.H5Params;
import com.welreno.ydlcommon.h5.NewH5Activity;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;
import com.welreno.ydlcommon.view.widgets.MultiSwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/test/list")
public class TestListActivity extends TestBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, HomePageAdapter.OnClickItemListener {

    private String title;
    private String tab;
    /**
     * Categories offered in the title popup, and the fallback source of title and tab when none
     * are passed.
     */
    private List<CategorieBean> categorieBeans;
    private RecyclerView mRecyclerView;
    private HomePageAdapter mHomePageAdapter;
    /**
     * Layout snapshot updated in onScrolled and read in onScrollStateChanged to decide whether the
     * end of the list is reached.
     */
    private int totalItemCount, lastVisibleItem, visibleItemCount;
    private RecyclerView.OnScrollListener onScrollListener;
    private TextView mTitleTv;
    private LinearLayout mTitleLayout;
    private CategoryChoosePopupWindow popupWindow;
    private ImageView mIconIv;
    private MultiSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from a pull-to-refresh until its response or error arrives, which keeps load-more from
     * firing meanwhile.
     */
    private boolean isRefresh = false;
    /**
     * One-based page sent with each request: raised by load-more, reset to 1 by refresh and
     * category choice, lowered again when a later page fails.
     */
    private int page = 1;
    private boolean isLoading = false;
    /**
     * Becomes false once a page returns fewer than eachPageDataNum items, which stops further
     * load-more attempts.
     */
    private boolean hasMore = true;
    /**
     * Items of every page loaded for the current tab, created on the first successful response.
     */
    private List<HotsBean> hotsBeanList;
    private RelativeLayout noDataRl;
    /**
     * Page size threshold: a page holding at least this many items is taken to mean another page
     * may follow.
     */
    private final int eachPageDataNum = 20;
    private TextView mNoDataTv;
    /**
     * Time of the last tap on the top bar for double-tap detection; 0 means no first tap is
     * pending.
     */
    private long lastTime = 0;
    private int listType = 1;

    @Override
    protected int layoutResId() {
        return R.layout.activity_test_list;
    }

    @Override
    protected void initView() {

        title = getIntent().getStringExtra("intent_test_list_name");
        // The JSON extra takes precedence; the cache is read only when that extra is absent.
        if (getIntent().getStringExtra("intent_test_list_data") != null) {
            String testListDataJson = getIntent().getStringExtra("intent_test_list_data");
            categorieBeans = new Gson().fromJson(testListDataJson, new TypeToken<List<CategorieBean>>() {
            }.getType());
        } else {
            // start puts the list in this cache, while startMy puts nothing there, so a "my"
            // launch reaches this point with no cached list from it.
            categorieBeans = (List<CategorieBean>) TransferCacheUtils.getTransferData("intent_test_list_data");
        }

        // The entry is cleared after reading, whichever source supplied the list.
        TransferCacheUtils.removeTransferData("intent_test_list_data");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_test_list_id")) {
            tab = getIntent().getStringExtra("intent_test_list_id");
        }

        // With no categories passed outside the "my" tab, the home page list is used, and its
        // first entry replaces the title and tab from the intent.
        if (!TextUtils.equals("my", tab) && (categorieBeans == null || categorieBeans.size() == 0)) {
            categorieBeans = YDLTestUtils.getHomePageItemList();
            if (categorieBeans == null || categorieBeans.size() == 0) {
                ToastUtil.toastShort("页面数据错误，请刷新页面后重试");
                // Returning here skips all view setup and the first request, leaving only the
                // toast.
                return;
            }
            title = categorieBeans.get(0).name;
            tab = categorieBeans.get(0).tab;
        }

        findViewById(R.id.iv_back).setOnClickListener(this);

        // Taps on the top bar are counted in onClick as a double-tap that scrolls back to the top.
        findViewById(R.id.rl_top).setOnClickListener(this);

        mTitleLayout = (LinearLayout) findViewById(R.id.ll_title);
        mTitleLayout.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mNoDataTv = (TextView) findViewById(R.id.tv_no_datas_info);
        mTitleTv.setText(title);
        mIconIv = (ImageView) findViewById(R.id.iv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noDataRl = (RelativeLayout) findViewById(R.id.trend_list_no_datas_rel);
        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setViewGroup(mRecyclerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_blue);
        mHomePageAdapter = new HomePageAdapter(this);
        mHomePageAdapter.setListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        mRecyclerView.setAdapter(mHomePageAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止时才去加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRefresh && !isLoading && hasMore &&
                        totalItemCount <= (lastVisibleItem + 1) && totalItemCount > visibleItemCount && visibleItemCount > 0) {
                    // Reached when scrolling has stopped, no refresh or request is running, more
                    // pages are expected, the last visible position is the final item (e.g. 40
                    // items with last visible position 39 gives 40 <= 40), and the list is longer
                    // than what fits on screen.
                    page++;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Read on every scroll so that onScrollStateChanged sees current values when
                    // the list settles.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.addOnScrollListener(onScrollListener);
        // One progress footer is added once; its state is switched later through setmDataLists.
        mHomePageAdapter.addFooterView(getFootView());
        // The "my" tab hides the arrow, disables the title so the popup cannot open, marks the
        // adapter as a my-test list and changes the empty message.
        if (TextUtils.equals("my", tab)) {
            mIconIv.setVisibility(View.GONE);
            mTitleLayout.setEnabled(false);
            mHomePageAdapter.setMyTest(true);
            mNoDataTv.setText("您还没有做过测试");
        }
        // First load for page 1 of the chosen tab.
        requestData();
    }

    private View getFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.progress_item, mRecyclerView, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_title:
                // Turns the arrow over; the popup's onPopupClose turns it back.
                iconAnim(true);
                // The popup is built once with the category list as it stands at that moment, then
                // reused on later taps.
                if (popupWindow == null) {
                    popupWindow = new CategoryChoosePopupWindow(this, new CategoryChoosePopupWindow.OnChooseItemClickListener() {
                        @Override
                        public void onChooseItemClickListener(String tab, String title) {
                            TestListActivity.this.tab = tab;
                            TestListActivity.this.title = title;
                            // Choosing a category restarts at page 1 with the old items cleared;
                            // the title text changes only when the response arrives.
                            page = 1;
                            if (hotsBeanList != null) {
                                hotsBeanList.clear();
                            }
                            requestData();
                        }

                        @Override
                        public void onPopupClose() {
                            iconAnim(false);
                        }
                    });
                    popupWindow.setList(categorieBeans);
                }

                int[] position = new int[2];
                mTitleLayout.getLocationOnScreen(position);
                // Places the popup directly under the title: x is its left edge, y its top plus
                // its height.
                popupWindow.showAtLocation(mTitleLayout, Gravity.NO_GRAVITY, position[0], position[1] + mTitleLayout.getHeight());
                break;
            case R.id.rl_top:
                long currentTime = System.currentTimeMillis();
                // Two taps less than 500 ms apart scroll to the top, e.g. taps at 1000 and 1300
                // ms; resetting lastTime to 0 makes a third tap start a new pair.
                if (currentTime - lastTime < 500) {
                    mRecyclerView.smoothScrollToPosition(0);
                    lastTime = 0;
                } else {
                    lastTime = currentTime;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rotates the arrow about its center, 0 to 180 degrees on open and 180 to 360 on close, over
     * 200 ms; fillAfter keeps the final angle between calls.
     */
    private void iconAnim(boolean isSHow) {
        Animation anim;
        if (isSHow) {
            anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            anim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        anim.setDuration(200);
        anim.setFillAfter(true);
        mIconIv.startAnimation(anim);
    }

    @Override
    public void onClickItemListener(HotsBean data) {
        if (data == null) {
            ToastUtil.toastShort(getString(R.string.wrong_args));
        } else if (TextUtils.equals("my", tab)) {
            jumpResultPage(data.test_result_id);
        } else {
            TestDetailActivity.start(this, data.id, data.isFree);
        }

    }

    /**
     * Shows a progress dialog while the result is fetched, then opens the native result screen
     * when result_url is empty, or an H5 page with that URL and the share data otherwise; a
     * missing response or data gives a toast.
     */
    private void jumpResultPage(String test_result_id) {
        TestResultCommand testResultCommand = new TestResultCommand(test_result_id);
        TestRequestUtils.getResult(testResultCommand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .doAfterTerminate(() -> {
                    dismissProgressDialog();
                })
                .subscribe(testResultBeanBaseResponse -> {
                    if (testResultBeanBaseResponse != null && testResultBeanBaseResponse.data != null) {
                        TestResultBean testResultBean = testResultBeanBaseResponse.data;
                        if (TextUtils.isEmpty(testResultBean.result_url)) {
                            TestResultActivity.start(this, testResultBean.test_result_id, false);
                        } else {
                            H5Params h5Params = new H5Params(testResultBean.result_url, "", testResultBean.share);
                            NewH5Activity.start(getMContext(), h5Params);
                        }
                    } else {
                        ToastHelper.Companion.show("数据错误");
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // isRefresh blocks load-more until this page-1 request answers, and page 1 makes the
        // response replace the list.
        page = 1;
        isRefresh = true;
        requestData();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open popup; only a later press leaves the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
            popupWindow = null;
        }
    }

    private void requestData() {
        // The request carries the current tab and page; callers set both before calling.
        TestListCommand testListCommand = new TestListCommand(tab);
        testListCommand.page = page;

        TestRequestUtils.getTestList(testListCommand).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Set on subscription and cleared after the stream ends either way, so the
                    // scroll check never starts a second request meanwhile.
                    isLoading = true;
                    mSwipeRefreshLayout.setRefreshing(true);
                })
                .doAfterTerminate(() -> {
                    isLoading = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                })
                .subscribe(new Consumer<BaseResponse<TestListBean>>() {
                    @Override
                    public void accept(BaseResponse<TestListBean> testListBeanBaseResponse) throws Exception {
                        // The title is updated here, so a new category's name appears only after
                        // its first successful load.
                        mTitleTv.setText(title);
                        isRefresh = false;

                        if (testListBeanBaseResponse != null && testListBeanBaseResponse.data != null) {
                            if (hotsBeanList == null) {
                                hotsBeanList = new ArrayList<>();
                            }
                            if (page == 1) {
                                // Page 1 replaces the list; later pages append, e.g. 20 items plus
                                // a second page of 20 gives 40.
                                hotsBeanList.clear();
                            }
                            hotsBeanList.addAll(testListBeanBaseResponse.data.test_items);
                            // A full page of 20 keeps hasMore true with a load-more footer; 13
                            // items set it false with a no-data footer. A last page of exactly 20
                            // leaves hasMore true until the next request returns fewer.
                            hasMore = testListBeanBaseResponse.data.test_items.size() >= eachPageDataNum;
                            if (testListBeanBaseResponse.data.test_items.size() >= eachPageDataNum) {
                                mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_LOAD_MORE);
                            } else {
                                mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_NO_DATA);
                            }
                            // The empty view shows only when the combined list holds nothing.
                            if (hotsBeanList.size() == 0) {
                                noDataRl.setVisibility(View.VISIBLE);
                            } else {
                                noDataRl.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                        isRefresh = false;
                        // A failed later page steps back, so the next scroll to the end requests
                        // the same page again; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        // With at least one full page on screen, the footer shows an error;
                        // otherwise the empty view covers the list.
                        if (hotsBeanList != null && hotsBeanList.size() >= eachPageDataNum) {
                            mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_ERROR);
                        } else {
                            noDataRl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Needs a non-empty title and tab; the categories travel through TransferCacheUtils rather
     * than as an extra, so initView finds them in the cache.
     */
    public static void start(Activity activity, String title, String tab, List<CategorieBean> categorieBeans) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(tab)) {
            Intent intent = new Intent(activity, TestListActivity.class);
            intent.putExtra("intent_test_list_id", tab);
            intent.putExtra("intent_test_list_name", title);
            TransferCacheUtils.putTransferData("intent_test_list_data", categorieBeans);
            activity.startActivity(intent);
        } else {
            ToastHelper.Companion.show("参数错误，请刷新页面后重新");
        }
    }

    /**
     * Does no argument check and passes no categories; with tab "my", initView skips the home page
     * fallback.
     */
    public static void startMy(Activity activity, String title, String tab) {
        Intent intent = new Intent(activity, TestListActivity.class);
        intent.putExtra("intent_test_list_id", tab);
        intent.putExtra("intent_test_list_name", title);
        activity.startActivity(intent);
    }
}
