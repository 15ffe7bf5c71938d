/*
 * Binds a VideoViewModel to an expert intro list item: name, tag, intro text, count, remaining
 * time, avatar, cover image, a free tag, and a call button whose icon, label and background follow
 * the model's line status. Every bindable value is an observable field on the model.
 * executeBindings registers a listener on each field in slots 0 to 8, and a change to a field sets
 * its own bit in mDirtyFlags. setItem sets 0x200 and invalidateAll sets 0x400. requestRebind later
 * runs executeBindings, which takes and clears the flags under the object lock and writes only to
 * the views whose bits are set.
 */
package com.obtenia.confide.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obtenia.confide.BR;
import com.obtenia.confide.R;
import com.welreno.common.binding.CommonBindingAdapters;

public class ItemExpertIntroBindingImpl extends ItemExpertIntroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id and stored at binding slots 13 to 19. They reach the
        // base class through the constructor, but executeBindings never writes to them, unlike the
        // views in slots 0 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 13);
        sViewsWithIds.put(R.id.ivPlay, 14);
        sViewsWithIds.put(R.id.vDisableClick, 15);
        sViewsWithIds.put(R.id.seekbar, 16);
        sViewsWithIds.put(R.id.btnShare, 17);
        sViewsWithIds.put(R.id.btnEvaluate, 18);
        sViewsWithIds.put(R.id.btnChat, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree and fills a 20-slot array. Views marked for binding in
     * the layout land at their own index, and the views in sViewsWithIds land at 13 to 19. A null
     * sIncludes means no included layouts are expected.
     */
    public ItemExpertIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemExpertIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed up is the number of observer slots, matching localFieldId 0 to 8 in
        // onFieldChange. Each remaining argument casts one array slot to the view type the
        // abstract base holds.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (com.welreno.common.view.ui.VoicePlayingIcon) bindings[2]
            );
        // Clearing the tag on each bound view removes the marker mapBindings read to locate it.
        // The id-only views in slots 13 to 19 are not touched here.
        this.confideFirstFree.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivCall.setTag(null);
        this.ivCover.setTag(null);
        this.layoutCall.setTag(null);
        this.mboundView0 =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCall.setTag(null);
        this.tvConfideCount.setTag(null);
        this.tvIntro.setTag(null);
        this.tvName.setTag(null);
        this.tvTag.setTag(null);
        this.tvTime.setTag(null);
        this.voicePlay.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll comes last, so the first
        // pass is scheduled only after every view field, including mboundView0, is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the all-ones start value of mDirtyFlags
                // with 0x400 alone. Every mask in executeBindings includes 0x400, so the next pass
                // rereads every field and also applies the fixed shape backgrounds.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll, setItem or any field change until executeBindings
            // copies the flags and zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is accepted. Any other id returns false and leaves the binding untouched,
        // and a value of the wrong type fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((com.obtenia.confide.intro.VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.obtenia.confide.intro.VideoViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x200 is part of every field mask, from 0x601 to 0x700. Replacing the item, even
            // with null, makes the next pass re-fetch and re-register all nine fields.
            mDirtyFlags |= 0x200L;
        }
        // The binding is itself observable, so listeners on it hear about BR.item as well as the
        // views being refreshed.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so slot n maps
        // to dirty bit 1 << n. For example, slot 5 (lineStatus) sets 0x20. Unknown slots report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIntro((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItemShowFreeTag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemCoverUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeItemLineStatus((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeItemRemainingTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeItemTag((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeItemName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its field's bit only for BR._all, the id that ObservableField,
     * ObservableBoolean and ObservableInt send when set. Any other property id returns false and
     * schedules no rebind.
     */
    private boolean onChangeItemIntro(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCount(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAvatar(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The Item argument is not read. The new boolean is fetched again from the model in
     * executeBindings.
     */
    private boolean onChangeItemShowFreeTag(androidx.databinding.ObservableBoolean Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCoverUrl(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The int status is also fetched again during the pass. This handler only records bit 0x20.
     */
    private boolean onChangeItemLineStatus(androidx.databinding.ObservableInt Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemRemainingTime(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTag(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemName(androidx.databinding.ObservableField<java.lang.String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one synchronized block means a change that arrives
        // while views are being updated sets fresh bits and triggers another pass, instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIntro = null;
        java.lang.String itemCount = null;
        java.lang.String itemAvatar = null;
        boolean itemShowFreeTag = false;
        java.lang.String itemCoverUrl = null;
        int itemLineStatus = 0;
        boolean itemLineStatusIsThree = false;
        boolean itemLineStatusIsOne = false;
        java.lang.String itemRemainingTime = null;
        boolean itemRemainingTimeEmpty = false;
        java.lang.String itemTag = null;
        java.lang.String itemName = null;
        // mItem is read once into a local, so the whole pass uses the same model even if setItem
        // runs meanwhile. A null item drives every value to null, false or 0, which hides the free
        // tag, call icon and time view and selects bg_1.
        com.obtenia.confide.intro.VideoViewModel item = mItem;
        int freeTagVisibility = 0;
        int callIconVisibility = 0;
        int remainingTimeVisibility = 0;
        android.graphics.drawable.Drawable layoutCallBackground = null;

        // 0x7ff covers bits 0x1 to 0x400, the only bits that require model reads. Higher bits are
        // set during this pass, in the local copy, to record which branch of a condition was
        // taken.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Each field block runs on its own bit, on 0x200 (new item) or on 0x400 (full
            // refresh); that is what the 0x600 part of every mask means.
            if ((dirtyFlags & 0x601L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemIntroField = null;
                if (item != null) {
                    // read item.intro
                    itemIntroField = item.getIntro();
                }
                // updateRegistration points slot 0's listener at the current field, dropping the
                // one on any earlier item's field. When item is null, passing null just removes
                // it.
                updateRegistration(0, itemIntroField);

                if (itemIntroField != null) {
                    // read item.intro.get()
                    itemIntro = itemIntroField.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemCountField = null;
                if (item != null) {
                    // read item.count
                    itemCountField = item.getCount();
                }
                updateRegistration(1, itemCountField);

                if (itemCountField != null) {
                    // read item.count.get()
                    itemCount = itemCountField.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemAvatarField = null;
                if (item != null) {
                    // read item.avatar
                    itemAvatarField = item.getAvatar();
                }
                updateRegistration(2, itemAvatarField);

                if (itemAvatarField != null) {
                    // read item.avatar.get()
                    itemAvatar = itemAvatarField.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                androidx.databinding.ObservableBoolean itemShowFreeTagField = null;
                if (item != null) {
                    // read item.showFreeTag
                    itemShowFreeTagField = item.getShowFreeTag();
                }
                updateRegistration(3, itemShowFreeTagField);

                if (itemShowFreeTagField != null) {
                    // read item.showFreeTag.get()
                    itemShowFreeTag = itemShowFreeTagField.get();
                }

                // The shown or hidden outcome goes only into the local copy, as 0x1000 or 0x800;
                // mDirtyFlags is not touched.
                if ((dirtyFlags & 0x608L) != 0) {
                    if (itemShowFreeTag) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read item.showFreeTag ? View.VISIBLE : View.GONE
                freeTagVisibility = ((itemShowFreeTag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x610L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemCoverUrlField = null;
                if (item != null) {
                    // read item.coverUrl
                    itemCoverUrlField = item.getCoverUrl();
                }
                updateRegistration(4, itemCoverUrlField);

                if (itemCoverUrlField != null) {
                    // read item.coverUrl.get()
                    itemCoverUrl = itemCoverUrlField.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                androidx.databinding.ObservableInt itemLineStatusField = null;
                if (item != null) {
                    // read item.lineStatus
                    itemLineStatusField = item.getLineStatus();
                }
                updateRegistration(5, itemLineStatusField);

                if (itemLineStatusField != null) {
                    // read item.lineStatus.get()
                    itemLineStatus = itemLineStatusField.get();
                }

                // read item.lineStatus.get() == 3
                itemLineStatusIsThree = ((itemLineStatus) == (3));
                // read item.lineStatus.get() == 1
                itemLineStatusIsOne = ((itemLineStatus) == (1));
                // lineStatus feeds three outputs: the call icon (visible only at 1), the label
                // from setCallStatus, and the background. A status other than 3 sets 0x80000,
                // which the block after this section reads to choose bg_1 or bg_2. Status 3 sets
                // 0x100000 instead.
                if ((dirtyFlags & 0x620L) != 0) {
                    if (itemLineStatusIsThree) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                    if (itemLineStatusIsOne) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read item.lineStatus.get() == 1 ? View.VISIBLE : View.GONE
                callIconVisibility = ((itemLineStatusIsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x640L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemRemainingTimeField = null;
                if (item != null) {
                    // read item.remainingTime
                    itemRemainingTimeField = item.getRemainingTime();
                }
                updateRegistration(6, itemRemainingTimeField);

                if (itemRemainingTimeField != null) {
                    // read item.remainingTime.get()
                    itemRemainingTime = itemRemainingTimeField.get();
                }

                // read TextUtils.isEmpty(item.remainingTime.get())
                itemRemainingTimeEmpty = android.text.TextUtils.isEmpty(itemRemainingTime);
                // TextUtils.isEmpty treats null and "" alike, so a missing or blank time hides
                // tvTime. A value such as "5" makes it visible.
                if ((dirtyFlags & 0x640L) != 0) {
                    if (itemRemainingTimeEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read TextUtils.isEmpty(item.remainingTime.get()) ? View.GONE : View.VISIBLE
                remainingTimeVisibility = ((itemRemainingTimeEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x680L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemTagField = null;
                if (item != null) {
                    // read item.tag
                    itemTagField = item.getTag();
                }
                updateRegistration(7, itemTagField);

                if (itemTagField != null) {
                    // read item.tag.get()
                    itemTag = itemTagField.get();
                }
            }
            // 0x700 is the name bit 0x100 plus 0x600, the highest of the nine field bits.
            if ((dirtyFlags & 0x700L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemNameField = null;
                if (item != null) {
                    // read item.name
                    itemNameField = item.getName();
                }
                updateRegistration(8, itemNameField);

                if (itemNameField != null) {
                    // read item.name.get()
                    itemName = itemNameField.get();
                }
            }
        }
        // line status other than 3: background depends on whether the status is 2
        if ((dirtyFlags & 0x80000L) != 0) {
            // Reached only when this pass reread lineStatus and found it was not 3. Status 2 picks
            // bg_2, and every other value, including 0 from a null item, picks bg_1.
            boolean itemLineStatusIsTwo = ((itemLineStatus) == (2));
            if ((dirtyFlags & 0x80000L) != 0) {
                if (itemLineStatusIsTwo) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            // read item.lineStatus.get() == 2 ? confide_line_bg_2 : confide_line_bg_1
            layoutCallBackground = ((itemLineStatusIsTwo) ? (getDrawableFromResource(this.layoutCall, R.drawable.confide_line_bg_2)) : (getDrawableFromResource(this.layoutCall, R.drawable.confide_line_bg_1)));
        }
        // Status 3 replaces any earlier choice with bg_3. Example: 3 gives bg_3, 2 gives bg_2, and
        // 1 gives bg_1 with the call icon shown. When lineStatus was not reread the local stays
        // null, but the 0x620 write below is also skipped, so the view keeps its current
        // background.
        if ((dirtyFlags & 0x620L) != 0) {
            if (itemLineStatusIsThree) {
                layoutCallBackground = getDrawableFromResource(this.layoutCall, R.drawable.confide_line_bg_3);
            }
        }
        else {
            layoutCallBackground = null;
        }
        // Each view write uses the same mask as the read that feeds it, so a view changes only
        // when its source changed or on a full refresh.
        if ((dirtyFlags & 0x608L) != 0) {
            this.confideFirstFree.setVisibility(freeTagVisibility);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // These calls run on bit 0x400 alone, because their fixed arguments depend on no model
            // value. They are applied on the first pass and after each invalidateAll.
            CommonBindingAdapters.setShapeBackground(this.ivAvatar, 16777215, -1, 1, 0, 1);
            CommonBindingAdapters.setShapeBackground(this.voicePlay, 637534208, -419430401, 1, 14, 0);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // The avatar and the cover use the same loader with different third arguments: true
            // here, false for ivCover. A null URL is passed through as is.
            CommonBindingAdapters.loadImage(this.ivAvatar, itemAvatar, true);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.ivCall.setVisibility(callIconVisibility);
            // Background, icon visibility and label are written together, so all three always
            // reflect the same status read.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutCall, layoutCallBackground);
            // setCallStatus receives the raw status number, so tvCall's text follows the same
            // value that chose the icon and background.
            com.obtenia.confide.home.binding.ConfideBindingAdapters.setCallStatus(this.tvCall, itemLineStatus);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            CommonBindingAdapters.loadImage(this.ivCover, itemCoverUrl, false);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConfideCount, itemCount);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, itemIntro);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, itemTag);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // Text and visibility come from one read, so a blank time clears the text and hides
            // the view in the same pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemRemainingTime);
            this.tvTime.setVisibility(remainingTimeVisibility);
        }
    }
    // dirty flag: bits 0x1-0x100 are the item's observable fields, 0x200 the item, 0x400 the initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
