/*
 * Binds the account settings screen's views to fields of an AccountSettingActivity and sends taps
 * on seven of them to its click method. The constructor looks up each view by id under a root view
 * and casts it to the field's type. For clickable views it also saves the View and attaches a
 * debouncing listener. unbind nulls the activity's ten view fields, then detaches and drops the
 * seven listeners, and may run only once per binding.
 */
package com.jalvitra.welreno.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.view.JumpTextView;
import com.jalvitra.welreno.view.RoundCornerButton;
import com.jalvitra.welreno.view.TitleBar;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind; unbind uses its null value to reject a
   * repeat call.
   */
  private AccountSettingActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still reach
   * them to remove listeners after it has nulled those fields.
   */
  private View jtvPhoneView;
  private View jtvChangePasswordView;
  private View personNotifySettingView;
  private View personBlackSettingView;
  private View jtvWechatView;
  private View jtvQqView;
  private View rcbExitView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // The window's decor view is the search root, so the activity must already have set its
    // content layout, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // tb_title resolves through the welreno_atk4 R class while the rest use welreno.R. Both
    // constants must name ids present in the inflated layout.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // findRequiredView throws IllegalStateException if the id is not under source, and castView
    // throws if the view is not a JumpTextView; the description string only feeds those messages.
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_phone, "field 'jtv_phone' and method 'click'");
    target.jtv_phone = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_phone, "field 'jtv_phone'", JumpTextView.class);
    jtvPhoneView = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Each listener class has its own slot; while it is null, PatchProxy.isSupport reports no
      // redirect and doClick runs its original body.
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        // If PatchProxy reports a replacement, accessDispatch runs it with the same View and the
        // call to target.click is skipped.
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2477, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2477, new Class[]{View.class}, void.class);
          return;
        }
        // Every clickable view here forwards to the same click method, so the activity has to tell
        // them apart from the View it receives.
        target.click(p);
      }
    });
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_change_password, "field 'jtv_change_password' and method 'click'");
    target.jtv_change_password = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_change_password, "field 'jtv_change_password'", JumpTextView.class);
    jtvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2478, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2478, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    // Bound as a plain field with no listener, so unbind only nulls it.
    target.ll_change_password = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.ll_change_password, "field 'll_change_password'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.person_notify_setting, "field 'person_notify_setting' and method 'click'");
    target.person_notify_setting = Utils.castView(view, com.jalvitra.welreno.R.id.person_notify_setting, "field 'person_notify_setting'", JumpTextView.class);
    personNotifySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2479, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2479, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.person_black_setting, "field 'person_black_setting' and method 'click'");
    target.person_black_setting = Utils.castView(view, com.jalvitra.welreno.R.id.person_black_setting, "field 'person_black_setting'", JumpTextView.class);
    personBlackSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2480, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2480, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    // No listener is attached to this ToggleButton, so its state changes reach nothing in this
    // class.
    target.tb_eare = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.tb_eare, "field 'tb_eare'", ToggleButton.class);
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_wechat, "field 'jtv_wechat' and method 'click'");
    target.jtv_wechat = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_wechat, "field 'jtv_wechat'", JumpTextView.class);
    jtvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2481, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2481, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_qq, "field 'jtv_qq' and method 'click'");
    target.jtv_qq = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_qq, "field 'jtv_qq'", JumpTextView.class);
    jtvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2482, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2482, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    // Cast to RoundCornerButton rather than JumpTextView; a different widget type in the layout
    // makes castView throw.
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.rcb_exit, "field 'rcb_exit' and method 'click'");
    target.rcb_exit = Utils.castView(view, com.jalvitra.welreno.R.id.rcb_exit, "field 'rcb_exit'", RoundCornerButton.class);
    rcbExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2483, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2483, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
  }

  /**
   * CallSuper requires subclass overrides to call this, or the fields and listeners stay bound.
   */
  @CallSuper
  @Override
  public void unbind() {
  // A redirect, when present, replaces the whole release, including the guard against a second
  // call.
  if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2484, new Class[0], void.class)) {
       PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2484, new Class[0], void.class);
       return;
     }

    // Moving target into a local and nulling the field first makes a second unbind throw
    // IllegalStateException instead of failing on the already-nulled saved views.
    AccountSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all ten fields the constructor filled, so the activity holds no bound views
    // afterwards.
    target.tb_title = null;
    target.jtv_phone = null;
    target.jtv_change_password = null;
    target.ll_change_password = null;
    target.person_notify_setting = null;
    target.person_black_setting = null;
    target.tb_eare = null;
    target.jtv_wechat = null;
    target.jtv_qq = null;
    target.rcb_exit = null;

    // Removing each listener drops the path from the view to the activity through the captured
    // target; nulling the saved View then leaves this binding holding no views.
    jtvPhoneView.setOnClickListener(null);
    jtvPhoneView = null;
    jtvChangePasswordView.setOnClickListener(null);
    jtvChangePasswordView = null;
    personNotifySettingView.setOnClickListener(null);
    personNotifySettingView = null;
    personBlackSettingView.setOnClickListener(null);
    personBlackSettingView = null;
    jtvWechatView.setOnClickListener(null);
    jtvWechatView = null;
    jtvQqView.setOnClickListener(null);
    jtvQqView = null;
    rcbExitView.setOnClickListener(null);
    rcbExitView = null;
  }
    /**
     * Read by the PatchProxy check in unbind; each anonymous listener declares its own separate
     * slot.
     */
    static public ChangeQuickRedirect changeQuickRedirect;
}
