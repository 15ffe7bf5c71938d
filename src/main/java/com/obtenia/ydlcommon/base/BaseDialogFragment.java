/*
 * Dialog fragment base that shows no title bar, uses a transparent window background and guards
 * show and dismiss against repeated calls. Both show overloads do nothing when the fragment is
 * already added. Dismiss only acts while the fragment is added, and it prints any exception it
 * raises instead of throwing it.
 */
package com.obtenia.ydlcommon.base;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obtenia.ydlcommon.R;

public class BaseDialogFragment extends DialogFragment {
    /**
     * 已添加时才关闭，忽略关闭时的异常
     */
    @Override
    public void dismiss() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8420, new Class[0], Void.TYPE);
        if (!proxyResult.isSupported) {
            if (this.isAdded()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    // For example, an IllegalStateException from committing the removal after the
                    // host's state was saved is printed here rather than crashing the app.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 8417, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        } else {
            // FEATURE_NO_TITLE must be requested before the dialog content is set, which
            // onCreateView precedes.
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a transparent background, only the content's own drawing shows, without the
            // default window background.
            this.getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            // No view is returned here; a subclass that wants content returns its own.
            return null;
        }
    }

    /**
     * 只显示一次
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transaction, tag}, this, patchRedirect, false, 8419, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE);
        // When the fragment is already added, -1 is returned instead of a commit identifier, so no
        // second transaction is committed.
        return proxyResult.isSupported ? ((Integer)proxyResult.result).intValue() : (this.isAdded() ? -1 : super.show(transaction, tag));
    }

    /**
     * show 只显示一次
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{manager, tag}, this, patchRedirect, false, 8418, new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            if (this.isAdded()) {
                return;
            }

            super.show(manager, tag);
        }
    }

    /**
     * When a hot patch covers a method, PatchProxy reports isSupported and the patched result
     * replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
}
