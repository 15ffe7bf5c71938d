/*
 * Binds ReceiveRedPacketActivity's fifteen view fields to its layout and attaches the receive_view
 * click handler, and unbind undoes both. Every lookup is required, so a missing id or a mismatched
 * type fails while the activity is binding. The clickable view is also kept in view2131821026
 * because unbind needs it to detach the listener after the target's fields are cleared.
 */
package com.jalvitra.welreno.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.view.CircleImageView;
import com.jalvitra.welreno.view.TitleBar;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReceiveRedPacketActivity_ViewBinding implements Unbinder{
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReceiveRedPacketActivity target;
    /**
     * Holds the receive_view instance from construction until unbind; it is set once in the
     * constructor and nulled at the end of unbind.
     */
    private View view2131821026;

    @UiThread
    public ReceiveRedPacketActivity_ViewBinding(ReceiveRedPacketActivity target) {
        // Uses the activity's decor view as the search root, so any view in the window with a
        // matching id can be bound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiveRedPacketActivity_ViewBinding(final ReceiveRedPacketActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.receive_head = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_head, "field 'receive_head'", CircleImageView.class);
        target.receive_name = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_name, "field 'receive_name'", TextView.class);
        target.receive_name_ = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_name_, "field 'receive_name_'", TextView.class);
        target.receive_mind = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_mind, "field 'receive_mind'", TextView.class);
        target.receive_unreceived = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_unreceived, "field 'receive_unreceived'", TextView.class);
        target.receive_money = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_money, "field 'receive_money'", TextView.class);
        target.receive_divide = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_divide, "field 'receive_divide'", TextView.class);
        target.expert_header = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.expert_header, "field 'expert_header'", CircleImageView.class);
        target.expert_name = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.expert_name, "field 'expert_name'", TextView.class);
        target.expert_time = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.expert_time, "field 'expert_time'", TextView.class);
        target.expert_money = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.expert_money, "field 'expert_money'", TextView.class);
        target.receive_received = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_received, "field 'receive_received'", RelativeLayout.class);
        // receive_view is fetched as a plain View first so that the same object can be cast into
        // the field, stored in view2131821026 and given the click listener. The description names
        // both the field and the click method for the error message.
        View view = Utils.findRequiredView(source, com.jalvitra.welreno.R.id.receive_view, "field 'receive_view' and method 'click'");
        target.receive_view = Utils.castView(view, com.jalvitra.welreno.R.id.receive_view, "field 'receive_view'", TextView.class);
        view2131821026 = view;
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // current one, so a rapid double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2788, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2788, new Class[]{View.class}, Void.TYPE);
                } else {
                    // Forwards to the activity's package-private click method, which checks the
                    // view id itself.
                    target.click(v);
                }
            }
        });
        target.receive_introduce = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.receive_introduce, "field 'receive_introduce'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A patch registered for id 2789 replaces the whole unbind, and the early return skips the
        // clearing below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2789, new Class[0], Void.TYPE);
            return;
        }
        ReceiveRedPacketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeat call throw the exception above instead of touching
        // fields that are already cleared.
        this.target = null;

        target.title_bar = null;
        target.receive_head = null;
        target.receive_name = null;
        target.receive_name_ = null;
        target.receive_mind = null;
        target.receive_unreceived = null;
        target.receive_money = null;
        target.receive_divide = null;
        target.expert_header = null;
        target.expert_name = null;
        target.expert_time = null;
        target.expert_money = null;
        target.receive_received = null;
        target.receive_view = null;
        target.receive_introduce = null;

        // The listener is removed through the stored view, not through target.receive_view, which
        // has just been set to null.
        view2131821026.setOnClickListener(null);
        view2131821026 = null;
    }
}
