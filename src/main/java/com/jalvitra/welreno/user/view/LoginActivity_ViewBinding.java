/*
 * Binds LoginActivity's views and click handling. The constructors look up six views by id under a
 * root view and store five of them into the activity's fields. They attach debouncing click
 * listeners to four of those views, and every listener forwards to the activity's single
 * click(View) method. Each clickable view is also kept in a private field so unbind() can detach
 * its listener later. unbind() may run only once after binding; it clears the activity's view
 * fields and the listeners, so neither side keeps the other's views referenced.
 */
package com.jalvitra.welreno.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.view.DeleteEditTextView;
import com.jalvitra.welreno.view.JumpTextView;
import com.jalvitra.welreno.view.RoundCornerButton;
import com.jalvitra.welreno.view.TitleBar;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Static and never assigned here, so it starts as null. It is shared by unbind() and by every
     * click listener. When PatchProxy.isSupport accepts it for a method's key, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and nulled by unbind(), which uses that null to detect a second
     * unbind.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is used as the root so ids anywhere in the activity's view tree
        // can be found. The content view must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is of the wrong type. The
        // message names the field, so a layout change fails at bind time instead of leaving a null
        // field.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.detv_phone, "field 'tvPhone'", DeleteEditTextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.detv_password, "field 'tvPassword'", DeleteEditTextView.class);
        // The view is fetched once as a plain View so the same reference can be cast into btnLogin
        // and also carry the click listener.
        View view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.rcb_login, "field 'btnLogin' and method 'click'");
        target.btnLogin = Utils.castView(view, com.jalvitra.welreno.R.id.rcb_login, "field 'btnLogin'", RoundCornerButton.class);
        // Kept so unbind() can remove this listener later.
        view2131820918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The key (3860 here, 3861 to 3863 in the other listeners) lets each listener be
                // redirected on its own. Only when no redirect applies does the tap reach the
                // activity.
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3860, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3860, new Class[]{View.class}, Void.TYPE);
                } else {
                    // All four listeners call the same method, so the only thing identifying the
                    // tapped control is v.
                    target.click(v);
                }
            }
        });
        view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.jtv_country, "field 'tvCountry' and method 'click'");
        target.tvCountry = Utils.castView(view, com.jalvitra.welreno.R.id.jtv_country, "field 'tvCountry'", JumpTextView.class);
        view2131820907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3861, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3861, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(v);
                }
            }
        });
        // This view and the register view get a listener but no activity field, so only the
        // listener reference is saved.
        view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.sms_fast_login, "method 'click'");
        view2131820920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3862, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3862, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(v);
                }
            }
        });
        view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.register, "method 'click'");
        view2131820919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3863, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3863, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(v);
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // If unbind itself is redirected, the early return skips all the clearing below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3864, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3864, new Class[0], Void.TYPE);
            return;
        }
        LoginActivity target = this.target;
        // A second unbind finds the target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields so that the check above trips on any later call.
        this.target = null;

        target.tbTitle = null;
        target.tvPhone = null;
        target.tvPassword = null;
        target.btnLogin = null;
        target.tvCountry = null;

        // Listeners are removed through the saved views rather than the activity fields, because
        // two of these views never had a field.
        view2131820918.setOnClickListener(null);
        view2131820918 = null;
        view2131820907.setOnClickListener(null);
        view2131820907 = null;
        view2131820920.setOnClickListener(null);
        view2131820920 = null;
        view2131820919.setOnClickListener(null);
        view2131820919 = null;
    }

    /**
     * Each one holds a clickable view from the constructor until unbind() nulls it.
     */
    private View view2131820918;
    private View view2131820907;
    private View view2131820920;
    private View view2131820919;
}
