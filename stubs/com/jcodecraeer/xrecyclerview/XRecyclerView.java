// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: an androidx
// RecyclerView that asks its LoadingListener for the next page when the list is scrolled to its end,
// shows an optional footer view below the items, and stops asking once setNoMore(true) was called.
// The app uses it with androidx and with support-library layout managers and adapters, so both have
// setters: a support LayoutManager is replaced by the androidx one of the same kind, a support Adapter
// is wrapped.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's view, this stub has no pull-to-refresh header and no built-in loading
 * footer: pulling the list down starts no refresh, and a footer row shows only after setFootView.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private LoadingListener loadingListener;
    private View footView;
    private CustomFooterViewCallBack footerViewCallBack;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean noMore;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private int refreshProgressStyle;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        this.footView = view;
        this.footerViewCallBack = callBack;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshProgressStyle(int style) {
        // The style is only stored for the getter; the stub draws no header progress indicator.
        this.refreshProgressStyle = style;
    }

    public int getRefreshProgressStyle() {
        return refreshProgressStyle;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /** The arrow image the pull-to-refresh header shows while pulling. */
    public void setArrowImageView(int resId) {
        // Only kept for getArrowImageRes; with no header view, the image is never shown.
        this.arrowImageRes = resId;
    }

    public int getArrowImageRes() {
        return arrowImageRes;
    }

    private int arrowImageRes;

    /** Starts a refresh as a pull-down would: the listener reloads the first page. */
    public void refresh() {
        // Calls onRefresh straight away with no header shown; a second call before refreshComplete
        // is ignored.
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            noMore = false;
            loadingListener.onRefresh();
        }
    }

    /** Ends a refresh or a page load. */
    public void refreshComplete() {
        refreshing = false;
        loadMoreComplete();
    }

    public void loadMoreComplete() {
        if (loadingMore) {
            loadingMore = false;
            if (footerViewCallBack != null && footView != null) {
                footerViewCallBack.onLoadMoreComplete(footView);
            }
        }
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        if (footerViewCallBack != null && footView != null) {
            footerViewCallBack.onSetNoMore(footView, noMore);
        }
    }

    public void setLayoutManager(android.support.v7.widget.RecyclerView.LayoutManager layout) {
        LayoutManager manager;
        if (layout instanceof android.support.v7.widget.GridLayoutManager) {
            android.support.v7.widget.GridLayoutManager grid = (android.support.v7.widget.GridLayoutManager) layout;
            // Only span count, orientation and reverse layout carry over into the new androidx
            // manager; any other support manager kind, such as a staggered grid, falls back to a
            // plain vertical list.
            manager = new GridLayoutManager(getContext(), grid.getSpanCount(), grid.getOrientation(), grid.getReverseLayout());
        } else if (layout instanceof android.support.v7.widget.LinearLayoutManager) {
            android.support.v7.widget.LinearLayoutManager linear = (android.support.v7.widget.LinearLayoutManager) layout;
            manager = new LinearLayoutManager(getContext(), linear.getOrientation(), linear.getReverseLayout());
        } else {
            manager = new LinearLayoutManager(getContext());
        }
        setLayoutManager(manager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(new AndroidxItems(adapter));
        super.setAdapter(wrapAdapter);
    }

    public void setAdapter(android.support.v7.widget.RecyclerView.Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(new SupportItems(adapter));
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || refreshing
                || noMore || !loadingMoreEnabled || wrapAdapter == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        int last = -1;
        // Only linear and grid managers are checked; with any other manager last stays -1, so
        // load-more never fires, whereas the library also finds the last item of a staggered grid.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager != null && manager.getChildCount() > 0 && last >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            if (footerViewCallBack != null && footView != null) {
                footerViewCallBack.onLoadingMore(footView);
            }
            loadingListener.onLoadMore();
        }
    }

    /** The items of the adapter the app set, whichever RecyclerView library it comes from. */
    private interface Items {
        int count();

        int type(int position);

        ViewHolder create(ViewGroup parent, int type);

        void bind(ViewHolder holder, int position);

        void observe(Runnable onChange);
    }

    private static final class AndroidxItems implements Items {
        private final Adapter adapter;

        AndroidxItems(Adapter adapter) {
            this.adapter = adapter;
        }

        public int count() {
            return adapter.getItemCount();
        }

        public int type(int position) {
            return adapter.getItemViewType(position);
        }

        public ViewHolder create(ViewGroup parent, int type) {
            return adapter.createViewHolder(parent, type);
        }

        @SuppressWarnings("unchecked")
        public void bind(ViewHolder holder, int position) {
            adapter.bindViewHolder(holder, position);
        }

        public void observe(Runnable onChange) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    onChange.run();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onChange.run();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChange.run();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChange.run();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onChange.run();
                }
            });
        }
    }

    /** A support-library adapter: its holders are carried inside androidx holders. */
    private static final class SupportItems implements Items {
        private final android.support.v7.widget.RecyclerView.Adapter adapter;

        SupportItems(android.support.v7.widget.RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public int count() {
            return adapter.getItemCount();
        }

        public int type(int position) {
            return adapter.getItemViewType(position);
        }

        public ViewHolder create(ViewGroup parent, int type) {
            return new Carrier(adapter.createViewHolder(parent, type));
        }

        @SuppressWarnings("unchecked")
        public void bind(ViewHolder holder, int position) {
            adapter.bindViewHolder(((Carrier) holder).inner, position);
        }

        public void observe(Runnable onChange) {
            adapter.registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    onChange.run();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onChange.run();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChange.run();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChange.run();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onChange.run();
                }
            });
        }
    }

    private static final class Carrier extends ViewHolder {
        final android.support.v7.widget.RecyclerView.ViewHolder inner;

        Carrier(android.support.v7.widget.RecyclerView.ViewHolder inner) {
            super(inner.itemView);
            this.inner = inner;
        }
    }

    private static final class Footer extends ViewHolder {
        Footer(View view) {
            super(view);
        }
    }

    /** The app's items followed by the footer view, when one is set and loading more is on. */
    private final class WrapAdapter extends Adapter<ViewHolder> {
        private final Items items;

        WrapAdapter(Items items) {
            this.items = items;
            items.observe(this::notifyDataSetChanged);
        }

        private boolean hasFooter() {
            // Without a setFootView call there is no footer row at all, unlike the library, which
            // adds its own loading footer by default.
            return footView != null && loadingMoreEnabled;
        }

        @Override
        public int getItemCount() {
            return items.count() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < items.count() ? items.type(position) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                if (footView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                return new Footer(footView);
            }
            return items.create(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof Footer)) {
                items.bind(holder, position);
            }
        }
    }
}
