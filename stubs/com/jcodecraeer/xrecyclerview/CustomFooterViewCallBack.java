// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: the callback
// of a custom load-more footer, told when loading starts, ends, and whether more pages remain.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
