/*
 * Footer used with a LoadMoreContainer: as a LoadMoreUIHandler, it receives the container's
 * callbacks and switches one text line between loading, finished, empty and blank states. The
 * constructor inflates the layout, finds the text and progress views and loads default colors,
 * then starts out INVISIBLE. The setters only store text and colors; nothing is redrawn until the
 * next callback. A change made mid-load therefore shows at the next state switch.
 */
package com.jalvitra.welreno.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvitra.welreno.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * loadmore 容器 loadmore:view
 *
 */
public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    /**
     * When PatchProxy accepts it for a method's key, that method's body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoadMoreFooterView(Context context) {
        super(context);
        // Must finish before any callback arrives, because every callback writes to tv_content,
        // which is found here.
        setupViews();
    }

    ProgressBar circle_progress;
    TextView tv_content;
    /**
     * These defaults are used by onLoading and onLoadFinish until a setter replaces them.
     */
    String loadingText = "正在加载...";
    String finishText = "没有更多了";
    /**
     * Has no default. Unless setEmptyText is called, an empty finished load passes null to
     * setText, which TextView shows as blank.
     */
    String emptyText;
    /**
     * These hold resolved color ints, not resource ids. setupViews fills them, and a setter called
     * afterwards overrides them.
     */
    int loadingcolor;
    int finishColor;
    int emptyColor;

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public void setLoadingcolor(int loadingcolor) {
        this.loadingcolor = loadingcolor;
    }

    public void setFinishColor(int finishColor) {
        this.finishColor = finishColor;
    }

    private void setupViews() {
       if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3943, new Class[0], Void.TYPE)){
           PatchProxy.accessDispatch(new Object[0],this, changeQuickRedirect, false, 3943,  new Class[0], Void.TYPE);
       }else {
           // Inflating with this as the root attaches the layout as children, which the
           // findViewById calls below rely on.
           LayoutInflater.from(getContext()).inflate(R.layout.ui_load_more_footer, this);
           tv_content = (TextView) findViewById(com.jalvitra.welreno_atk4.R.id.tv_content);
           circle_progress = (ProgressBar) findViewById(com.jalvitra.welreno_atk4.R.id.circle_progress);
           // By default the finished and empty states share the hint color, while loading uses the
           // normal text color.
           loadingcolor = getContext().getResources().getColor(R.color.default_text_color);
           finishColor = getContext().getResources().getColor(R.color.default_text_color_hint);
           emptyColor = getContext().getResources().getColor(R.color.default_text_color_hint);
           // INVISIBLE keeps the footer's space in the layout until the first callback makes it
           // visible.
           setVisibility(View.INVISIBLE);
       }
    }

    /**
     * 正在加载
     *
     * @param container loadmore:ptr
     */
    @Override
    public void onLoading(LoadMoreContainer container) {
        if(PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, 3944, new Class[]{LoadMoreContainer.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{container},this, changeQuickRedirect, false, 3944,  new Class[]{LoadMoreContainer.class}, Void.TYPE);
        }else {
            // Shown on every load with the text and color that are current at this moment.
            setVisibility(View.VISIBLE);
            tv_content.setText(loadingText);
            tv_content.setTextColor(loadingcolor);
        }
    }

    /**
     * 正在加载完成
     *
     * @param container loadmore:ptr
     * @param empty     数据为空
     * @param hasMore   还有更多
     */
    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // For the redirect, the two booleans are boxed as Byte values 1 or 0, while the class
        // array still declares them as boolean.
        if(PatchProxy.isSupport(new Object[]{container,new Byte(empty ? (byte) 1 : (byte) 0),new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3945, new Class[]{LoadMoreContainer.class,boolean.class,boolean.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{container,new Byte(empty ? (byte) 1 : (byte) 0),new Byte(hasMore ? (byte) 1 : (byte) 0)},this, changeQuickRedirect, false, 3945,  new Class[]{LoadMoreContainer.class,boolean.class,boolean.class}, Void.TYPE);
        }else {
            // If hasMore is true, the footer is hidden whatever empty is. If hasMore is false and
            // empty is true, emptyText is shown in emptyColor. Otherwise finishText is shown in
            // finishColor. For example, with empty false and hasMore false, the footer shows 没有更多了
            // in the hint color.
            if (!hasMore) {
                setVisibility(View.VISIBLE);
                if (empty) {
                    tv_content.setTextColor(emptyColor);
                    tv_content.setText(emptyText);
                } else {
                    tv_content.setTextColor(finishColor);
                    tv_content.setText(finishText);
                }
            } else {
                // INVISIBLE rather than GONE keeps the footer's height reserved, and the old text
                // stays until the next callback overwrites it.
                setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 等待加载更多
     *
     * @param container loadmore:ptr
     */
    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        if(PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, 3946, new Class[]{LoadMoreContainer.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{container},this, changeQuickRedirect, false, 3946,  new Class[]{LoadMoreContainer.class}, Void.TYPE);
        }else {
            // Only the text is cleared; the color from the previous state stays on tv_content.
            setVisibility(View.VISIBLE);
            tv_content.setText("");
        }
    }


}
