/*
 * Shows the detail page for a free test and a list of recommended tests, using the same detail
 * request as the paid page. initView reads the id, binds views, sets up the recommendation adapter
 * and calls getData. The response fills testDetailBean and shareBean, which the start and share
 * buttons read. Until the response arrives, both of those buttons show an error toast. Tapping a
 * recommendation goes through TestDetailActivity.start, which picks the paid or free screen from
 * that item's isFree.
 */
package com.jalvitra.welreno_atk4.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvitra.welreno_atk4.HtmlImageUtils;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.HotsBean;
import com.jalvitra.welreno_atk4.bean.TestDetailBean;
import com.jalvitra.welreno_atk4.homepage.adapter.HomePageAdapter;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.TestDetailCommand;
import com.umeng.socialize.UMShareAPI;
import com.welreno.ydlcommon.GlideApp;
import com.obtenia.ydlcommon.bean.ShareData;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;
import com.welreno.ydlcommon.share.ShareUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description：测试详情页面
 */
@Route(path = "/test/TestDetailFreeActivity")
public class TestDetailFreeActivity extends TestBaseActivity {

    /**
     * tv_title_desc shows the test item's tips_title line.
     */
    private TextView mTitleTv, tv_title_desc;
    private TextView mDescTv, mCountTv;
    private ImageView mHeadIv;
    private String id;
    private TestDetailBean testDetailBean;
    /**
     * Holds the recommends list from the last response and is passed to the adapter only when it
     * is non-empty.
     */
    private List<HotsBean> hotsBeanList;
    private RecyclerView mRecyclerView;
    private HomePageAdapter mHomePageAdapter;
    private ShareData shareBean;
    private TextView tvQuestionNum;

    @Override
    protected int layoutResId() {
        return R.layout.activity_test_free_detail;
    }

    @Override
    protected void initView() {
        mTitleBar.setTitle("测试详情");
        mTitleBar.setRightDrawable(R.mipmap.icon_share);
        mTitleBar.setRightBtnListener(v -> {
            checkPermission();
            if (shareBean == null) {
                ToastHelper.Companion.show("分享参数错误");
            } else
                ShareUtils.INSTANCE.share(this, shareBean.getTitle(), shareBean.getShare_url(), shareBean.getDesc(), shareBean.getCover());
        });
        // Only the "intent_test_list_id" extra is read; the paid page also accepts "testId". A
        // missing extra leaves id null, and it is sent as is.
        id = getIntent().getStringExtra("intent_test_list_id");
        mHeadIv = (ImageView) findViewById(R.id.iv_image);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        tv_title_desc = (TextView) findViewById(R.id.tv_title_desc);
        tvQuestionNum = (TextView) findViewById(R.id.tvQuestionNum);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Fixed size lets the list skip re-measuring itself when items change. Disabling nested
        // scrolling stops the list from passing its scroll gestures to a scrolling parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.tv_start).setOnClickListener(v -> {
            // The start button opens the native test only once the detail has loaded. There is no
            // login or payment check on this page.
            if (testDetailBean == null) {
                ToastHelper.Companion.show("页面参数错误，请刷新页面后重试");
            } else TestProcessActivity.start(this, testDetailBean);
        });

        //热门评测的
        mHomePageAdapter = new HomePageAdapter(this);
        mHomePageAdapter.setListener(new HomePageAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(HotsBean bean) {
                // An item whose isFree is neither 1 nor 2 opens nothing here, because start
                // ignores other values.
                TestDetailActivity.start(TestDetailFreeActivity.this, bean.id, bean.isFree);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mHomePageAdapter);
        getData();
    }

    /**
     * doAfterTerminate closes the progress dialog after both success and error. Errors surface
     * only as a toast of the message.
     */
    private void getData() {
        TestDetailCommand command = new TestDetailCommand(id);
        TestRequestUtils.getTestDetail(command)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressDialog())
                .doAfterTerminate(() -> dismissProgressDialog())
                .subscribe(new Consumer<BaseResponse<TestDetailBean>>() {
                    @Override
                    public void accept(BaseResponse<TestDetailBean> testDetailBeanBaseResponse) throws Exception {
                        if (null != testDetailBeanBaseResponse && null != testDetailBeanBaseResponse.data) {
                            testDetailBean = testDetailBeanBaseResponse.data;
                            shareBean = testDetailBean.share;
                            // Everything below, including the recommendation list, is skipped when
                            // test_item is null, although the bean and share data are still kept.
                            if (null != testDetailBean.test_item) {
                                mTitleTv.setText(testDetailBean.test_item.name);
                                HtmlImageUtils.htmlImage(getMContext(), mDescTv, testDetailBean.test_item.desc);
                                tv_title_desc.setText(testDetailBean.test_item.tips_title);
                                tvQuestionNum.setText(String.format(getString(R.string.questions), testDetailBean.test_item.question_number));
                                mCountTv.setText(testDetailBean.test_item.test_num + "人已测");
                                GlideApp.with(TestDetailFreeActivity.this).load(testDetailBean.test_item.cover).into(mHeadIv);
                                hotsBeanList = testDetailBean.recommends;
                                //热门评测的
                                if (hotsBeanList != null && hotsBeanList.size() > 0) {
                                    mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_INIT);
                                }
                            }
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                    }
                });

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only forwarded to the share SDK. Unlike the paid page, this screen never
        // reloads on a returned result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
