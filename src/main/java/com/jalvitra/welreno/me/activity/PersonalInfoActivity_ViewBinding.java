/*
 * Binds the personal-info screen's views to fields of a PersonalInfoActivity and forwards taps on
 * the head row and six JumpTextView rows to its click method. The constructor resolves each id
 * under a root view and casts it to the field's type. It saves the seven clickable views and gives
 * each a debouncing listener that first offers the call to PatchProxy. unbind nulls the ten
 * activity fields, then detaches and drops the seven listeners, and throws if it runs a second
 * time.
 */
package com.jalvitra.welreno.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.view.JumpTextView;
import com.jalvitra.welreno.view.TitleBar;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses its null value to reject
   * a repeat call.
   */
  private PersonalInfoActivity target;

  /**
   * Only views with listeners are saved; the two head ImageViews and the title bar are not,
   * because unbind has no listener to remove from them.
   */
  private View persionHeadRelView;
  private View jtvNickView;
  private View jtvSexView;
  private View jtvBirthdayView;
  private View jtvMarriageStateView;
  private View jtvCareerView;
  private View jtvJianjieView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searching from the decor view requires the activity's layout to be set first; otherwise the
    // lookup throws for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // tb_title is resolved through welreno_atk4.R and the remaining ids through welreno.R.
    // Each must be present in the layout or binding throws.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // Both head images are required ImageViews bound without listeners; a missing id or a view of
    // another type throws IllegalStateException.
    target.persion_head_iv = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.persion_head_iv, "field 'persion_head_iv'", ImageView.class);
    target.person_head_hint_iv = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.person_head_hint_iv, "field 'person_head_hint_iv'", ImageView.class);
    // The listener sits on the RelativeLayout row rather than on the head image itself.
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.persion_head_rel, "field 'persion_head_rel' and method 'click'");
    target.persion_head_rel = Utils.castView(view, com.jalvitra.welreno.R.id.persion_head_rel, "field 'persion_head_rel'", RelativeLayout.class);
    persionHeadRelView = view;
    // DebouncingOnClickListener drops a click that arrives before the runnable it posted after the
    // previous click has run, so two quick taps yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        // When PatchProxy.isSupport returns true, accessDispatch handles the tap and target.click
        // is not called; otherwise the original line runs.
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2544, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2544, new Class[]{View.class}, void.class);
          return;
        }
        // All seven listeners in this class call the same click method, passing the tapped View
        // for the activity to branch on.
        target.click(p);
      }
    });
    // Each row below follows the head row's pattern: required lookup, cast to JumpTextView, save
    // for unbind, and attach a forwarding listener.
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_nick, "field 'jtv_nick' and method 'click'");
    target.jtv_nick = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_nick, "field 'jtv_nick'", JumpTextView.class);
    jtvNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2545, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2545, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_sex, "field 'jtv_sex' and method 'click'");
    target.jtv_sex = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_sex, "field 'jtv_sex'", JumpTextView.class);
    jtvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2546, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2546, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_birthday, "field 'jtv_birthday' and method 'click'");
    target.jtv_birthday = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_birthday, "field 'jtv_birthday'", JumpTextView.class);
    jtvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2547, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2547, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_marriage_state, "field 'jtv_marriage_state' and method 'click'");
    target.jtv_marriage_state = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_marriage_state, "field 'jtv_marriage_state'", JumpTextView.class);
    jtvMarriageStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2548, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2548, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_career, "field 'jtv_career' and method 'click'");
    target.jtv_career = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_career, "field 'jtv_career'", JumpTextView.class);
    jtvCareerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2549, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2549, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
    // This is the last clickable row. Adding another row also needs a saved View field and its two
    // lines in unbind.
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_jianjie, "field 'jtv_jianjie' and method 'click'");
    target.jtv_jianjie = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_jianjie, "field 'jtv_jianjie'", JumpTextView.class);
    jtvJianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2550, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2550, new Class[]{View.class}, void.class);
          return;
        }
        target.click(p);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super, or these fields and listeners stay bound.
   */
  @CallSuper
  @Override
  public void unbind() {
  // A redirect here bypasses the entire release, including the guard against a second call.
  if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], void.class)) {
       PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], void.class);
       return;
     }

    PersonalInfoActivity target = this.target;
    // The guard relies on target being nulled on the next line; without that, a repeat call would
    // fail later with a NullPointerException on a saved view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, ten of them, one for each field assignment in the
    // constructor.
    target.tb_title = null;
    target.persion_head_iv = null;
    target.person_head_hint_iv = null;
    target.persion_head_rel = null;
    target.jtv_nick = null;
    target.jtv_sex = null;
    target.jtv_birthday = null;
    target.jtv_marriage_state = null;
    target.jtv_career = null;
    target.jtv_jianjie = null;

    // Clearing the listener before dropping each saved view removes the last path from the view to
    // the activity through the captured target.
    persionHeadRelView.setOnClickListener(null);
    persionHeadRelView = null;
    jtvNickView.setOnClickListener(null);
    jtvNickView = null;
    jtvSexView.setOnClickListener(null);
    jtvSexView = null;
    jtvBirthdayView.setOnClickListener(null);
    jtvBirthdayView = null;
    jtvMarriageStateView.setOnClickListener(null);
    jtvMarriageStateView = null;
    jtvCareerView.setOnClickListener(null);
    jtvCareerView = null;
    jtvJianjieView.setOnClickListener(null);
    jtvJianjieView = null;
  }
    /**
     * Read by unbind's PatchProxy check; each anonymous listener class has its own separate slot.
     */
    static public ChangeQuickRedirect changeQuickRedirect;
}
