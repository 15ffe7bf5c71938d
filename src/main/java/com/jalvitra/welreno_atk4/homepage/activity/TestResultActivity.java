/*
 * Shows the outcome of a finished test, fetched by the result id passed in the intent, and offers
 * retest, share and a list of recommended tests. The loaded result sets shareBean and
 * test_items_id, which the share and retest clicks depend on, so neither does its work until the
 * request succeeds. A banner either launches another installed package or shows a popup. After
 * storage permissions are granted, that popup installs an already downloaded package file or
 * starts a download. Download completion arrives as an EventBus event, so the activity registers
 * in initView and unregisters in onDestroy.
 */
package com.jalvitra.welreno_atk4.homepage.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.HotsBean;
import com.jalvitra.welreno_atk4.bean.TestDetailBean;
import com.jalvitra.welreno_atk4.bean.TestItemBean;
import com.jalvitra.welreno_atk4.bean.TestResultBean;
import com.jalvitra.welreno_atk4.homepage.adapter.HomePageAdapter;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.TestDetailCommand;
import com.jalvitra.welreno_atk4.http.api.TestResultCommand;
import com.jalvitra.welreno_atk4.mine.NewUserPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welreno.common.tools.ToastUtil;
import com.obtenia.ydlcommon.bean.ShareData;
import com.welreno.ydlcommon.event.DownloadCompleteEvent;
import com.welreno.ydlcommon.h5.H5Params;
import com.welreno.ydlcommon.h5.NewH5Activity;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;
import com.welreno.ydlcommon.share.ShareUtils;
import com.welreno.ydlcommon.utils.ApkInstallTool;
import com.welreno.ydlcommon.utils.DownloadService;
import com.welreno.ydlcommon.utils.PackageUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 测试题结果Activity
 */

public class TestResultActivity extends TestBaseActivity implements View.OnClickListener {

    /**
     * Id of the result to display, read from the intent that start() builds.
     */
    private String testResultId;

    private TextView mTitleTv;
    private TextView mResultTv;
    private TextView mIntroTv;
    private ImageView mIvYdlNanner;
    private HomePageAdapter mHomePageAdapter;
    private LinearLayout mDescLayout;
    /**
     * Share data from the loaded result; it is null until getData succeeds.
     */
    private ShareData shareBean;
    private String test_items_id; // 再测一次用的test_items_id
    /**
     * True when this screen was opened by TestProcessActivity; it changes what the retest button
     * does.
     */
    private boolean isProcess;

    @Override
    protected int layoutResId() {
        return R.layout.activity_test_result;
    }

