/*
 * Connects MyRedPacketActivity's three annotated view fields to views in its layout, and unbind
 * clears them again. The one-argument constructor searches the activity's decor view, and each
 * lookup fails if the id is missing or the view has the wrong type. unbind can run only once: it
 * drops the target first and throws on any later call.
 */
package com.jalvitra.welreno.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitra.welreno.view.ProgressWebView;
import com.jalvitra.welreno.view.TitleBar;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyRedPacketActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyRedPacketActivity target;

    @UiThread
    public MyRedPacketActivity_ViewBinding(MyRedPacketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRedPacketActivity_ViewBinding(MyRedPacketActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the view is
        // absent or is not of the declared class.
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.wv_content = Utils.findRequiredViewAsType(source, com.jalvitra.welreno.R.id.wv_content, "field 'wv_content'", ProgressWebView.class);
        target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'store_house_ptr_frame'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2783, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2783, new Class[0], Void.TYPE);
            return;
        }
        MyRedPacketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a second unbind hit the
        // IllegalStateException above.
        this.target = null;

        target.tb_title = null;
        target.wv_content = null;
        target.store_house_ptr_frame = null;
    }
}
