/*
 * Connects a RedPacketDialogFragment to the views of its inflated layout and later releases them.
 * The constructor looks up each required view in source, casts it into the matching field of the
 * fragment and, for the five clickable views, installs a debounced listener that forwards to the
 * fragment's click method. Those clickable views are also kept in this object so that unbind can
 * detach their listeners. unbind clears every bound field of the fragment and may run only once.
 */
package com.jalvitra.welreno.common.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedPacketDialogFragment_ViewBinding implements Unbinder {
    /**
     * Robust hot-patch hook; the constructor's listeners and unbind hand their call to a
     * registered patch when one exists.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private RedPacketDialogFragment target;
    /**
     * The five clickable views, kept only so that unbind can remove their listeners.
     */
    private View view2131821322;
    private View view2131821323;
    private View view2131821313;
    private View view2131821317;
    private View view2131821319;

    @UiThread
    public RedPacketDialogFragment_ViewBinding(final RedPacketDialogFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is not found under source; the description text is
        // used in that error message.
        View view = Utils.findRequiredView(source, R.id.iv_red_packet, "field 'iv_red_packet' and method 'click'");
        // castView checks that the found view is an ImageView before storing it in the fragment,
        // and throws if it is not.
        target.iv_red_packet = Utils.castView(view, R.id.iv_red_packet, "field 'iv_red_packet'", ImageView.class);
        this.view2131821322 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, 678, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, 678, new Class[]{View.class}, Void.TYPE);
                } else {
                    // Without a patch, the tap is forwarded to the fragment's click method, which
                    // switches on the view id.
                    target.click(clickedView);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.view2131821323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, 679, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, 679, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(clickedView);
                }
            }
        });
        // The content container gets a listener too, because click dismisses the dialog when this
        // container is tapped.
        view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.rl_content, "field 'rl_content' and method 'click'");
        target.rl_content = Utils.castView(view, com.jalvitra.welreno.R.id.rl_content, "field 'rl_content'", LinearLayout.class);
        this.view2131821313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, 680, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, 680, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(clickedView);
                }
            }
        });
        // Views with no listener use findRequiredViewAsType, which finds and casts in one step,
        // and they are not remembered here.
        target.mTvTiyan = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.tv_tiyan, "field 'mTvTiyan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_use_tiyan, "field 'mBtnUseTiyan' and method 'click'");
        target.mBtnUseTiyan = Utils.castView(view, R.id.btn_use_tiyan, "field 'mBtnUseTiyan'", Button.class);
        this.view2131821317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, 681, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, 681, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(clickedView);
                }
            }
        });
        target.mTvReductionCode = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.tv_reduction_code, "field 'mTvReductionCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_use_course_code, "field 'mBtnUseCourseCode' and method 'click'");
        target.mBtnUseCourseCode = Utils.castView(view, R.id.btn_use_course_code, "field 'mBtnUseCourseCode'", Button.class);
        this.view2131821319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, 682, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, 682, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.click(clickedView);
                }
            }
        });
        // mContent is bound as a plain View, so no cast is needed.
        target.mContent = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.content, "field 'mContent'");
        target.mPacketDetail = Utils.findRequiredViewAsType(source, R.id.packet_detail, "field 'mPacketDetail'", LinearLayout.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", TextView.class);
        target.mBar = Utils.findRequiredViewAsType(source, R.id.prb, "field 'mBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 683, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 683, new Class[0], Void.TYPE);
        } else {
            RedPacketDialogFragment target = this.target;
            // A second call finds target already null and throws instead of releasing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Clearing target first marks the binding as released; the fragment's fields are
                // then nulled so that it no longer holds the views.
                this.target = null;
                target.iv_red_packet = null;
                target.iv_close = null;
                target.rl_content = null;
                target.mTvTiyan = null;
                target.mBtnUseTiyan = null;
                target.mTvReductionCode = null;
                target.mBtnUseCourseCode = null;
                target.mContent = null;
                target.mPacketDetail = null;
                target.tvCouponCode = null;
                target.mBar = null;
                // Each listener is removed from its view so that the view no longer calls back
                // into the fragment, and the stored reference is then dropped.
                this.view2131821322.setOnClickListener(null);
                this.view2131821322 = null;
                this.view2131821323.setOnClickListener(null);
                this.view2131821323 = null;
                this.view2131821313.setOnClickListener(null);
                this.view2131821313 = null;
                this.view2131821317.setOnClickListener(null);
                this.view2131821317 = null;
                this.view2131821319.setOnClickListener(null);
                this.view2131821319 = null;
            }
        }
    }
}
