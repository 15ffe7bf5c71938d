/*
 * Connects SendRedPacketActivity's annotated fields to views found by id and routes Next button
 * clicks to its click method. The constructor fills every field and stores the button so unbind()
 * can later remove its listener. unbind() clears the activity reference first, then nulls all
 * fields, so a second call throws.
 */
package com.jalvitra.welreno.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.view.RechargeGridView;
import com.jalvitra.welreno.view.RoundCornerButton;
import com.jalvitra.welreno.view.TitleBar;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendRedPacketActivity_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Activity being bound; set to null by unbind(), which is how a repeated unbind is detected.
   */
  private SendRedPacketActivity target;

  /**
   * Kept only so unbind() can remove the click listener it sets.
   */
  private View rcbNextView;

  @UiThread public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target) {
    // Uses the window's decor view as the search root, so every id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public SendRedPacketActivity_ViewBinding(final SendRedPacketActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'",
        TitleBar.class);
    target.iv_diver = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.iv_diver,
        "field 'iv_diver'", ImageView.class);
    target.recharge_rgv =
        Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.recharge_rgv,
            "field 'recharge_rgv'", RechargeGridView.class);
    target.recharge_design =
        Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.recharge_design,
            "field 'recharge_design'", TextView.class);
    target.recharge_tv =
        Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.recharge_tv,
            "field 'recharge_tv'", TextView.class);
    target.recharge_et =
        Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.recharge_et,
            "field 'recharge_et'", EditText.class);
    target.iv_diver2 =
        Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.iv_diver2,
            "field 'iv_diver2'", ImageView.class);
    // Found once and used both for the field and for the click handler, as the description text
    // shows.
    view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.rcb_next,
        "field 'rcb_next' and method 'click'");
    target.rcb_next =
        Utils.castView(view, com.jalvitra.welreno.R.id.rcb_next, "field 'rcb_next'",
            RoundCornerButton.class);
    rcbNextView = view;
    // Clicks are debounced before reaching target.click, which filters on rcb_next's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void doClick(View p0) {
        if (PatchProxy.isSupport(new Object[] { p0 }, this, changeQuickRedirect, false, 2807,
            new Class[] { View.class }, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[] { p0 }, this, changeQuickRedirect, false, 2807,
              new Class[] { View.class }, Void.TYPE);
          return;
        }
        target.click(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.ll_content,
        "field 'll_content'", LinearLayout.class);
    target.sv_content =
        Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.sv_content,
            "field 'sv_content'", ScrollView.class);
  }

  @CallSuper @Override public void unbind() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2808,
        new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2808,
          new Class[0], Void.TYPE);
      return;
    }
    SendRedPacketActivity target = this.target;
    // Ensures bindings are cleared once; the reference is nulled before the fields so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_diver = null;
    target.recharge_rgv = null;
    target.recharge_design = null;
    target.recharge_tv = null;
    target.recharge_et = null;
    target.iv_diver2 = null;
    target.rcb_next = null;
    target.ll_content = null;
    target.sv_content = null;

    // Dropping the listener stops clicks from reaching an unbound activity.
    rcbNextView.setOnClickListener(null);
    rcbNextView = null;
  }
}
