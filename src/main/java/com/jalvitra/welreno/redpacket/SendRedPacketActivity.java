/*
 * Lets the user pick a red packet amount, either from a grid of preset buttons or by typing it,
 * then requests a pay id from the server and opens PayActivity to pay it. The amount lives in
 * charge_money, where 0 means "no preset chosen, read the text field". The grid listener, the
 * text-field flow started from recharge_tv and judge() all read and write charge_money. The Next
 * button runs judge() and then getRechageId(), and a PayActivity result of 45 for request 44
 * closes this screen.
 */
package com.jalvitra.welreno.redpacket;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chengxuanzhang.lib.base.BaseActivity;
import com.chengxuanzhang.lib.net.BaseResponse;
import com.chengxuanzhang.lib.util.LogUtil;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.common.net.Command;
import com.jalvitra.welreno.common.net.RetrofitUtils;
import com.jalvitra.welreno.common.tool.UMEventUtils;
import com.jalvitra.welreno.data.ResponseStruct;
import com.jalvitra.welreno.pay.PayActivity;
import com.jalvitra.welreno.view.RechargeGridView;
import com.jalvitra.welreno.view.RoundCornerButton;
import com.jalvitra.welreno.view.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendRedPacketActivity extends BaseActivity {
  /**
   * Patch redirect for this class; each method first asks PatchProxy.isSupport and, when it
   * answers true, returns the result of accessDispatch instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Preset amounts in whole units, filled by initGV; index i matches grid button i in mChild and
   * the position passed to clickItem.
   */
  private List<Integer> prices = new ArrayList<>();
  /**
   * Grid buttons, fetched after setTexts so they exist; every selection change first paints all of
   * them back to grey with black text.
   */
  private List<RoundCornerButton> mChild;
  /**
   * Chosen amount: a preset value, 0 while typed input is in use, or the parsed and rounded typed
   * value once judge() accepts it.
   */
  private Float charge_money;
  @BindView(com.jalvitra.welreno_atk4.R.id.title_bar) TitleBar title_bar;
  @BindView(R.id.iv_diver) ImageView iv_diver;
  @BindView(R.id.recharge_rgv) RechargeGridView recharge_rgv;
  @BindView(R.id.recharge_design) TextView recharge_design;
  @BindView(R.id.recharge_tv) TextView recharge_tv;
  @BindView(R.id.recharge_et) EditText recharge_et;
  @BindView(R.id.iv_diver2) ImageView iv_diver2;
  @BindView(R.id.rcb_next) RoundCornerButton rcb_next;
  @BindView(R.id.ll_content) LinearLayout ll_content;
  @BindView(R.id.sv_content) ScrollView sv_content;

  /**
   * Recipient id from the "to_uid" extra; if the extra is absent this stays null and is passed on
   * unchanged to the command and to PayActivity.
   */
  String to_uid;

  @Override public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect,
        false, 2800, new Class[] { Bundle.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect,
          false, 2800, new Class[] { Bundle.class }, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_send_redpacket);
    // Binding must come before init(), which touches recharge_tv, recharge_rgv and recharge_et.
    ButterKnife.bind(this);
    to_uid = getIntent().getStringExtra("to_uid");
    init();
  }

  void init() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2801,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2801,
          new Class[0], Void.TYPE);
      return;
    }
    initGV();
    UMEventUtils.um_recharge(mContext);
    // Switches from presets to typed input: an animation plays, the presets are cleared, then the
    // text field is shown and focused.
    recharge_tv.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2798,
            new Class[] { View.class }, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2798,
              new Class[] { View.class }, Void.TYPE);
          return;
        }
        // Disabled at once so repeated taps cannot restart the animation or stack timers; nothing
        // in this class enables it again.
        recharge_tv.setClickable(false);
        Animation animation =
            AnimationUtils.loadAnimation(SendRedPacketActivity.this, R.anim.recharge_text);
        recharge_tv.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void onAnimationStart(Animation animation) {
            if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false,
                2796, new Class[] { Animation.class }, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false,
                  2796, new Class[] { Animation.class }, Void.TYPE);
              return;
            }
            // Clearing all highlights and zeroing charge_money makes judge() read the typed amount
            // instead of a stale preset.
            for (int i = 0; i < mChild.size(); i++) {
              mChild.get(i).setBg(0XFFEEEEEE);
              mChild.get(i).setTextColor(0XFF000000);
            }
            charge_money = 0f;
          }

          @Override public void onAnimationEnd(Animation animation) {
            if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false,
                2797, new Class[] { Animation.class }, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false,
                  2797, new Class[] { Animation.class }, Void.TYPE);
              return;
            }
            recharge_et.setVisibility(View.VISIBLE);
            recharge_et.requestFocus();
            // A later tap on the field also drops any preset picked meanwhile and, after 100 ms,
            // repeats the upward swipe.
            recharge_et.setOnClickListener(new View.OnClickListener() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2793,
                    new Class[] { View.class }, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false,
                      2793, new Class[] { View.class }, Void.TYPE);
                  return;
                }
                recharge_et.setCursorVisible(true);
                for (int i = 0; i < mChild.size(); i++) {
                  mChild.get(i).setBg(0XFFEEEEEE);
                  mChild.get(i).setTextColor(0XFF000000);
                }
                charge_money = 0f;
                final Timer tExit1 = new Timer();
                TimerTask task1 = new TimerTask() {
                  public static ChangeQuickRedirect changeQuickRedirect;

                  @Override public void run() {
                    // Cancelled before anything else so the timer thread stops after this single
                    // run, even when the patch redirect takes over.
                    tExit1.cancel();
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2792,
                        new Class[0], Void.TYPE)) {
                      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                          2792, new Class[0], Void.TYPE);
                      return;
                    }
                    // Simulated upward swipe so the content scrolls above the keyboard
                    Instrumentation mInst = new Instrumentation();
                    // The drag runs from y=400 to y=100 at x=0, a 300-pixel upward move in screen
                    // coordinates.
                    mInst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN, 0f, 400f, 0));
                    mInst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_MOVE, 0f, 400f, 0));
                    mInst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_MOVE, 0f, 100f, 0));
                    mInst.sendPointerSync(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP, 0f, 100f, 0));
                  }
                };
                tExit1.schedule(task1, 100);
              }
            });
            // Screen position of the field's top-left corner, read once here at animation end and
            // reused by the delayed tap.
            final int[] local = new int[2];
            recharge_et.getLocationOnScreen(local);

            final Timer tExit = new Timer();
            // Two one-shot timers follow: a tap on the field at 500 ms, then an upward swipe at
            // 800 ms. They run on timer threads, which matters because
            // Instrumentation.sendPointerSync cannot be called from the main thread.
            TimerTask task = new TimerTask() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override public void run() {
                tExit.cancel();
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2794,
                    new Class[0], Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2794,
                      new Class[0], Void.TYPE);
                  return;
                }
                // Simulated tap on the input field to bring up the keyboard
                Instrumentation mInst = new Instrumentation();
                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, local[0], local[1], 0));
                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, local[0], local[1], 0));
              }
            };
            // 500 ms after the animation ends the field gets the tap; the swipe at 800 ms comes
            // after it.
            tExit.schedule(task, 500);
            final Timer tExit2 = new Timer();
            TimerTask task2 = new TimerTask() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override public void run() {
                tExit2.cancel();
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2795,
                    new Class[0], Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2795,
                      new Class[0], Void.TYPE);
                  return;
                }
                Instrumentation mInst = new Instrumentation();
                mInst.sendPointerSync(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0f, 400f, 0));
                mInst.sendPointerSync(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_MOVE, 0f, 400f, 0));
                mInst.sendPointerSync(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_MOVE, 0f, 100f, 0));
                mInst.sendPointerSync(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0f, 100f, 0));
              }
            };
            tExit2.schedule(task2, 800);
          }

          @Override public void onAnimationRepeat(Animation animation) {
          }
        });
      }
    });
  }

  /**
   * Fills the grid with the presets and installs the selection listener; mChild and charge_money
   * are usable only after this runs.
   */
  private void initGV() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2802,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2802,
          new Class[0], Void.TYPE);
      return;
    }
    prices.add(2);
    prices.add(5);
    prices.add(10);
    prices.add(15);
    prices.add(20);
    prices.add(30);
    recharge_rgv.setTexts(prices);
    // Default amount before any tap: 2, equal to prices[0].
    charge_money = 2f;
    mChild = recharge_rgv.getChildList();
    recharge_rgv.setItemClickListener(new RechargeGridView.ItemClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void clickItem(View child, int position) {
        if (PatchProxy.isSupport(new Object[] { child, position }, this, changeQuickRedirect, false,
            2799, new Class[] { View.class, int.class }, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[] { child, position }, this, changeQuickRedirect,
              false, 2799, new Class[] { View.class, int.class }, Void.TYPE);
          return;
        }
        // Picking a preset discards typed text, so judge() never mixes the two sources.
        if (recharge_et.getVisibility() == View.VISIBLE) {
          recharge_et.setText("");
          recharge_et.setCursorVisible(false);
        }
        for (int i = 0; i < mChild.size(); i++) {
          mChild.get(i).setBg(0XFFEEEEEE);
          mChild.get(i).setTextColor(0XFF000000);
        }
        // Example: position 2 gives prices[2] = 10, so charge_money becomes 10.0f and button 2
        // turns red with white text.
        charge_money = prices.get(position).floatValue();
        mChild.get(position).setBg(0XFFD3574C);
        mChild.get(position).setTextColor(0XFFFFFFFF);
      }
    });
  }

  /**
   * Next button; the amount is sent only when judge() accepts it.
   */
  @OnClick(R.id.rcb_next) void click(View view) {
    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 2803,
        new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 2803,
          new Class[] { View.class }, Void.TYPE);
      return;
    }
    switch (view.getId()) {
      case R.id.rcb_next:
        if (judge()) {
          getRechageId();
        }
        break;
    }
  }

  /**
   * Asks the server for a pay id for to_uid and charge_money, then opens PayActivity with request
   * code 44; the progress dialog shown here is dismissed in both the success and error callbacks.
   */
  private void getRechageId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2804,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2804,
          new Class[0], Void.TYPE);
      return;
    }
    showProgressDialog("");
    Command.GetRedPacketId command =
        new Command.GetRedPacketId(to_uid, String.valueOf(charge_money));
    // The request runs on the io scheduler and callbacks come back on the main thread, where the
    // dialog and toasts can be touched.
    RetrofitUtils.getRedPacketId(command)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void call(Object o) {
            if (PatchProxy.isSupport(new Object[] { o }, this, changeQuickRedirect, false, 2790,
                new Class[] { Object.class }, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] { o }, this, changeQuickRedirect, false, 2790,
                  new Class[] { Object.class }, Void.TYPE);
              return;
            }
            BaseResponse response = (BaseResponse) o;
            dismissProgressDialog();
            // A failed cast of data, or data being null, is caught here and only logged, so no
            // screen opens.
            try {
              if (response.code == 0) {
                ResponseStruct.RedPacketId id = (ResponseStruct.RedPacketId) response.data;
                Intent intent = new Intent(mContext, PayActivity.class);
                intent.putExtra("type", "红包");
                intent.putExtra("touid", to_uid);
                intent.putExtra("payId", id.payId);
                intent.putExtra("needPay", String.valueOf(charge_money));
                intent.putExtra("pocket_id", id.pocket_id);
                // 44 is the request code onActivityResult waits for.
                startActivityForResult(intent, 44);
              } else {
                ToastUtil.toastShort(SendRedPacketActivity.this, response.msg);
              }
            } catch (Exception e) {
              LogUtil.d(e.getMessage());
            }
          }
        }, new Action1() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override public void call(Object o) {
            if (PatchProxy.isSupport(new Object[] { o }, this, changeQuickRedirect, false, 2791,
                new Class[] { Object.class }, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[] { o }, this, changeQuickRedirect, false, 2791,
                  new Class[] { Object.class }, Void.TYPE);
              return;
            }
            Throwable throwable = (Throwable) o;
            // The error is handled by RetrofitUtils.handleError and the dialog is closed, leaving
            // the screen ready for another try.
            RetrofitUtils.handleError(mContext, throwable);
            dismissProgressDialog();
          }
        });
  }

  /**
   * Returns true when an amount can be sent. A nonzero charge_money (a preset) passes at once;
   * otherwise the text field is parsed, rejected if empty, unparsable or below 0.01, and else
   * rounded to two decimals.
   */
  private boolean judge() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2805,
        new Class[0], boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          2805, new Class[0], Boolean.TYPE);
    }
    // Comparing the boxed Float with 0 unboxes it; only 0, set by the text-field flow, falls
    // through to parsing.
    if (!(charge_money == 0)) return true;
    String charge = recharge_et.getText().toString();
    if (TextUtils.isEmpty(charge)) {
      ToastUtil.toastShort(SendRedPacketActivity.this, "请输入金额");
      recharge_et.setText("");
      return false;
    } else {
      try {
        // Accepts any text Float.valueOf understands, e.g. "5" or "-3"; a negative value is then
        // caught by the 0.01 check below.
        charge_money = Float.valueOf(charge);
      } catch (NumberFormatException e) {
        ToastUtil.toastShort(SendRedPacketActivity.this, "请输入金额");
        return false;
      }
    }
    // Failing the minimum resets charge_money to 0, so the next press parses the field again.
    if (charge_money < 0.01f) {
      ToastUtil.toastShort(mContext, "红包金额不可低于0.01元");
      charge_money = 0f;
      return false;
    } else {
      // Half-up rounding to two places, e.g. 3.456 becomes 3.46; the exact value of the float is
      // what gets rounded.
      BigDecimal b = new BigDecimal(charge_money);
      charge_money = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    return true;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (PatchProxy.isSupport(new Object[] { requestCode, resultCode, data }, this,
        changeQuickRedirect, false, 2806, new Class[] { int.class, int.class, Intent.class },
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { requestCode, resultCode, data }, this,
          changeQuickRedirect, false, 2806, new Class[] { int.class, int.class, Intent.class },
          Void.TYPE);
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    // Finishes only when PayActivity, started with 44, returns 45; other results leave the screen
    // open for another try.
    if (requestCode == 44 && resultCode == 45) {
      finish();
    }
  }
}
