/*
 * Runs one payment screen whose behaviour depends on the "type" intent extra. A top-up (RECHARGE)
 * goes straight to a WeChat or Alipay charge. Every other type first loads the user's balance, and
 * setData compares it with the needPay amount. The pay button then either settles the order from
 * the balance through the pay endpoint, or charges only the shortfall (differ) through WeChat or
 * Alipay, as chosen by select. Third-party results come back as WXPayResultEvent or
 * AlipayResultEvent on the EventBus, which the activity joins in onCreate and leaves in onDestroy;
 * balance payments finish inside their own network callback.
 */
package com.jalvitra.welreno.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chengxuanzhang.lib.base.BaseActivity;
import com.chengxuanzhang.lib.net.BaseResponse;
import com.chengxuanzhang.lib.util.LogUtil;
import com.jalvitra.welreno.C;
import com.jalvitra.welreno.IM.IMUtil;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.activity.RechargeResultActivity;
import com.jalvitra.welreno.common.event.AlipayResultEvent;
import com.jalvitra.welreno.common.event.ShowDoctor;
import com.jalvitra.welreno.common.event.ShowIntroduce;
import com.jalvitra.welreno.common.event.ThankReplyUpdateEvent;
import com.jalvitra.welreno.common.event.WXPayResultEvent;
import com.jalvitra.welreno.common.net.Command;
import com.jalvitra.welreno.common.net.RetrofitUtils;
import com.jalvitra.welreno.common.net.RxUtils;
import com.jalvitra.welreno.common.tool.AlipayHelper;
import com.jalvitra.welreno.common.tool.MyWXAPIFactory;
import com.jalvitra.welreno.common.tool.UMEventUtils;
import com.jalvitra.welreno.data.Constant;
import com.jalvitra.welreno.data.ResponseStruct;
import com.jalvitra.welreno.h5.H5Params;
import com.jalvitra.welreno.h5.NewH5Activity;
import com.jalvitra.welreno.pay.activity.DownOrderActivity;
import com.jalvitra.welreno.view.JumpTextView;
import com.jalvitra.welreno.view.RoundCornerButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 支付页面
 **/
public class PayActivity extends BaseActivity {

