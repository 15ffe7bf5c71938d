/*
 * Shows the detail page for a test fetched by id and routes the start button to login, payment, a
 * web test or the native test flow. initView reads the id and optional payment JSON from the
 * intent, binds views and calls getData. getData fills testDetailBean and shareBean, and setData
 * renders them. testNow and the share button read those fields, so both show an error toast until
 * the detail response arrives. Any RESULT_OK coming back into onActivityResult runs getData again,
 * so the purchase state shown is refreshed.
 */
package com.jalvitra.welreno_atk4.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvitra.welreno_atk4.HtmlImageUtils;
import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.TestDetailBean;
import com.jalvitra.welreno_atk4.bean.TestItemBean;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.TestDetailCommand;
import com.jalvitra.welreno_atk4.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.socialize.UMShareAPI;
import com.welreno.ydlcommon.GlideApp;
import com.obtenia.ydlcommon.bean.ShareData;
import com.welreno.ydlcommon.data.YdlDataManager;
import com.welreno.ydlcommon.h5.H5Params;
import com.welreno.ydlcommon.h5.NewH5Activity;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.pay.PayParams;
import com.welreno.ydlcommon.pay.redpacket.RedPacketBean;
import com.welreno.ydlcommon.remind.ToastHelper;
import com.welreno.ydlcommon.router.YdlCommonOut;
import com.welreno.ydlcommon.share.ShareUtils;
import com.welreno.ydlcommon.utils.DisplayUtils;
import com.welreno.ydlcommon.utils.UMEventUtils;
import com.welreno.ydlcommon.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * description：测试详情页面
 */
@Route(path = "/test/detail")
public class TestDetailActivity extends TestBaseActivity {

    private TextView mTitleTv;
    private TextView mDescTv, mCountTv;
    private ImageView mHeadIv;
    /**
     * Set from the intent. If both extras are present, "testId" wins because it is read second.
     */
    private String testId;
    /**
     * Stays null until the detail request succeeds with data; testNow checks for this.
     */
    private TestDetailBean testDetailBean;
    /**
     * Optional payment parameters passed in by the caller. When set, testNow uses them instead of
     * building new ones from the test item.
     */
    private PayParams payParams;
    private Button btnStartTest;

    private ShareData shareBean;
    private TextView tv_price;
    private TextView tv_price2;
    private TextView tv_pages;
    private TextView tv_signline;
    private TextView tv_red_packet_hint;
    private TextView tvQuestionNum;
    private TextView tvTestTips1;
    private TextView tvTestTips2;
    private TextView tvTestTips3;

    @Override
    protected int layoutResId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void initView() {
        mTitleBar.setTitle("测试详情");
        mTitleBar.setRightDrawable(R.mipmap.icon_share);
        mTitleBar.setRightBtnListener(v -> {
            // checkPermission runs on every tap, even when there is nothing to share yet.
            checkPermission();
            if (shareBean == null) {
                ToastHelper.Companion.show("分享参数错误");
            } else
                ShareUtils.INSTANCE.share(this, shareBean.getTitle(), shareBean.getShare_url(), shareBean.getDesc(), shareBean.getCover());
        });
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_test_list_id")) {
            testId = intent.getStringExtra("intent_test_list_id");
        }

        if (intent != null && intent.hasExtra("testId")) {
            testId = intent.getStringExtra("testId");
        }
        // 传入的支付参数
        if (intent != null && intent.hasExtra("params")) {
            String paramJson = intent.getStringExtra("params");
            if (!TextUtils.isEmpty(paramJson)) {
                Gson gson = new Gson();
                try {
                    payParams = gson.fromJson(paramJson, PayParams.class);
                } catch (JsonSyntaxException E) {
                }
            }
        }
        mHeadIv = (ImageView) findViewById(R.id.iv_image);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        tvQuestionNum = (TextView) findViewById(R.id.tvQuestionNum);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price2 = (TextView) findViewById(R.id.tv_price2);
        tv_price2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //价格横划线
        tv_pages = (TextView) findViewById(R.id.tv_pages);
        tv_signline = (TextView) findViewById(R.id.tv_signline);
        tv_red_packet_hint = (TextView) findViewById(R.id.tv_red_packet_hint);
        btnStartTest = (Button) findViewById(R.id.btnStartTest);
        tvTestTips1 = (TextView) findViewById(R.id.tvTestTips1);
        tvTestTips2 = (TextView) findViewById(R.id.tvTestTips2);
        tvTestTips3 = (TextView) findViewById(R.id.tvTestTips3);

