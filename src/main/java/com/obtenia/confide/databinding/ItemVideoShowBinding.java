/*
 * Declares the binding type for the item_video_show layout, holding the RecentConfideItem it
 * displays. The inflate overloads pass that layout to DataBindingUtil, using the default
 * DataBindingComponent when none is given. The bind overloads attach to a view that is already
 * inflated, and ItemVideoShowBindingImpl supplies setItem and the view updates.
 */
package com.obtenia.confide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obtenia.confide.home.adapter.RecentConfideItem;

public abstract class ItemVideoShowBinding extends ViewDataBinding {
    @Bindable
    protected RecentConfideItem mItem;

    protected ItemVideoShowBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable com.obtenia.confide.home.adapter.RecentConfideItem Item);

    @Nullable
    public com.obtenia.confide.home.adapter.RecentConfideItem getItem() {
        return mItem;
    }
    @NonNull
    public static ItemVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller must add
        // the returned root view itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ItemVideoShowBinding>inflate(inflater, com.obtenia.confide.R.layout.item_video_show, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemVideoShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the view is neither attached nor sized by parent layout
        // parameters.
        return androidx.databinding.DataBindingUtil.<ItemVideoShowBinding>inflate(inflater, com.obtenia.confide.R.layout.item_video_show, null, false, bindingComponent);
    }
    public static ItemVideoShowBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemVideoShowBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the base class which binding to build for the view. The cast assumes
        // the view was inflated from item_video_show.
        return (ItemVideoShowBinding)bind(bindingComponent, view, com.obtenia.confide.R.layout.item_video_show);
    }
}
