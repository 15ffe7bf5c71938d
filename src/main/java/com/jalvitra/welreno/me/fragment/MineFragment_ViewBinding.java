/*
 * Binds the views of a MineFragment layout to the fragment's fields and sends taps on eighteen of
 * them to the fragment's click method, then undoes all of it in unbind. The constructor finds each
 * view by id under the source view and stores typed references on the target fragment. For each
 * clickable view it also keeps its own reference and sets a debouncing listener that forwards to
 * target.click(v). unbind nulls those fragment fields and removes the listeners, so the order is
 * constructor first, then one unbind; a second unbind throws. unbind and each listener first offer
 * the call to a Robust PatchProxy redirect, which can replace the whole body.
 */
package com.jalvitra.welreno.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.R;
import com.jalvitra.welreno.trends.view.BorderCircleImageView;
import com.jalvitra.welreno.view.JumpTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Static hook checked by PatchProxy at the top of unbind. When a patch sets it and claims that
   * method, the patch runs instead of the body, and none of the clearing below happens.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * The fragment being bound. unbind treats a non-null value as live bindings and sets it to null,
   * which is how a repeat unbind is detected.
   */
  private MineFragment target;
  
  /**
   * These eighteen fields keep the clickable views so unbind can detach each listener. They are
   * separate from the fragment's typed fields: the six views from jtv_my_trends onward have no
   * fragment field at all, so these references are the only handle on them.
   */
  private View viewImgBg;
  
  private View viewTextZhiliao;
  
  private View viewImgHead;
  
  private View viewJtvAccount;
  
  private View viewJtvRedPacket;
  
  private View viewJtvGuanzhu;
  
  private View viewJtvDongtai;
  
  private View viewJtvAccountSetting;
  
  private View viewJtvAccountPrivacy;
  
  private View viewJtvAccountHelp;
  
  private View viewJtvAccountShare;
  
  private View viewJtvAccountEnter;
  
  private View viewJtvMyTrends;
  
  private View viewTvMyCourses;
  
  private View viewTvMyTestLog;
  
  private View viewTvCallOrder;
  
  private View viewTvTradeOrder;
  
  private View viewJtvAboutUs;
  
  /**
   * Must run on the UI thread, as the annotation says, because it walks the view tree and sets
   * listeners. Every lookup is required. If the layout lacks any of these ids, construction throws
   * with a message built from that view's description string, and the fragment fields assigned
   * before the failing lookup stay set.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;
    // findRequiredView throws IllegalStateException when the id is not under source. The
    // description string is used only to build that message.
    View view = Utils.findRequiredView(source, R.id.img_bg, "field 'img_bg' and method 'click'");
    // castView checks the found view against ImageView and throws on a mismatch. Changing the
    // widget type in the layout therefore also requires changing the field type in MineFragment.
    target.img_bg = Utils.castView(view, R.id.img_bg, "field 'img_bg'", ImageView.class);
    this.viewImgBg = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset has been posted back
    // to the main thread. That flag is shared by all such listeners, so taps on two of these views
    // in the same frame produce only one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
          // Each anonymous listener has its own static redirect, so a patch can take over the
          // click routing of one view without affecting the others.
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            // isSupport and accessDispatch receive identical arguments: the clicked view in an
            // array, its parameter type View and a void return. When isSupport reports true, the
            // patch handles the click and the forward to the fragment below is skipped.
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2562, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2562, new Class[] { View.class }, void.class);
              return;
            } 
            // Every listener calls the same target.click with the tapped view, so whatever
            // distinguishes the eighteen views must rely on v.
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.text_zhiliao, "field 'text_zhiliao' and method 'click'");
    target.text_zhiliao = Utils.castView(view, R.id.text_zhiliao, "field 'text_zhiliao'", TextView.class);
    this.viewTextZhiliao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2572, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2572, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    // img_name is bound as a plain ImageView with no listener and no saved view, so unbind only
    // nulls the fragment field.
    target.img_name = Utils.findRequiredViewAsType(source, R.id.img_name, "field 'img_name'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'click'");
    // The layout must declare BorderCircleImageView, or a subclass of it, at img_head; otherwise
    // castView throws.
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", BorderCircleImageView.class);
    this.viewImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2573, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2573, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    // text_userName here and img_sex below are display-only bindings. No listener is set and
    // nothing is kept for unbind.
    target.text_userName = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk4.R.id.text_userName, "field 'text_userName'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jtv_account, "field 'jtv_account' and method 'click'");
    // Nine JumpTextView rows, from jtv_account through jtv_account_enter, follow the same pattern:
    // find, cast, store the fragment field, keep the view, set the listener.
    target.jtv_account = Utils.castView(view, R.id.jtv_account, "field 'jtv_account'", JumpTextView.class);
    this.viewJtvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2574, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2574, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_red_packet, "field 'jtv_red_packet' and method 'click'");
    target.jtv_red_packet = Utils.castView(view, R.id.jtv_red_packet, "field 'jtv_red_packet'", JumpTextView.class);
    this.viewJtvRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2575, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2575, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_guanzhu, "field 'jtv_guanzhu' and method 'click'");
    target.jtv_guanzhu = Utils.castView(view, R.id.jtv_guanzhu, "field 'jtv_guanzhu'", JumpTextView.class);
    this.viewJtvGuanzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2576, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2576, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_dongtai, "field 'jtv_dongtai' and method 'click'");
    target.jtv_dongtai = Utils.castView(view, R.id.jtv_dongtai, "field 'jtv_dongtai'", JumpTextView.class);
    this.viewJtvDongtai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2577, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2577, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_account_setting, "field 'jtv_account_setting' and method 'click'");
    target.jtv_account_setting = Utils.castView(view, R.id.jtv_account_setting, "field 'jtv_account_setting'", JumpTextView.class);
    this.viewJtvAccountSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2578, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2578, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_account_privacy, "field 'jtv_account_privacy' and method 'click'");
    target.jtv_account_privacy = Utils.castView(view, R.id.jtv_account_privacy, "field 'jtv_account_privacy'", JumpTextView.class);
    this.viewJtvAccountPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2579, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2579, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_account_help, "field 'jtv_account_help' and method 'click'");
    target.jtv_account_help = Utils.castView(view, R.id.jtv_account_help, "field 'jtv_account_help'", JumpTextView.class);
    this.viewJtvAccountHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2563, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2563, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_account_share, "field 'jtv_account_share' and method 'click'");
    target.jtv_account_share = Utils.castView(view, R.id.jtv_account_share, "field 'jtv_account_share'", JumpTextView.class);
    this.viewJtvAccountShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2564, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2564, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.jtv_account_enter, "field 'jtv_account_enter' and method 'click'");
    target.jtv_account_enter = Utils.castView(view, R.id.jtv_account_enter, "field 'jtv_account_enter'", JumpTextView.class);
    this.viewJtvAccountEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2565, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2565, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    // tishi is the last fragment field bound. Every view after it is looked up only for its click,
    // which is why their description strings name just the method.
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    // There is no castView call because the fragment has no field for jtv_my_trends. Only the
    // untyped View is kept, and only for unbind.
    view = Utils.findRequiredView(source, R.id.jtv_my_trends, "method 'click'");
    this.viewJtvMyTrends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2566, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2566, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_my_courses, "method 'click'");
    this.viewTvMyCourses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2567, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2567, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_my_test_log, "method 'click'");
    this.viewTvMyTestLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2568, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2568, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_call_order, "method 'click'");
    this.viewTvCallOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2569, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2569, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_trade_order, "method 'click'");
    this.viewTvTradeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2570, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2570, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
    // jtv_about_us is the last of the eighteen. A new clickable view needs a saved-view field, a
    // listener here, and a clear-then-null pair in unbind; without that pair its listener stays
    // attached after unbind.
    view = Utils.findRequiredView(source, R.id.jtv_about_us, "method 'click'");
    this.viewJtvAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          public void doClick(View v) {
            if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 2571, new Class[] { View.class }, void.class)) {
              PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 2571, new Class[] { View.class }, void.class);
              return;
            } 
            target.click(v);
          }
        });
  }
  
  @CallSuper
  public void unbind() {
    // When a patch claims unbind, it runs instead, and target and every field below are left as
    // they were.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2580, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2580, new Class[0], void.class);
      return;
    } 
    MineFragment mineFragment = this.target;
    // A null target means unbind has already run. The check falls through to the exception instead
    // of returning quietly.
    if (mineFragment != null) {
      this.target = null;
      // Only the sixteen fragment fields set in the constructor are nulled here. The six
      // click-only views never had fragment fields.
      mineFragment.img_bg = null;
      mineFragment.text_zhiliao = null;
      mineFragment.img_name = null;
      mineFragment.img_head = null;
      mineFragment.text_userName = null;
      mineFragment.img_sex = null;
      mineFragment.jtv_account = null;
      mineFragment.jtv_red_packet = null;
      mineFragment.jtv_guanzhu = null;
      mineFragment.jtv_dongtai = null;
      mineFragment.jtv_account_setting = null;
      mineFragment.jtv_account_privacy = null;
      mineFragment.jtv_account_help = null;
      mineFragment.jtv_account_share = null;
      mineFragment.jtv_account_enter = null;
      mineFragment.tishi = null;
      // Removing each listener drops the anonymous instance that holds the captured target. Within
      // each pair, the listener must be removed before the field is nulled; in the reverse order
      // setOnClickListener would hit a null reference.
      this.viewImgBg.setOnClickListener(null);
      this.viewImgBg = null;
      this.viewTextZhiliao.setOnClickListener(null);
      this.viewTextZhiliao = null;
      this.viewImgHead.setOnClickListener(null);
      this.viewImgHead = null;
      this.viewJtvAccount.setOnClickListener(null);
      this.viewJtvAccount = null;
      this.viewJtvRedPacket.setOnClickListener(null);
      this.viewJtvRedPacket = null;
      this.viewJtvGuanzhu.setOnClickListener(null);
      this.viewJtvGuanzhu = null;
      this.viewJtvDongtai.setOnClickListener(null);
      this.viewJtvDongtai = null;
      this.viewJtvAccountSetting.setOnClickListener(null);
      this.viewJtvAccountSetting = null;
      this.viewJtvAccountPrivacy.setOnClickListener(null);
      this.viewJtvAccountPrivacy = null;
      this.viewJtvAccountHelp.setOnClickListener(null);
      this.viewJtvAccountHelp = null;
      this.viewJtvAccountShare.setOnClickListener(null);
      this.viewJtvAccountShare = null;
      this.viewJtvAccountEnter.setOnClickListener(null);
      this.viewJtvAccountEnter = null;
      this.viewJtvMyTrends.setOnClickListener(null);
      this.viewJtvMyTrends = null;
      this.viewTvMyCourses.setOnClickListener(null);
      this.viewTvMyCourses = null;
      this.viewTvMyTestLog.setOnClickListener(null);
      this.viewTvMyTestLog = null;
      this.viewTvCallOrder.setOnClickListener(null);
      this.viewTvCallOrder = null;
      this.viewTvTradeOrder.setOnClickListener(null);
      this.viewTvTradeOrder = null;
      this.viewJtvAboutUs.setOnClickListener(null);
      this.viewJtvAboutUs = null;
      // Returning here is the only way past the throw below.
      return;
    } 
    // Reached only when target is null. Because the constructor dereferences target on its first
    // binding, that happens only after an earlier unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
