/*
 * Runs a test search screen. On open it loads a hot list and shows it as clickable tags. Each
 * non-empty edit of the search box starts a keyword search, and the results fill a paged
 * RecyclerView through HomePageAdapter. Typing resets to page 1, and a scroll that stops at the
 * footer asks for the next page until the adapter's footer state is NO_DATA. The page counter, the
 * list of loaded results and the search disposable are shared by the text watcher, the scroll
 * listener and the response callbacks. Both requests are disposed when the activity is destroyed.
 */
package com.jalvitra.welreno_atk4.homepage.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.HotsBean;
import com.jalvitra.welreno_atk4.bean.TestListBean;
import com.jalvitra.welreno_atk4.homepage.adapter.HomePageAdapter;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.TestListCommand;
import com.welreno.common.tools.RxKeyboardTool;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/testSearchActivity")
public class TestSearchActivity extends TestBaseActivity {
    private ImageView mBackIv;
    private LinearLayout mContentLayoyt;
    private LinearLayout mHotSearchLl;
    private RelativeLayout noDataRl;
    private RecyclerView mRecyclerView;
    private FlowLayout flHotSearch;
    private EditText mSearchEt;
    private HomePageAdapter mHomePageAdapter;

    private RecyclerView.OnScrollListener onScrollListener;
    private HotsBean bean;
    private List<HotsBean> hotsBeanList;
    /**
     * Filled by onScrolled from the layout manager and read by onScrollStateChanged when scrolling
     * stops; all three start at 0, which keeps the load-more check false until the first scroll.
     */
    private int totalItemCount;
    private int visibleItemCount;
    private int lastVisibleItem;

    /**
     * Page number of the current keyword, starting at 1. It is reset to 1 on each text change,
     * raised by the scroll listener and lowered again when a later page fails.
     */
    private int page = 1;
    private int eachPageDataNum = 20; // 每页要显示的条数
    /**
     * Last non-empty text of the search box. Next-page requests reuse it, and clearing the box
     * does not reset it.
     */
    private String searchStr;
    /**
     * Kept so that a new search can cancel the pending one and the scroll listener can tell
     * whether a request is still running.
     */
    private Disposable searchDisposable;
    private Disposable hotDisposable;

    @Override
    protected int layoutResId() {
        return R.layout.activity_test_search;
    }

