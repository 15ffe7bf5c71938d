/*
 * Binds the feedback screen's text inputs, title bar, image list and add-image icon to fields of a
 * FeedBackActivity, and sends taps on the add-image icon and the call-number view to its doClick
 * method. The constructor finds each view by id under a root view. unbind reverses this once,
 * nulling the five fields and detaching both listeners.
 */
package com.jalvitra.welreno.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.R;
import com.jalvitra.welreno.view.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Saved so unbind can detach the listeners; tvCallNumView is the only reference to that view,
   * since the activity has no field for it.
   */
  private View ivAddImageView;
  private View tvCallNumView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is searched, so the content layout must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'etFeedBack'", EditText.class);
    // tb_title comes from the welreno_atk4 R class, unlike the other ids here. The id must
    // still exist in the inflated layout or binding throws.
    target.tb_title = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk4.R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // The id is iv_add_imag while the field is ivAddImage; the string passed here only feeds the
    // error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_add_imag, "field 'ivAddImage' and method 'doClick'");
    target.ivAddImage = Utils.castView(view, R.id.iv_add_imag, "field 'ivAddImage'", ImageView.class);
    ivAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2515, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2515, new Class[]{View.class}, void.class);
          return;
        }
        // Both listeners call the same doClick, which has to branch on the clicked View.
        target.doClick(p);
      }
    });
    target.imagRcv = Utils.findRequiredViewAsType(source, R.id.feedback_img_rcv, "field 'imagRcv'", RecyclerView.class);
    target.mEtInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'mEtInputPhone'", EditText.class);
    // Bound for its click only, with no cast, because the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_call_num, "method 'doClick'");
    tvCallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 2516, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 2516, new Class[]{View.class}, void.class);
          return;
        }
        target.doClick(p);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
  if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2517, new Class[0], void.class)) {
       PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2517, new Class[0], void.class);
       return;
     }

    FeedBackActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedBack = null;
    target.tb_title = null;
    target.ivAddImage = null;
    target.imagRcv = null;
    target.mEtInputPhone = null;

    ivAddImageView.setOnClickListener(null);
    ivAddImageView = null;
    tvCallNumView.setOnClickListener(null);
    tvCallNumView = null;
  }
    static public ChangeQuickRedirect changeQuickRedirect;
}