        // Each tips text is replaced by a spanned copy with a hanging indent (see textAligin).
        textAligin(tvTestTips1.getText().toString(), tvTestTips1);
        textAligin(tvTestTips2.getText().toString(), tvTestTips2);
        textAligin(tvTestTips3.getText().toString(), tvTestTips3);

        btnStartTest.setOnClickListener(v -> testNow());
        getData();
    }

    /**
     * Starts two independent requests. Only the detail request shows the progress dialog, and
     * doAfterTerminate closes it after success or error alike.
     */
    private void getData() {
        TestDetailCommand command = new TestDetailCommand(testId);
        TestRequestUtils.getTestDetail(command)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressDialog(false))
                .doAfterTerminate(() -> dismissProgressDialog())
                .subscribe(new Consumer<BaseResponse<TestDetailBean>>() {
                    @Override
                    public void accept(BaseResponse<TestDetailBean> testDetailBeanBaseResponse) throws Exception {
                        // A null response or null data leaves the screen and fields untouched,
                        // with no message.
                        if (null != testDetailBeanBaseResponse && null != testDetailBeanBaseResponse.data) {
                            testDetailBean = testDetailBeanBaseResponse.data;
                            shareBean = testDetailBean.share;
                            setData(testDetailBean);
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                    }
                });

        // 获取优惠券
        (YdlDataManager.INSTANCE.getHttp().getCoupon())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<RedPacketBean>>() {
                    @Override
                    public void accept(ArrayList<RedPacketBean> redPacketBean) throws Exception {
                        if (redPacketBean != null && redPacketBean.size() > 0) {
                            // Only the first coupon's amount is shown. The hint is made visible
                            // only here, never hidden again.
                            Float amount = redPacketBean.get(0).getCoupon_money();
                            tv_red_packet_hint.setVisibility(View.VISIBLE);
                            tv_red_packet_hint.setText("红包立减￥" + numFormat(amount));
                        }
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        // 优惠券获取失败时不提示
                    }
                });
    }

    /**
     * Always prints two decimals, for example 5 gives "5.00" and 3.456 gives "3.46".
     */
    private String numFormat(Float money) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(money);//format 返回的是字符串
    }

    private void setData(final TestDetailBean testDetailBean) {
        // If test_item is missing, nothing is rendered and the bottom button keeps its layout
        // text.
        if (null != testDetailBean.test_item) {
            mTitleTv.setText(testDetailBean.test_item.name);
            HtmlImageUtils.htmlImage(getMContext(), mDescTv, testDetailBean.test_item.desc);
            tv_price.setText("¥" + testDetailBean.test_item.price);
            tv_price2.setText("¥" + testDetailBean.test_item.original_price);    //划线价
            tv_pages.setText(testDetailBean.test_item.report_pages + " 页专业报告");
            tv_signline.setText(testDetailBean.test_item.tips_title);
            mCountTv.setText(testDetailBean.test_item.test_num + " 人已测");
            tvQuestionNum.setText(String.format(getString(R.string.questions), testDetailBean.test_item.question_number));

            GlideApp.with(this).load(testDetailBean.test_item.cover).into(mHeadIv);
            initBottomBuy(testDetailBean.test_item);
        }
    }

    //底部部分
    private void initBottomBuy(TestItemBean testItem) {
        // The button text changes only for isFree == 1, with isBuy == 1 as bought and any other
        // value as not bought. Other isFree values keep the layout text.
        if (testItem.isFree == 1) {
            if (testItem.isBuy == 1) {//已经购买
                btnStartTest.setText("立即测试");
            } else {
                btnStartTest.setText("立即购买");
            }
        }
    }

    private void textAligin(String words, TextView tv) {
        SpannableString ss = new SpannableString(words);
        // The first line gets no indent and every following line gets 15dp, so wrapped lines sit
        // to the right of the first line's start.
        LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(0, DisplayUtils.dp2px(getMContext(), 15));
        ss.setSpan(standard, 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its share callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK, such as the payment screen started with code 33,
        // reloads both detail and coupon.
        if (resultCode == RESULT_OK) {
            getData();
        }
    }

    /**
     * Chooses the screen by isFree: 1 opens this activity and 2 opens the free variant. Any other
     * value opens nothing and shows no message. An empty id only shows a toast.
     */
    public static void start(Activity activity, String id, int isFree) {
        if (TextUtils.isEmpty(id)) {
            ToastHelper.Companion.show("参数错误，请刷新页面后重试");
            return;
        }
        if (isFree == 1) {
            Intent intent = new Intent(activity, TestDetailActivity.class);
            intent.putExtra("intent_test_list_id", id);
            activity.startActivity(intent);
        } else if (isFree == 2) {
            Intent intent = new Intent(activity, TestDetailFreeActivity.class);
            intent.putExtra("intent_test_list_id", id);
            activity.startActivity(intent);
        }
    }

    private void testNow() {
        // The analytics event is logged before any checks, so it counts taps even when they are
        // rejected below.
        UMEventUtils.umEvent("测评详情页立即测试点击", "", "");
        if (testDetailBean == null || testDetailBean.test_item == null) {
            ToastHelper.Companion.show("页面参数错误，请刷新页面后重试");
            return;
        }
        // Drops rapid repeat taps so the pay or test screen isn't opened twice.
        if (Utils.isFastClick()) {
            return;
        }
        TestItemBean testItem = testDetailBean.test_item;
        // isFree == 2 goes straight to the native test with no login or payment check.
        if (testItem.isFree == 2) {
            TestProcessActivity.start(this, testDetailBean);
        } else if (testItem.isFree == 1) {
            // An empty token means the user is not logged in. The login screen is opened with
            // startActivity, so returning from it does not reload this page.
            if (TextUtils.isEmpty(YDLTestUtils.getToken())) {
                Intent intent = new Intent(getMContext(), LoginActivity.class);
                startActivity(intent);
            } else {
                // isBuy == 2 means not yet bought. Every other value falls to the bought branch
                // below.
                if (2 == testItem.isBuy) {
                    if (payParams != null) {
                        YdlCommonOut.INSTANCE.startPayActivity(getMContext(), payParams, 33);
                    } else {
                        // This local variable shadows the field, which stays null.
                        PayParams payParams = new PayParams();
                        payParams.setPayId(testDetailBean.test_item.id);
                        try {
                            // The price string is parsed here. For example, "9.9" gives 9.9f,
                            // while a non-numeric or null price throws, shows a toast and aborts
                            // the purchase.
                            payParams.setNeedPay(Float.valueOf(testDetailBean.test_item.price));
                        } catch (Exception e) {
                            ToastHelper.Companion.show("页面参数错误，请刷新页面后重试");
                            e.printStackTrace();
                            return;
                        }
                        payParams.setTitle("心理测试");
                        payParams.setBtnPayText("(¥" + payParams.getNeedPay() + ") 确认付款");
                        payParams.setInlet(2);
                        // Request code 33 matches the one used with caller-supplied params, and
                        // onActivityResult reloads on RESULT_OK.
                        YdlCommonOut.INSTANCE.startJumpPayActivity(getMContext(), payParams, 33);
                    }
                } else {    // 已经购买
                    // 判断是不是新测评
                    if (testItem.isDiggme == 1 && !TextUtils.isEmpty(testItem.testUrl)) {
                        H5Params h5Params = new H5Params(testItem.testUrl, "测试详情", testDetailBean.share);
                        // The web page takes over back handling, and its title stays fixed instead
                        // of following the loaded page.
                        h5Params.setControlBack(true);
                        h5Params.setShowUrlTitle(false);
                        NewH5Activity.start(getMContext(), h5Params);
                    } else {
                        TestProcessActivity.start(this, testDetailBean);
                    }
                }
            }
        }

    }
}
