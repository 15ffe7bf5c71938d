/*
 * Shows a list of ParcelableImage entries in a RecyclerView, inflating one ImageViewHolder per
 * row. On each bind, the entry's path chooses between a placeholder view and a Glide-loaded
 * picture with a cancel view. The bind then wires three optional listener sets: the picture tap
 * and row long press to ItemActionListener, the cancel view to ItemClickListener, and the
 * placeholder to ImageClickListener. Setters only store the listeners, so they are attached when
 * rows are bound. The list is held by reference, and addImage and removeImage change it and
 * announce the single row affected.
 */
package com.obtenia.ydlcommon.adapter.publish;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydl_image.glide2.GlideUtils;
import com.obtenia.ydl_image.transform.CornerTransform;
import com.miracle.view.imageeditor.utils.FileUtils;
import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.ui.ParcelableImage;

import java.util.List;

/**
 * 图片列表适配器
 */

public class PublishImageAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RecommendTrendImgAdapte";
    protected Context context;
    /**
     * Held by reference, not copied, so removeImage and addImage change the caller's list. It must
     * be non-null, since getItemCount calls size() on it.
     */
    protected List<ParcelableImage> images;

    /**
     * Each bind method skips its views when its listener is null. A listener set after a row is
     * bound reaches that row only when the row is bound again.
     */
    private ItemActionListener actionListener;
    private ItemClickListener itemClickListener;
    private ImageClickListener imageClickListener;
    protected LayoutInflater inflater;


    public interface ItemActionListener {
        void onAction(View view, int position);

        void onLongAction(View view, int position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface ImageClickListener {
        void onImageClick(View view, int position);

        void onImageLongClick(View view, int position);
    }

    public PublishImageAdapter(List<ParcelableImage> images, Context context) {
        this.context = context;
        this.images = images;
        // The inflater is cached once so createImageViewHolder can reuse it for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // viewType is ignored and every row comes from createImageViewHolder, so this cast holds
        // as long as creation keeps returning ImageViewHolder.
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.obtenia.ydlcommon.R.layout.platform_item_publish_img, parent, false);
        return new ImageViewHolder(view);
    }

    public void removeImage(int position) {
        images.remove(position);
        // Only this row is announced, so the RecyclerView can animate it. An index outside
        // 0..size-1 throws from List.remove before any notification.
        notifyItemRemoved(position);
    }

    public void addImage(int position, ParcelableImage image) {
        images.add(position, image);
        // For example, addImage(0, img) on three entries gives four, and the old rows 0..2 move to
        // 1..3.
        notifyItemInserted(position);
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bindActionListeners(final ImageViewHolder holder) {
        if (actionListener != null) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The position is read at tap time, not captured at bind time, so the listener
                    // gets the current index. A row bound at 2 reports 1 once row 0 has been
                    // removed.
                    int pos = holder.getLayoutPosition();
                    actionListener.onAction(holder.image, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    actionListener.onLongAction(holder.image, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindImage(final ImageViewHolder holder, int position) {
        String path = images.get(position).getPath();
        // A path equal to "default" marks a placeholder entry: only defaultImage shows, with no
        // picture load and no cancel view.
        if ("default".equals(path)) {
            holder.defaultImage.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.cancelImage.setVisibility(View.GONE);
        } else {
            holder.cancelImage.setVisibility(View.VISIBLE);
            holder.defaultImage.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Uri imageUri = FileUtils.INSTANCE.getUriByPath(context, path);
            // The path becomes a Uri before loading. A failed load shows platform_default_img, and
            // CornerTransform is applied with 6 to round the corners.
            GlideUtils.with(context).load(imageUri).error(R.drawable.platform_default_img).transform(new CornerTransform(context, 6)).into(holder.image);
        }
        // These calls run on every bind because holders are recycled across positions.
        bindActionListeners(holder);
        bindItemListeners(holder);
        bindImageListeners(holder);
    }

    public void replaceImages(List<ParcelableImage> images) {
        this.images = images;
        // No per-item change is known here, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void bindItemListeners(final ImageViewHolder holder) {
        if (itemClickListener != null) {
            holder.cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    int pos = holder.getLayoutPosition();
                    // Taps on the cancel view go to itemClickListener with that view and the
                    // current position. The callee decides whether anything is removed.
                    itemClickListener.onItemClick(holder.cancelImage, pos);
                }
            });
            holder.cancelImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemLongClick(holder.cancelImage, pos);
                    return false;
                }
            });
        }
    }

    public void bindImageListeners(final ImageViewHolder holder) {
        if (imageClickListener != null) {
            // Only the placeholder view is wired here, so these callbacks come from placeholder
            // entries. On other entries the view is GONE and gets no taps.
            holder.defaultImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    int pos = holder.getLayoutPosition();
                    imageClickListener.onImageClick(holder.defaultImage, pos);
                }
            });
            holder.defaultImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    imageClickListener.onImageLongClick(holder.defaultImage, pos);
                    return false;
                }
            });
        }
    }
}