    @Override
    protected void onDestroy() {
        // Disposing both requests stops their callbacks from touching views after the activity is
        // gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (hotDisposable != null) {
            hotDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mSearchEt = (EditText) findViewById(R.id.etSearch);
        mHotSearchLl = (LinearLayout) findViewById(R.id.llHotSearch);
        mContentLayoyt = (LinearLayout) findViewById(R.id.ll_hot_content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            finish();
        });
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(v -> {
            // Clearing the text runs afterTextChanged with an empty string, which hides this icon
            // and the results, shows the hot list and sends no request.
            mSearchEt.setText("");
        });
        flHotSearch = (FlowLayout) findViewById(R.id.flHotSearch);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    searchStr = s.toString();
                }
                // Empty text shows only the hot list, and any text shows the results area and the
                // clear icon. The no-data view is hidden on every edit until a response decides
                // again.
                mBackIv.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                mHotSearchLl.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                mContentLayoyt.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                noDataRl.setVisibility(View.GONE);
                // Each edit starts again at page 1. requestSearchTestData disposes the previous
                // search, so only the latest keyword's response is applied.
                if (!TextUtils.isEmpty(s.toString())) {
                    page = 1;
                    requestSearchTestData(s.toString());
                }

            }
        });
        // Starts the tag area empty, since initFlowHotLayout only appends.
        flHotSearch.removeAllViews();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // noDataRl is looked up after the watcher is added; the watcher reads it only on later
        // text edits.
        noDataRl = (RelativeLayout) findViewById(R.id.trend_list_no_datas_rel);
        mHomePageAdapter = new HomePageAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mHomePageAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes the notifyDataSetChanged refreshes apply without a change
        // animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last item visible, the list is
                // longer than one screen and some rows are shown. Example: 20 results plus the
                // footer give totalItemCount 21, and with lastVisibleItem 20 and visibleItemCount
                // 8 the test passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount <= (lastVisibleItem + 1) && totalItemCount > visibleItemCount && visibleItemCount > 0) {
                    int itemFilterState = mHomePageAdapter.footerState;
                    // NO_DATA is set after a short page. Every other footer state, including INIT
                    // and ERROR, still requests the next page once no request is pending.
                    if (itemFilterState != HomePageAdapter.FOOTER_STATE_NO_DATA && (searchDisposable == null || searchDisposable.isDisposed())) {
                        /**
                         * 上拉请求下一页
                         */
                        page++;
                        requestSearchTestData(searchStr);
                    }

                }

                //滚动时收起软键盘
                RxKeyboardTool.hideSoftInput(TestSearchActivity.this);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    //总条数与最后一个可见Item的位置
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    //当前屏幕所看到的子项个数
                    visibleItemCount = layoutManager.getChildCount();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.addOnScrollListener(onScrollListener);
        // Adds one footer view, so the list always ends with a row that shows the adapter's footer
        // state.
        mHomePageAdapter.addFooterView(getFootView());
        mHomePageAdapter.setListener(new HomePageAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(HotsBean bean) {
                // Opens the detail screen with the tapped result's id and free flag.
                TestDetailActivity.start(TestSearchActivity.this, bean.id, bean.isFree);
            }
        });
        // The hot list is requested once, when the views are set up.
        requestHotData();

    }

    private View getFootView() {
        // Inflated against the RecyclerView for its layout params but not attached, since the
        // adapter places it as the footer row.
        View view = LayoutInflater.from(this).inflate(R.layout.progress_item, mRecyclerView, false);
        return view;
    }

    /**
     * 获取热门搜索列表
     */
    private void requestHotData() {
        // Uses the hot_test command with no keyword or page. A progress dialog shows from
        // subscription until the request ends, on success or on error.
        TestListCommand testListCommand = new TestListCommand("hot_test");
        hotDisposable = TestRequestUtils.getTestList(testListCommand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .doAfterTerminate(() -> {
                    dismissProgressDialog();
                })
                .subscribe(new Consumer<BaseResponse<TestListBean>>() {
                    @Override
                    public void accept(BaseResponse<TestListBean> testListBeanBaseResponse) throws Exception {
                        if (testListBeanBaseResponse != null && testListBeanBaseResponse.data != null) {
                            List<HotsBean> hots = testListBeanBaseResponse.data.test_items;
                            // An empty or missing hot list shows the no-data view instead of tags.
                            if (hots == null || hots.size() == 0) {
                                noDataRl.setVisibility(View.VISIBLE);
                                return;
                            }
                            initFlowHotLayout(hots);

                        } else {
                            noDataRl.setVisibility(View.VISIBLE);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        // Errors arrive here as a message string and are only shown as a toast.
                        ToastHelper.Companion.show(msg);
                    }
                });
    }


    /**
     * 根据关键字查询数据
     */
    private void requestSearchTestData(String content) {
        // The page field is read here to build the command, and read again in the callback to
        // decide whether to clear the list.
        TestListCommand testListCommand = new TestListCommand("search");
        testListCommand.keyword = content;
        testListCommand.page = page;
        // Cancelling the pending search keeps an older response from being merged after a newer
        // request, and the scroll listener's pending check then sees the new request.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = TestRequestUtils.getTestList(testListCommand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TestListBean>>() {
                    @Override
                    public void accept(BaseResponse<TestListBean> testListBeanBaseResponse) throws Exception {
                        if (testListBeanBaseResponse != null && testListBeanBaseResponse.data != null) {
                            // Created on the first response. It collects every loaded page and is
                            // copied into the adapter on each response.
                            if (hotsBeanList == null) {
                                hotsBeanList = new ArrayList<>();

                            }
                            // Page 1 replaces earlier results; later pages append to them.
                            if (page == 1) {

                                hotsBeanList.clear();
                            }
                            List<HotsBean> items = testListBeanBaseResponse.data.test_items != null ? testListBeanBaseResponse.data.test_items : new ArrayList<HotsBean>();
                            hotsBeanList.addAll(items);
                            // A full page may have more after it, so the footer shows loading. A
                            // shorter page sets NO_DATA, which stops further scroll requests.
                            // Example: 20 items give LOAD_MORE, 7 items give NO_DATA.
                            if (items.size() >= eachPageDataNum) {
                                mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_LOAD_MORE);

                            } else {
                                mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_NO_DATA);
                            }
                            // Only an empty total shows the no-data view; a short later page keeps
                            // the rows already loaded.
                            if (hotsBeanList.size() == 0) {
                                noDataRl.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                        // A failed next page is requested again on the next scroll and the loaded
                        // results stay. A failed first page shows the no-data view.
                        if (page > 1) {
                            page--;
                        } else {
                            noDataRl.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * 初始化热门搜索列表
     */
    private void initFlowHotLayout(List<HotsBean> hotsBeanList) {
        // Each hot item becomes one tag. Its id and free flag are copied into locals so that each
        // click listener opens its own item.
        for (int i = 0; i < hotsBeanList.size(); i++) {
            String mId = hotsBeanList.get(i).id;
            int mIsFree = hotsBeanList.get(i).isFree;
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_hot_search, flHotSearch, false);
            textView.setText(hotsBeanList.get(i).name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestDetailActivity.start(TestSearchActivity.this, mId, mIsFree);
                }
            });
            flHotSearch.addView(textView);
        }


    }
}