    /**
     * The type strings are compared with equals against the "type" extra, so callers must pass
     * exactly these values; types beginning with 微问诊 are matched only by prefix in the result
     * handlers and pay().
     */
    public static final String COURSE = "课程";
    /**
     * Handed to PatchProxy.isSupport at the top of most methods; when isSupport returns false, the
     * method's own body in the else branch runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String SEND_THX = "送感谢";
    // 发红包 支付页面类型
    public static String REDPACKET = "红包";
    // 电话倾诉 支付页面类型
    public static String BUY_LISTEN = "电话倾诉";
    // 充值 支付页面类型
    public static String RECHARGE = "充值";
    // 预约咨询 支付页面类型
    public static String ReceivedMoney = "预约咨询";

    /**
     * All bound views are filled by ButterKnife.bind in onCreate and are null before it. setData
     * toggles the four LinearLayouts to decide which rows show: balance, shortfall and payment
     * chooser.
     */
    @BindView(R.id.ll_can_use_money)
    LinearLayout ll_can_use_money;
    @BindView(R.id.ll_should_pay)
    LinearLayout ll_should_pay;
    @BindView(R.id.jtv_pay_money)
    JumpTextView jtv_pay_money;
    @BindView(R.id.jtv_type)
    JumpTextView jtv_type;
    @BindView(R.id.jtv_can_use_money)
    JumpTextView jtv_can_use_money;
    @BindView(R.id.jtv_should_pay)
    JumpTextView jtv_should_pay;
    @BindView(R.id.rcb_pay)
    RoundCornerButton rcb_pay;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.ll_select_pay)
    LinearLayout ll_select_pay;
    @BindView(R.id.tv_hint_title)
    TextView tvHintTitle;
    @BindView(R.id.tv_hint_content)
    TextView tvHintContent;

    /**
     * Single loading dialog, built lazily on the first showProgressDialog and reused afterwards;
     * null until then.
     */
    private AlertDialog mAlertDialog;

    // 金额
    String needPay;

    /**
     * Sent on in ShowIntroduce after a successful payment; stays -1 when the caller omits the
     * answerId extra.
     */
    int answerId = -1;

    // 支付页面类型
    String type;

    /**
     * Balance string from the server; it is null until the GetMyBalance call returns, and setData
     * treats null as "0.00".
     */
    private String blance;

    // 支付成功后跳转H5
    String successPage = "";

    // 需要支付的金额
    float differ;

    // 订单Id
    String payId;

    // 付款给对方
    String touid;
    String pocket_id;

    /**
     * Parsed balance, compared in click with needPayNum to choose between balance payment and a
     * WeChat or Alipay charge for the shortfall. For RECHARGE neither value is set, and click
     * handles that type before comparing.
     */
    float canUserMoneyNum;


    float needPayNum;
    /**
     * Holds the last response from alipay(); its rechargeId and aliInfo are what AlipayHelper
     * receives.
     */
    ResponseStruct.Recharge recharge;//充值
    // 微信0/支付宝1
    int select = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy accepts this call, accessDispatch handles it and nothing below runs; most
        // methods in this class open with the same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2746, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2746, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pay);
            // Binding must follow setContentView so the annotated fields find their views in the
            // inflated layout; the hint check and init below depend on them.
            ButterKnife.bind(this);

            // Makes the onEvent methods receive WeChat and Alipay results posted on the default
            // bus; it is paired with unregister in onDestroy so the bus drops its reference to
            // this activity.
            EventBus.getDefault().register(this);

            // type must be present, because init, click and the result handlers call type.equals
            // on it and would throw NullPointerException otherwise. needPay is kept as a string
            // and parsed only in setData.
            type = getIntent().getStringExtra("type");
            needPay = getIntent().getStringExtra("needPay");

            payId = getIntent().getStringExtra("payId");
            answerId = getIntent().getIntExtra("answerId", -1);
            // A missing successPage becomes "", so later code can test successPage.equals("")
            // without a null check.
            if (getIntent().getStringExtra("successPage") == null) {
                successPage = "";
            } else {
                successPage = getIntent().getStringExtra("successPage");
            }
            touid = getIntent().getStringExtra("touid");
            pocket_id = getIntent().getStringExtra("pocket_id");
            // 预约咨询时才显示提示
            if (ReceivedMoney.equals(type)) {
                tvHintTitle.setVisibility(View.VISIBLE);
                tvHintContent.setVisibility(View.VISIBLE);
            }
            // init runs after every extra is read because it branches on type and displays
            // needPay.
            init();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // After this, result events posted on the bus no longer reach this finished activity.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this, by the onEvent naming convention, on the posting thread. errCode 0
     * means success; any other code only shows the failure image and leaves the screen open for
     * another attempt. On success, REDPACKET goes to sendPacket, while ReceivedMoney and COURSE
     * open successPage or toast and return RESULT_OK. Every other type first posts three refresh
     * events, then RECHARGE opens RechargeResultActivity and 微问诊 types open successPage or toast.
     */
    public void onEvent(WXPayResultEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2748, new Class[]{WXPayResultEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2748, new Class[]{WXPayResultEvent.class}, Void.TYPE);
        } else {
            // Closed before branching, so no result path leaves the loading dialog on screen.
            dismissProgressDialog();
            LogUtil.d("code: " + event.errCode + " type: " + type);
            LogUtil.d("page: " + successPage);
            if (event.errCode == 0 /**微信成功*/) {
                if (type.equals(REDPACKET)) {
                    sendPacket();
                } else if (type.equals(ReceivedMoney)) {
                    // Calls the base finishActivity with DownOrderActivity's simple class name
                    // before the success page opens and this screen returns RESULT_OK.
                    finishActivity(DownOrderActivity.class.getSimpleName());
                    if (successPage == null || successPage.equals("")) {
                        ToastUtil.toastShort(mContext, "支付成功");
                    } else {
                        H5Params h5Params = new H5Params(successPage, null);
                        NewH5Activity.start(mContext, h5Params);
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (type.equals(COURSE)) {
                    if (!successPage.equals("")) {
                        H5Params h5Params = new H5Params(successPage, null);
                        NewH5Activity.start(mContext, h5Params);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.toastShort(mContext, "支付成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    // These events let other subscribers refresh after the payment; ShowIntroduce
                    // carries answerId, which is -1 when the caller gave none.
                    EventBus.getDefault().post(new ShowDoctor());
                    EventBus.getDefault().post(new ThankReplyUpdateEvent());
                    EventBus.getDefault().post(new ShowIntroduce(answerId));
                    if (type.equals(RECHARGE)) {
                        Intent intent = new Intent(mContext, RechargeResultActivity.class);
                        // A top-up gets its own result screen rather than a toast; it receives
                        // needPay under "money" and payId under "rechargeId".
                        intent.putExtra("money", needPay);
                        intent.putExtra("rechargeId", payId);
                        startActivity(intent);
                    } else if (type.startsWith("微问诊")) {
                        if (successPage.equals("")) {
                            ToastUtil.toastShort(this, "付款成功");
                        } else {
                            H5Params h5Params = new H5Params(successPage, null);
                            NewH5Activity.start(mContext, h5Params);
                        }
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else {
                // 支付失败或取消支付
                ToastUtil.toastImg(this, R.drawable.dialog_pay_not_success);
            }
        }
    }

    /**
     * Mirrors the WeChat handler, but success here is errCode 9000. A COURSE payment without a
     * successPage finishes with no toast, and the 微问诊 toast path also calls
     * UMEventUtils.um_pay_success, which the WeChat handler does not.
     */
    public void onEvent(AlipayResultEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2749, new Class[]{AlipayResultEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2749, new Class[]{AlipayResultEvent.class}, Void.TYPE);
        } else {
            dismissProgressDialog();
            LogUtil.d("code: " + event.errCode + " type: " + type);
            LogUtil.d("page: " + successPage);
            if (event.errCode == 9000 /**支付宝成功*/) {
                if (type.equals(REDPACKET)) {
                    sendPacket();
                } else if (type.equals(ReceivedMoney)) {
                    finishActivity(DownOrderActivity.class.getSimpleName());
                    if (successPage == null || successPage.equals("")) {
                        ToastUtil.toastShort(mContext, "支付成功");
                    } else {
                        H5Params h5Params = new H5Params(successPage, null);
                        NewH5Activity.start(mContext, h5Params);
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (type.equals(COURSE)) {

                    if (!successPage.equals("")) {
                        H5Params h5Params = new H5Params(successPage, null);
                        NewH5Activity.start(mContext, h5Params);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    EventBus.getDefault().post(new ShowDoctor());
                    EventBus.getDefault().post(new ThankReplyUpdateEvent());
                    EventBus.getDefault().post(new ShowIntroduce(answerId));
                    if (type.equals(RECHARGE)) {
                        Intent intent = new Intent(mContext, RechargeResultActivity.class);
                        intent.putExtra("money", needPay);
                        intent.putExtra("rechargeId", payId);
                        startActivity(intent);
                    } else if (type.startsWith("微问诊")) {
                        if (successPage.equals("")) {
                            UMEventUtils.um_pay_success(mContext);
                            ToastUtil.toastShort(this, "付款成功");
                        } else {
                            // 跳转到H5
                            H5Params h5Params = new H5Params(successPage, null);
                            NewH5Activity.start(mContext, h5Params);
                        }
                    }
                    finish();
                }
            } else /**其他支付结果*/ {
                // Failure or cancellation shows the same image as the WeChat handler and keeps the
                // screen open so another method can be tried.
                ToastUtil.toastImg(this, R.drawable.dialog_pay_not_success);
                dismissProgressDialog();
            }
        }
    }

    /**
     * Prepares the screen in order: hint text, then channel-specific method choice, then either a
     * direct top-up layout or a balance fetch that lets setData choose the layout. It needs the
     * bound views and the type and needPay extras, so it only runs at the end of onCreate.
     */
    void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2750, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2750, new Class[0], Void.TYPE);
        } else {
            // 支付提示取自全局配置
            if (Constant.globalInfo != null && Constant.globalInfo.info != null) {
                // The hint is filled only once the global config has loaded; a plain String in a
                // TextView does not render HTML, so <br> is turned into a newline.
                tvHintTitle.setText(Constant.globalInfo.info.pay_notice.title);
                tvHintContent.setText(Constant.globalInfo.info.pay_notice.content.replaceAll("<br>", "\n"));
            }
            // ATK 渠道不显示微信支付
            if (C.FFROM.startsWith("ATK")) {
                ll_wechat.setVisibility(View.GONE);
                // With WeChat hidden, Alipay must be selected; selectPayType(1) moves select off
                // its default 0 and swaps the tick icons.
                selectPayType(1);
            }
            // A top-up has no balance to consume, so only the amount and the payment chooser show,
            // and no balance request is made.
            if (type.equals(RECHARGE)) {
                jtv_type.setRightText(type);
                jtv_pay_money.setRightText(needPay);

                ll_can_use_money.setVisibility(View.GONE);
                ll_should_pay.setVisibility(View.GONE);
                ll_select_pay.setVisibility(View.VISIBLE);
                rcb_pay.setText("确认");
            } else {
                // 拿余额
                showProgressDialog("");
                Command.GetMyBalance bundle = new Command.GetMyBalance(1);
                // The request runs on the io scheduler and results are delivered on the main
                // thread so the callback can touch views. With handlerError composed, the success
                // callback receives BalanceData itself rather than a BaseResponse. If setData
                // throws, for example when parseFloat meets a null or non-numeric needPay, the
                // exception is caught and only logged.
                RetrofitUtils.getMyBalance(bundle).subscribeOn(Schedulers.io())
                        .compose(RxUtils.INSTANCE.handlerError())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe((ResponseStruct.BalanceData balanceData) -> {
                    dismissProgressDialog();
                    try {
                        blance = balanceData.balance;

                        setData();
                    } catch (Exception e) {
                        LogUtil.d(e.getMessage());
                    }
                }, throwable -> {
                    RetrofitUtils.handleError(mContext, throwable);
                    dismissProgressDialog();
                });
            }

        }
    }

    /**
     * 设置显示数据
     */
    private void setData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0], Void.TYPE);
        } else {
            // Shortfall is needPay minus balance. For example, needPay "30" with balance "12.50"
            // gives differ 17.5, shown as "17.50", and the last branch below applies; a null
            // balance counts as 0. differ is also the amount alipay() later hands to AlipayHelper.
            canUserMoneyNum = Float.parseFloat(blance == null ? "0.00" : blance);
            needPayNum = Float.parseFloat(needPay);
            differ = needPayNum - canUserMoneyNum;
            jtv_should_pay.setRightText(String.format("%.2f", differ));

            jtv_type.setRightText(type);
            jtv_pay_money.setRightText(needPay);
            jtv_can_use_money.setRightText(blance == null ? "0.00" : blance);

            // The branches are tested in this order, so a zero or negative balance always lands
            // here, even when needPay is also 0. Only the payment chooser shows, and the amount
            // turns orange (0xFFEC7100).
            if (canUserMoneyNum <= 0) {// 款不够
                jtv_pay_money.setRighttextColor(0xFFEC7100);
                ll_can_use_money.setVisibility(View.GONE);
                ll_should_pay.setVisibility(View.GONE);
                ll_select_pay.setVisibility(View.VISIBLE);
                rcb_pay.setText("支付");
            } else if (canUserMoneyNum >= needPayNum)// 钱够
            {
                // Balance covers the amount, so no external payment is needed and click will pay
                // from the balance. differ is zero or negative here (balance 50 with needPay 30
                // gives -20.00), and its row is hidden.
                ll_can_use_money.setVisibility(View.VISIBLE);
                ll_should_pay.setVisibility(View.GONE);
                ll_select_pay.setVisibility(View.GONE);
                if (REDPACKET.equals(type))// 发红包=确认
                    rcb_pay.setText("确认");
                else if (ReceivedMoney.equals(type))// 在线预约=确认
                    rcb_pay.setText("确认");
                else
                    rcb_pay.setText("确认购买");
            } else if (canUserMoneyNum < needPayNum)// 钱不够
            {
                // Partial balance: the balance row, the shortfall and the chooser all show, and
                // click will charge differ through the selected method.
                ll_can_use_money.setVisibility(View.VISIBLE);
                ll_should_pay.setVisibility(View.VISIBLE);
                ll_select_pay.setVisibility(View.VISIBLE);
                rcb_pay.setText("支付");
            }
        }
    }

    /**
     * Handles the pay button, the two payment-method rows and the ll_kefu row. The pay button
     * checks RECHARGE first. Then, if the balance covers the amount, it pays from the balance,
     * using payRedPacket for REDPACKET and pay() otherwise. Failing both, it charges the shortfall
     * through the selected third-party method.
     */
    @OnClick({R.id.rcb_pay, R.id.ll_wechat, R.id.ll_alipay, R.id.ll_kefu})
    void click(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2752, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 2752, new Class[]{View.class}, Void.TYPE);
        } else {
            switch (view.getId()) {
                case R.id.rcb_pay: {
                    LogUtil.d("type: " + type + " payId: " + payId);
                    if (type.equals(RECHARGE)) {
                        recharge(select);
                    } else if (canUserMoneyNum >= needPayNum) {// 钱够 余额支付
                        if (type.equals(REDPACKET)) {
                            LogUtil.d("payRedPacket payId: " + payId);
                            payRedPacket(payId);
                        } else {
                            LogUtil.d("pay payId: " + payId);
                            pay();
                        }
                    } else if (canUserMoneyNum < needPayNum) {
                        // alipay() passes the formatted differ to AlipayHelper, while wechatPay()
                        // sends only payId to the server.
                        if (select == 0/**微信*/) {
                            LogUtil.d("wechat pay: " + payId);
                            wechatPay();
                        } else if (select == 1 /**支付宝*/) {
                            LogUtil.d("alipay pay: " + payId);
                            alipay();
                        }
                    }
                }
                break;
                case R.id.ll_wechat:
                    selectPayType(0);
                    break;
                case R.id.ll_alipay:
                    selectPayType(1);
                    break;
                case R.id.ll_kefu:
                    // Opens an IM chat through IMUtil with fixed arguments; it does not depend on
                    // any payment state.
                    IMUtil.startChat(this, "14", 3, 0, null);
                    break;
            }
        }
    }

    /**
     * The int parameter shadows the String field type, so inside this method type is the payment
     * method (0 WeChat, 1 Alipay), not the page type. It asks the server for a recharge id for
     * needPay, then hands that id to the chosen channel. A non-zero code shows resp.msg, and
     * nothing is charged.
     */
    private void recharge(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 2753, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 2753, new Class[]{int.class}, Void.TYPE);
        } else {
            showProgressDialog("");
            Command.GetRechargeId bundle = new Command.GetRechargeId(String.valueOf(needPay));
            // No handlerError is composed here, so the callback receives the BaseResponse and
            // checks code itself.
            RetrofitUtils.getRechargeId(bundle).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((BaseResponse<ResponseStruct.Recharge> resp) -> {
                dismissProgressDialog();
                if (resp.code == 0) {
                    if (type == 0/**微信*/) {
                        wechatRecharge(resp.data.rechargeId);
                    } else if (type == 1 /**支付宝*/) {
                        alipayRecharge(resp.data.rechargeId, resp.data.aliInfo);
                    }
                } else {
                    ToastUtil.toastShort(this, resp.msg);
                }
            }, throwable -> {
                RetrofitUtils.handleError(mContext, throwable);
                dismissProgressDialog();
            });
        }
    }

    /**
     * Here type is the page-type field again, passed twice to AlipayHelper together with the
     * top-up amount needPay, the new rechargeId and the server's Alipay info. The result handling
     * in this class is onEvent(AlipayResultEvent).
     */
    private void alipayRecharge(String rechargeId, ResponseStruct.Recharge.AliPayInfo aliInfo) {
        if (PatchProxy.isSupport(new Object[]{rechargeId, aliInfo}, this, changeQuickRedirect, false, 2754, new Class[]{String.class, ResponseStruct.Recharge.AliPayInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rechargeId, aliInfo}, this, changeQuickRedirect, false, 2754, new Class[]{String.class, ResponseStruct.Recharge.AliPayInfo.class}, Void.TYPE);
        } else {
            AlipayHelper alipayHelper = new AlipayHelper(this, type, type, needPay, rechargeId, aliInfo);
            alipayHelper.pay();
        }
    }

    /**
     * The installed WeChat is checked before any server call, so no WeChat parameters are
     * requested when pay cannot be launched.
     */
    private void wechatRecharge(String rechargeId) {
        if (PatchProxy.isSupport(new Object[]{rechargeId}, this, changeQuickRedirect, false, 2755, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rechargeId}, this, changeQuickRedirect, false, 2755, new Class[]{String.class}, Void.TYPE);
        } else {
            IWXAPI wxApi = MyWXAPIFactory.INSTANCE.createWXAPI(this);
            // API levels below the fixed threshold 570425345 count as too old or not installed,
            // and the user only gets a toast.
            boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                ToastUtil.toastShort(this, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
            } else {
                showProgressDialog(null);
                Command.GetWxRecharge bundle = new Command.GetWxRecharge(rechargeId);
                RetrofitUtils.getWxRecharge(bundle).subscribeOn(Schedulers.io())
                        .compose(RxUtils.INSTANCE.handlerError())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe((ResponseStruct.WxForRechage wxForRechage) -> {
                    dismissProgressDialog();
                    // 微信appId
                    wxApi.registerApp(wxForRechage.option.appid);
                    PayReq request = new PayReq();
                    request.appId = wxForRechage.option.appid;
                    //微信分配的商户号
                    request.partnerId = wxForRechage.option.partnerid;
                    //微信返回的支付交易会话ID
                    request.prepayId = wxForRechage.option.prepayid;
                    //暂填写固定值Sign=WXPay
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wxForRechage.option.noncestr;
                    request.timeStamp = wxForRechage.option.timestamp;
                    //签名
                    request.sign = wxForRechage.option.sign;
                    // sendReq hands the signed request to the WeChat app; this class handles the
                    // outcome in onEvent(WXPayResultEvent), not in this callback.
                    wxApi.sendReq(request);
                }, throwable -> {
                    dismissProgressDialog();
                    RetrofitUtils.handleError(mContext, throwable);
                });
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void alipay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2756, new Class[0], Void.TYPE);
        } else {
            // Calls the GetRecharge endpoint with the order's payId to get a rechargeId and the
            // Alipay info used to pay the shortfall.
            Command.GetRecharge bundle = new Command.GetRecharge(payId);
            RetrofitUtils.getRecharge(bundle).subscribeOn(Schedulers.io())
                    .compose(RxUtils.INSTANCE.handlerError())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((ResponseStruct.Recharge resp) -> {
                // The response is kept in the recharge field. The amount sent is differ formatted
                // to two decimals, so 17.5 becomes "17.50". Exceptions while building or starting
                // AlipayHelper are only printed.
                recharge = resp;
                try {
                    AlipayHelper alipayHelper = new AlipayHelper(this, type, type, String.format("%.2f", differ), recharge.rechargeId, resp.aliInfo);
                    alipayHelper.pay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, (Throwable throwable) -> {
                RetrofitUtils.handleError(mContext, throwable);
            });
        }
    }

    /**
     * Choosing the method already selected returns early. Otherwise both ticks are reset to ok_n
     * and only the chosen one becomes ok_h; any value other than 0 or 1 is still stored in select
     * but leaves both ticks cleared.
     */
    private void selectPayType(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 2757, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 2757, new Class[]{int.class}, Void.TYPE);
        } else if (select == type) {
            // 已是当前支付方式
        } else {
            select = type;
            iv_alipay.setImageResource(R.drawable.ok_n);
            iv_wechat.setImageResource(R.drawable.ok_n);
            switch (type) {
                case 0/**微信*/:
                    iv_wechat.setImageResource(R.drawable.ok_h);
                    break;
                case 1 /**支付宝*/:
                    iv_alipay.setImageResource(R.drawable.ok_h);
                    break;
            }
        }
    }

    /**
     * Asks the WXPay endpoint for WeChat pay parameters for payId and launches WeChat with them. A
     * non-zero code shows resp.msg, and any exception while reading the payload, such as a missing
     * option, shows the 解析出错 toast.
     */
    private void wechatPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], Void.TYPE);
        } else {
            showProgressDialog(null);
            Command.WXPay bundle = new Command.WXPay(payId);
            RetrofitUtils.wxPay(bundle).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((BaseResponse<ResponseStruct.PayDate> resp) -> {
                dismissProgressDialog();
                try {
                    if (resp.code == 0) {
                        IWXAPI wxApi = MyWXAPIFactory.INSTANCE.createWXAPI(this);
                        // 支持微信支付
                        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                        if (!isPaySupported) {
                            ToastUtil.toastShort(this, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                        }
                        // 微信appId
                        wxApi.registerApp(resp.data.option.appid);
                        ResponseStruct.PayDate bean = resp.data;
                        PayReq request = new PayReq();
                        request.appId = bean.option.appid;
                        //微信分配的商户号
                        request.partnerId = bean.option.partnerid;
                        //微信返回的支付交易会话ID
                        request.prepayId = bean.option.prepayid;
                        //暂填写固定值Sign=WXPay
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = bean.option.noncestr;
                        request.timeStamp = bean.option.timestamp;
                        //签名
                        request.sign = bean.option.sign;
                        wxApi.sendReq(request);
                    } else {
                        ToastUtil.toastShort(getApplicationContext(), resp.msg);
                    }
                } catch (Exception exception) {
                    ToastUtil.toastShort(getApplicationContext(), "解析出错");
                }
            }, throwable -> {
                dismissProgressDialog();
                RetrofitUtils.handleError(mContext, throwable);
            });
        }
    }

    /***
     * 进行支付
     */
    private void pay() {
        // Pays order payId from the balance on the server. doOnSubscribe shows the dialog on the
        // subscribing main thread, and doAfterTerminate hides it after success or error, so
        // neither callback has to dismiss it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], Void.TYPE);
        } else {
            Command.Pay bundle = new Command.Pay(payId);
            RetrofitUtils.pay(bundle).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> showProgressDialog(""))
                    .doAfterTerminate(() -> {
                        dismissProgressDialog();
                    }).subscribe((resp) -> {
                try {
                    // On code 0 it posts the same three refresh events as the third-party
                    // handlers, then picks the follow-up by type, and each success path ends with
                    // RESULT_OK and finish. A non-zero code shows the system-error image and keeps
                    // the screen open.
                    if (resp.code == 0) {

                        EventBus.getDefault().post(new ShowDoctor());
                        EventBus.getDefault().post(new ThankReplyUpdateEvent());
                        EventBus.getDefault().post(new ShowIntroduce(answerId));

                        if (type.startsWith("微问诊")) {
                            if (successPage.equals("")) {
                                ToastUtil.toastShort(this, "付款成功");
                            } else {
                                // 跳转到H5
                                H5Params h5Params = new H5Params(successPage, null);
                                NewH5Activity.start(mContext, h5Params);
                            }
                        } else if (type.equals(ReceivedMoney)) {
                            finishActivity(DownOrderActivity.class.getSimpleName());
                            if (successPage == null || successPage.equals("")) {
                                ToastUtil.toastShort(mContext, "支付成功");
                            } else {
                                H5Params h5Params = new H5Params(successPage, null);
                                NewH5Activity.start(mContext, h5Params);
                            }
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else if (type.equals(COURSE)) {
                            // 跳转到H5
                            if (!successPage.equals("")) {
                                H5Params h5Params = new H5Params(successPage, null);
                                NewH5Activity.start(mContext, h5Params);
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {
                            ToastUtil.toastShort(this, "付款成功");
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.toastImg(this, R.drawable.dialog_system_wrong);

                    }
                } catch (Exception exception) {
                    LogUtil.d(exception.getMessage());
                }

            }, throwable -> {
                RetrofitUtils.handleError(mContext, throwable);
            });
        }
    }

    /***
     * 进行 红包支付
     */
    private void payRedPacket(String payId) {
        // Uses the same Pay endpoint as pay(), for REDPACKET when the balance covers it. On code 0
        // it goes straight to sendPacket, so none of the refresh events are posted; the dialog is
        // shown and dismissed by hand instead of through the stream operators.
        if (PatchProxy.isSupport(new Object[]{payId}, this, changeQuickRedirect, false, 2760, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payId}, this, changeQuickRedirect, false, 2760, new Class[]{String.class}, Void.TYPE);
        } else {
            showProgressDialog("");
            Command.Pay bundle = new Command.Pay(payId);
            RetrofitUtils.pay(bundle).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((BaseResponse resp) -> {
                dismissProgressDialog();
                try {
                    if (resp.code == 0) {
                        sendPacket();
                    } else {
                        ToastUtil.toastImg(this, R.drawable.dialog_system_wrong);
                    }
                } catch (Exception exception) {
                    LogUtil.d(exception.getMessage());
                }

            }, throwable -> {
                RetrofitUtils.handleError(mContext, throwable);
            });
        }
    }

    /**
     * 支付打点Api
     */
    public void buryPoint(String type, boolean isSucess, String errorCode) {
    }

    /**
     * Shared success ending for REDPACKET, reached from payRedPacket and from both third-party
     * handlers; the caller receives result code 45 rather than RESULT_OK.
     */
    private void sendPacket() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0], Void.TYPE);
        } else {
            ToastUtil.toastShort(mContext, "付款成功");
            setResult(45);
            finish();
        }
    }

    /**
     * Replaces the base dialog with one lazily built AlertDialog. node is never shown because the
     * message view is hidden, and a call while the dialog is already showing does nothing, so
     * repeated calls never stack dialogs.
     */
    @Override
    public void showProgressDialog(String node) {
        if (PatchProxy.isSupport(new Object[]{node}, this, changeQuickRedirect, false, 2762, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{node}, this, changeQuickRedirect, false, 2762, new Class[]{String.class}, Void.TYPE);
        } else {
            if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                if (mAlertDialog == null) {

                    View inflate = LayoutInflater.from(this).inflate(R.layout.fragment_loading_dialog, null);
                    // tvMsg is looked up through the R class of the com.jalvitra.welreno_atk4
                    // package, not the imported R.
                    inflate.findViewById(com.jalvitra.welreno_atk4.R.id.tvMsg).setVisibility(View.GONE);
                    mAlertDialog = new AlertDialog.Builder(this).setView(inflate).create();
                }
                mAlertDialog.show();
                // The window size, 400 wide by 350 high in pixels, is written back after show() on
                // each display.
                WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();// 获取对话框当前的参数值
                int height = (int) 350;
                int width = (int) 400;
                p.height = height;
                p.width = width;
                mAlertDialog.getWindow().setAttributes(p);     //设置生效
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden, so callers may
        // dismiss without checking, as the Alipay failure branch does twice.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2763, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2763, new Class[0], Void.TYPE);
        } else if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