    @Override
    protected void initView() {
        testResultId = getIntent().getStringExtra("intent_test_result_id");
        // Defaults to false when the extra is absent.
        isProcess = getIntent().getBooleanExtra("intent_test_result_from",false);
        apkIns = new ApkInstallTool();
        mTitleBar.setTitle("测试结果");
        mTitleTv = (TextView) findViewById(R.id.tvTitle);
        mResultTv = (TextView) findViewById(R.id.tvDesc);
        mDescLayout = (LinearLayout) findViewById(R.id.llDesc);
        mIntroTv = (TextView) findViewById(R.id.tvAnalyse);
        mIvYdlNanner = (ImageView) findViewById(R.id.iv_ydl_banner);
        findViewById(R.id.tv_retest).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        mIvYdlNanner.setOnClickListener(this);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        // The list does not act as a nested-scrolling child, so its scrolling is not coordinated
        // with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mHomePageAdapter = new HomePageAdapter(this);
        mHomePageAdapter.setListener(new HomePageAdapter.OnClickItemListener() {
            @Override
            public void onClickItemListener(HotsBean bean) {
                // Tapping a recommended test opens its detail screen with the item's id and free
                // flag.
                TestDetailActivity.start(TestResultActivity.this, bean.id,bean.isFree);

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 防止item刷新闪烁
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(mHomePageAdapter);
        // Registration must happen before any download can finish, since onEvent receives the
        // completion; onDestroy undoes it.
        EventBus.getDefault().register(this);
        getData();
    }

    private void getData() {
        TestResultCommand command = new TestResultCommand(testResultId);
        TestRequestUtils.getResult(command)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressDialog())
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(testResultBeanBaseResponse -> {
                    if (testResultBeanBaseResponse != null && testResultBeanBaseResponse.data != null) {
                        TestResultBean bean = testResultBeanBaseResponse.data;
                        // These two values are kept for the share and retest clicks.
                        shareBean = bean.share;
                        test_items_id = bean.test_items_id;
                        List<HotsBean> hotsBeanList = bean.recommends;
                        // 201003表示类型：推荐测试题
                        mHomePageAdapter.setmDataLists(hotsBeanList, HomePageAdapter.FOOTER_STATE_INIT);
                        mTitleTv.setText(bean.title);
                        // A test_pattern of "2" shows a table of dimensions instead of the single
                        // description text: one header row, then one row for each test_result
                        // entry.
                        if (TextUtils.equals("2", bean.test_pattern)) {
                            mResultTv.setVisibility(View.GONE);
                            mDescLayout.setVisibility(View.VISIBLE);
                            // The header row reuses the row layout, with the tab colour as
                            // background and white 16sp text.
                            View view = LayoutInflater.from(this).inflate(R.layout.item_weidu, mDescLayout, false);
                            view.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_selector_color));
                            TextView tvName = (TextView) view.findViewById(R.id.tvName);
                            TextView tvAverage = (TextView) view.findViewById(R.id.tvAverage);
                            TextView tvTotal = (TextView) view.findViewById(R.id.tvTotal);
                            tvName.setTextColor(ContextCompat.getColor(this, R.color.white));
                            tvAverage.setTextColor(ContextCompat.getColor(this, R.color.white));
                            tvTotal.setTextColor(ContextCompat.getColor(this, R.color.white));
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tvAverage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            mDescLayout.addView(view);
                            // Row backgrounds alternate, with even indexes white and odd ones
                            // gray, so three entries give white, gray, white. An empty list leaves
                            // only the header.
                            if (bean.test_result.size() > 0) {
                                for (int i = 0; i < bean.test_result.size(); i++) {
                                    View itemView = LayoutInflater.from(this).inflate(R.layout.item_weidu, mDescLayout, false);
                                    if (i % 2 == 1) {
                                        itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.text_gray));
                                    } else {
                                        itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                                    }
                                    TextView itemTvName = (TextView) itemView.findViewById(R.id.tvName);
                                    TextView itemTvAverage = (TextView) itemView.findViewById(R.id.tvAverage);
                                    TextView itemTvTotal = (TextView) itemView.findViewById(R.id.tvTotal);
                                    itemTvName.setText(bean.test_result.get(i).name);
                                    itemTvAverage.setText(bean.test_result.get(i).number);
                                    itemTvTotal.setText(bean.test_result.get(i).score);
                                    mDescLayout.addView(itemView);
                                }
                            }
                        } else {
                            // Any other pattern fills only the plain description text.
                            mResultTv.setText(bean.desc);
                        }
                        // A null or empty analysis shows a fixed placeholder.
                        if (TextUtils.isEmpty(bean.result_analyse)) {
                            mIntroTv.setText("暂无");
                        } else {
                            mIntroTv.setText(bean.result_analyse);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ydl_banner:
                clickYdlBanner();
                break;
            case R.id.tv_retest:
                // When reached from a test just taken, retest only finishes this screen. Otherwise
                // it fetches the test again, but only if the result supplied test_items_id.
                if(isProcess){
                    finish();
                }else{
                    if (!TextUtils.isEmpty(test_items_id)) {
                        getTestDetailBean();
                    }
                }
                break;
            case R.id.tv_share:
                // shareBean is null until the result loads, or when the result has none, so such
                // taps only show a toast.
                if (shareBean == null) {
                    ToastHelper.Companion.show("分享参数错误");
                    return;
                }
                ShareUtils.INSTANCE.share(this, shareBean.getTitle(), shareBean.getShare_url(), shareBean.getDesc(), shareBean.getCover());
                break;
        }
    }

    /**
     * 再测一次question请求
     */
    private void getTestDetailBean() {
        TestDetailCommand command = new TestDetailCommand(test_items_id);
        TestRequestUtils.getTestDetail(command)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressDialog())
                .doAfterTerminate(() -> dismissProgressDialog())
                .subscribe(new Consumer<BaseResponse<TestDetailBean>>() {
                    @Override
                    public void accept(BaseResponse<TestDetailBean> testDetailBeanBaseResponse) throws Exception {
                        if (testDetailBeanBaseResponse != null && testDetailBeanBaseResponse.data != null) {
                            TestDetailBean testDetailBean = testDetailBeanBaseResponse.data;
                            TestItemBean testItem = testDetailBean.test_item;
                            // An isDiggme of 1 with a non-empty testUrl runs the test in a web
                            // page; otherwise the questions are handed to TestProcessActivity.
                            if (testItem.isDiggme == 1 && !TextUtils.isEmpty(testItem.testUrl)) {
                                H5Params h5Params = new H5Params(testItem.testUrl,
                                        "测试详情",
                                        testDetailBean.share);
                                h5Params.setControlBack(true);
                                h5Params.setShowUrlTitle(false);
                                NewH5Activity.start(getMContext(), h5Params);
                            } else {
                                TestProcessActivity.start(getMContext(), testDetailBean);
                            }
                        } else {
                            ToastHelper.Companion.show("参数错误");
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    public static void start(Activity activity, String test_result_id, boolean isProcess) {
        // A null or empty id shows a toast, and nothing is started.
        if (TextUtils.isEmpty(test_result_id)) {
            ToastHelper.Companion.show("参数错误");
        } else {
            Intent intent = new Intent(activity, TestResultActivity.class);
            intent.putExtra("intent_test_result_id", test_result_id);
            // Stored as intent_test_result_from and read back into isProcess.
            intent.putExtra("intent_test_result_from", isProcess);
            activity.startActivity(intent);
        }
    }


    /**
     * Created when first needed and reused for later banner taps; onDestroy releases it.
     */
    private NewUserPopupWindow newUserPopupWindow = null;

    private void clickYdlBanner() {
        String packageName = "com.jalvitra.welreno";
        // If the target package is installed it is launched; otherwise the download popup appears.
        boolean installedByPackageName = PackageUtils.INSTANCE.isInstalledByPackageName(this, packageName);
        if (installedByPackageName) {
            PackageUtils.INSTANCE.startApp(this, packageName);
        } else {
            showDownloadYdlPop();
        }
    }

    private void showDownloadYdlPop() {
        if (newUserPopupWindow == null) {
            newUserPopupWindow = new NewUserPopupWindow(this, new NewUserPopupWindow.OnDownLoadListener() {
                @Override
                public void onDownLoadListener() {
                    RxPermissions permissions = new RxPermissions(TestResultActivity.this);
                    // Both storage permissions must be granted before the package file is looked
                    // for or downloaded; a refusal only shows a toast.
                    permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(it -> {
                        if (it) {
                            String fileName = "心理咨询助手.apk";
                            // The app's own download folder, where DownloadService saves the file;
                            // other apps cannot place a file there.
                            File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                            // A file left by an earlier download is installed straight away
                            // instead of being downloaded again.
                            if (apkFile.exists()) {
                                PackageUtils.INSTANCE.installWithPermission(TestResultActivity.this, apkFile.getAbsolutePath());
                            } else {
                                String url = "https://downloads.example/app/android/test/psych-test-release.apk";
                                // The download runs in DownloadService; installation happens later
                                // in onEvent, once a DownloadCompleteEvent is posted.
                                DownloadService.startService(TestResultActivity.this, fileName, url);
                            }
                        } else {
                            ToastUtil.showShortToast(TestResultActivity.this, "为了更好的为您服务，请授予我们文件读写权限");
                        }
                    });
                }
            });

        }
        newUserPopupWindow.show();
    }

    private ApkInstallTool apkIns; //apk安装辅助类

    /**
     * 下载完毕事件回调方法
     */
    public void onEvent(DownloadCompleteEvent event) {
        // An empty path leaves nothing to install, so the event is ignored.
        if(!TextUtils.isEmpty(event.getPath())){
            PackageUtils.INSTANCE.installWithPermission(this, event.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops download events from reaching a destroyed activity; the popup is
        // dismissed and cleared along with it.
        EventBus.getDefault().unregister(this);
        if (newUserPopupWindow != null) {
            newUserPopupWindow.dismiss();
            newUserPopupWindow = null;
        }

    }

}
