/*
 * Shows a RecentConfideItem in a card: the item's videoCoverUrl is loaded into the image at slot
 * 1, and its name is set on the text at slot 2. Both values are observable fields registered in
 * observer slots 0 and 1, so a change to either sets bit 0x1 or 0x2. setItem sets 0x4 and
 * invalidateAll sets 0x8. executeBindings takes and clears these bits under the lock and updates
 * only the affected view.
 */
package com.obtenia.confide.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obtenia.confide.BR;
import com.welreno.common.binding.CommonBindingAdapters;

public class ItemVideoShowBindingImpl extends ItemVideoShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no included layouts and no views reached by id, so all three
        // views come from binding markers in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemVideoShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: the CardView root at 0, the image at 1 and the text at
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemVideoShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots, used by videoCoverUrl (slot 0) and name (slot 1).
        super(bindingComponent, root, 2
            );
        this.mboundView0 =  (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 =  (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 =  (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both read masks, 0xd and 0xe, so a full refresh rereads and redraws
                // both views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.obtenia.confide.home.adapter.RecentConfideItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.obtenia.confide.home.adapter.RecentConfideItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x4 is also in both masks, so a new item, or null, re-fetches both fields and moves
            // both registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 0x1 and slot 1 to bit 0x2; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItemVideoCoverUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemVideoCoverUrl(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemName(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits set by a change during the pass land in the zeroed field and cause another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obtenia.confide.home.adapter.RecentConfideItem item = mItem;
        java.lang.String itemVideoCoverUrl = null;
        java.lang.String itemName = null;
        // One local holds both fields in turn. When item is non-null, each block reassigns it
        // before use. When item is null it stays null, so both slots are unregistered and both
        // views receive null.
        androidx.databinding.ObservableField<java.lang.String> itemField = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8: cover changed, new item or full refresh. Example: a name
            // change alone gives 0x2, which fails 0xd and passes 0xe, so only the text is reset.
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.videoCoverUrl
                    itemField = item.getVideoCoverUrl();
                }
                updateRegistration(0, itemField);


                if (itemField != null) {
                    // read item.videoCoverUrl.get()
                    itemVideoCoverUrl = itemField.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (item != null) {
                    // read item.name
                    itemField = item.getName();
                }
                updateRegistration(1, itemField);


                if (itemField != null) {
                    // read item.name.get()
                    itemName = itemField.get();
                }
            }
        }
        // The image load uses the same bits as the read, so an unchanged cover is not reloaded
        // when only the name changes.
        if ((dirtyFlags & 0xdL) != 0) {
            CommonBindingAdapters.loadImage(this.mboundView1, itemVideoCoverUrl, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
    }
    // dirty flag: 0x1 item.videoCoverUrl, 0x2 item.name, 0x4 item, 0x8 the initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
