/*
 * Wraps one RecyclerView item view and gives adapters a chainable way to fill its child views by
 * id. Each setter resolves its target through getView, which caches findViewById results in a
 * per-holder SparseArray, then applies one property and returns the holder so calls can be strung
 * together. The image loaders hand the URL to ImageLoader with placeholder options built fresh on
 * each call, using the Context chosen at construction. The holder also carries a view type fixed
 * at construction and a position that callers assign.
 */
package com.obtenia.ydlcommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenia.ydl_image.ImageConfigHolder;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.view.widgets.RoundImageView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views keyed by view id, filled lazily by getView; it lives as long as this
     * holder, which stays bound to the one item view passed to the constructor.
     */
    private SparseArray<View> views;
    private View rootView;
    /**
     * The Context that the load methods pass to ImageLoader; the one-argument constructor takes it
     * from the item view itself.
     */
    private Context context;
    private int position;
    /**
     * Caller-supplied layout type; it stays 0 unless the three-argument constructor sets it.
     */
    private int viewType = 0;
    public CommonViewHolder(View itemView) {
        this(itemView, itemView.getContext(), 0);
    }
    public CommonViewHolder(View itemView, Context context, int viewType) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<>();
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setViewAlpha(int paramInt, float sss) {
        // View.setAlpha exists from API 11, so older releases fall back to an animation.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(paramInt).setAlpha(sss);
        } else {
            // Start and end alpha are equal and the duration is zero, so with fillAfter the view
            // simply stays at that alpha; for example, 0.5f renders it half transparent until
            // another animation replaces this one.
            AlphaAnimation alpha = new AlphaAnimation(sss, sss);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            View v = getView(paramInt);
            v.startAnimation(alpha);
        }
        return this;
    }

    public CommonViewHolder setTextWidth(int paramInt, int width) {
        TextView text = getView(paramInt);
        text.setWidth(width);
        return this;
    }
    
    /**
     * View.setTag(int, Object) requires key to be an application resource id; any other key makes
     * Android throw IllegalArgumentException.
     */
    public CommonViewHolder setTagWithKey(int viewId, int key, Object object) {
        View view = getView(viewId);
        view.setTag(key, object);
        return this;
    }

    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setRecyclerAdapter(int viewId, RecyclerView.Adapter adapter) {
        RecyclerView view = getView(viewId);
        // When the id does not resolve to a view, the call is skipped and the holder is still
        // returned.
        if (view != null) {
            view.setAdapter(adapter);
        }
        return this;
    }

    public CommonViewHolder setRecyclerLayoutManager(int viewId, RecyclerView.LayoutManager layoutManager) {
        RecyclerView view = getView(viewId);
        if (view != null) {
            view.setLayoutManager(layoutManager);
        }
        return this;
    }

    public CommonViewHolder setSpannableText(int viewId, SpannableStringBuilder text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }
    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener костьoclickListener) {
        View view = getView(viewId);
        view.setOnClickListener(костьoclickListener);
        return this;
    }
    public CommonViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener костьoclickListener) {
        View view = getView(viewId);
        view.setOnLongClickListener(костьoclickListener);
        return this;
    }
    public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener костьontouchListener) {
        View view = getView(viewId);
        view.setOnTouchListener(костьontouchListener);
        return this;
    }
    public CommonViewHolder setCharSequenceText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }
    
    public CommonViewHolder setTag2(int view_id, Object object) {
        View view = getView(view_id);
        view.setTag(object);
        return this;
    }

    public CommonViewHolder setText2(int paramInt, String paramString) {
        TextView localTextView = getView(paramInt);
        if (localTextView != null) {
            localTextView.setText(paramString);
        }
        return this;
    }

    public CommonViewHolder setVisible(int paramInt, boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so the hidden view also gives up its space in
        // the layout.
        getView(paramInt).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CommonViewHolder setTextColor2(int paramInt1, int colors) {
        TextView localTextView = getView(paramInt1);
        localTextView.setTextColor(colors);
        return this;
    }
    
    public View getRootView() {
        return rootView;
    }

    // Looks up a child view by id, caching the result for later calls.
    public <T extends View> T getView(int viewId) {
        // A miss also stores null when the id is not in the item tree, and get returns null for
        // that entry as well, so such ids are searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: the caller's assignment fixes the type, so a wrong target type
        // fails with ClassCastException at the call site rather than here.
        return (T) view;
    }

    public CommonViewHolder setTextRes(int paramInt1, int paramInt2) {
        TextView localTextView = getView(paramInt1);
        // paramInt2 is a string resource id that the view resolves through its resources; it is
        // not a number to display.
        localTextView.setText(paramInt2);
        return this;
    }

    public CommonViewHolder loadImage(int viewId, String url) {
        ImageView localImageView = getView(viewId);
        // An empty url loads nothing and shows the placeholder, so a recycled view does not keep its last image.
        if (localImageView != null) {
            ImageConfigHolder.ImageOptions options = new ImageConfigHolder.ImageOptions();
            options.placeholderRes = R.drawable.platform_default_img;
            options.loadMode = 3;
            ImageLoader.loadImage(context, url, localImageView, options);
        }

        return this;
    }
    public CommonViewHolder setChecked2(int viewId, boolean checked) {
        // The view must implement Checkable, as CheckBox does; otherwise this cast throws.
        Checkable view = (Checkable)getView(viewId);
        view.setChecked(checked);
        return this;
    }
    
    public CommonViewHolder setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder loadRoundImage(int viewId, String url) {
        // The id must refer to a RoundImageView or the cast throws; unlike loadImage, no loadMode
        // is set here.
        RoundImageView localImageView = (RoundImageView) getView(viewId);
        if (localImageView != null) {
            ImageConfigHolder.ImageOptions options = new ImageConfigHolder.ImageOptions();
            options.placeholderRes = R.drawable.platform_default_img;
            ImageLoader.loadImage(context, url, localImageView, options);
        }
        return this;
    }

    public CommonViewHolder setBackgroundResource2(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }
    /**
     * Takes a raw visibility constant (VISIBLE, INVISIBLE or GONE) instead of setVisible's
     * boolean, and skips the call when the view is missing.
     */
    public CommonViewHolder setVisibility2(int paramInt1, int visibility) {
        View localTextView = getView(paramInt1);
        if (localTextView != null) {
            localTextView.setVisibility(visibility);
        }
        return this;
    }

    public CommonViewHolder setImageResource2(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
    
    public CommonViewHolder loadHeadImage(int viewId, String url) {
        ImageView localImageView = (ImageView) getView(viewId);
        if (localImageView != null) {
            ImageConfigHolder.ImageOptions options = new ImageConfigHolder.ImageOptions();
            // The same head placeholder is shown both while loading and when loading fails.
            options.placeholderRes = R.drawable.platform_head_place_hold_pic;
            options.errorRes = R.drawable.platform_head_place_hold_pic;
            options.roundMode = 0;
            String strUrl = url;
			if(!TextUtils.isEmpty(url) && url.startsWith("http:")) {
				strUrl = url.replaceAll("http:", "https:");
			}
            ImageLoader.loadImage(context, strUrl, localImageView, options);
        }
        return this;
    }

    /**
     * Like setVisibility2, this is a no-op when the id does not resolve to a view.
     */
    public CommonViewHolder setClickable(int paramInt1, boolean isClickable) {
    	View localTextView = getView(paramInt1);
        if (localTextView != null) {
        	localTextView.setClickable(isClickable);
        }
        return this;
    }
}
