/*
 * Two-tab switcher view. The constructor inflates platform_top_select_layout into this
 * LinearLayout, looks up its child views and selects the left tab. setSelectIndex paints the
 * chosen tab with the selected background and text colour and the other tab with the normal ones,
 * reading four background fields and two colour fields. The setters change those fields for later
 * repaints only. Clicks on either tab text repaint the tabs and report index 0 or 1 to a
 * TabSelectListener, while a click on the left top layout reports a return click. Separate setters
 * show, hide or style the right icon area, left icon, divider line, frame and top backgrounds.
 */
package com.obtenia.ydlcommon.view.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.ydlcommon.R;

/**
 * @Description 顶部Tab布局，当出现两个选项卡切换的地方都可以用该布局
 */
public class TopTabSelectLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Static, so every instance shares it; methods that open with a PatchProxy.proxy check pass it
     * in and stop there when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;

    /**
     * Drawable id used for the left tab while it is selected; this and the next three background
     * fields get their green and white round defaults in initView.
     */
    private int leftSelectedBgId;//选中的选项卡背景

    private int rightSelectedBgId;

    private int leftNormalBgSourceId;//没选中的选项卡背景

    private int rightNormalBgId;

    /**
     * Holds a colour resource id, not a colour value; setSelectIndex resolves it with
     * ContextCompat.getColor each time it paints.
     */
    private int pressedTextColor;//选中后的字体颜色

    private int normalTextColor;

    private LinearLayout titleBgLayout;
    private RelativeLayout topLayout;

    private RelativeLayout leftTopLayout;
    private ImageView leftIcon;
    private TextView leftTv;

    private RelativeLayout rightTopLayout;
    private TextView rightTv;
    private ImageView rightIcon;

    private View lineView;

    /**
     * Kept from initView for the colour lookups in setSelectIndex and setBackgroundByColorId.
     */
    private Context context;

    /**
     * Both constructors run the same initView, so a view built in code or from XML starts with the
     * left tab selected.
     */
    public TopTabSelectLayout(Context context) {
        super(context);
        initView(context);
    }

    public TopTabSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10016, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // With attachToRoot true, the inflated views become children of this view and rootView is
        // this view itself; each findViewById below needs the layout to define that id.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.platform_top_select_layout, this, true);
        titleBgLayout = rootView.findViewById(R.id.title_bg_layout);
        topLayout = rootView.findViewById(R.id.top_layout_rl);

        leftIcon = rootView.findViewById(R.id.iv_left);
        leftTopLayout = rootView.findViewById(R.id.rl_left_top);
        leftTv = rootView.findViewById(R.id.top_left_tv);
        rightTv = rootView.findViewById(R.id.top_right_tv);
        rightTopLayout = rootView.findViewById(R.id.rl_right_top);
        rightIcon = rootView.findViewById(R.id.iv_right);

        lineView = rootView.findViewById(R.id.line_view);

        // Only these three views use this class as their click listener; the right top layout gets
        // its listener from setOnClickRightListener.
        leftTopLayout.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        // These defaults must be set before the setSelectIndex(0) call below, which reads them.
        leftSelectedBgId = R.drawable.platform_round_left_green;
        rightSelectedBgId = R.drawable.platform_round_right_green;
        leftNormalBgSourceId = R.drawable.platform_round_left_white;
        rightNormalBgId = R.drawable.platform_round_right_white;
        pressedTextColor = R.color.platform_white;
        normalTextColor = R.color.platform_main_theme;

        setSelectIndex(0);
    }

    /**
     * 选中给定下标对应的选项卡
     * @param index 下标,当前支持两个
     */
    public void setSelectIndex(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 10028, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only 0 selects the left tab; any other value, for example 1, 2 or -1, selects the right
        // one.
        if (index == 0) {
            leftTv.setTextColor(ContextCompat.getColor(context, pressedTextColor));
            leftTv.setBackgroundResource(leftSelectedBgId);

            rightTv.setTextColor(ContextCompat.getColor(context, normalTextColor));
            rightTv.setBackgroundResource(rightNormalBgId);

        } else {
            leftTv.setTextColor(ContextCompat.getColor(context, normalTextColor));
            leftTv.setBackgroundResource(leftNormalBgSourceId);

            rightTv.setTextColor(ContextCompat.getColor(context, pressedTextColor));
            rightTv.setBackgroundResource(rightSelectedBgId);
        }
    }

    /**
     * Stores the ids only; the new backgrounds appear at the next setSelectIndex, whether from
     * code or from a tab click.
     */
    public void setSelectedBgIds(int leftSelectedBgId, int rightSelectedBgId) {
        this.leftSelectedBgId = leftSelectedBgId;
        this.rightSelectedBgId = rightSelectedBgId;
    }

    public void setNormalTextColor(int normalTextColor) {
        // Zero or below is ignored and the previous colour id stays; like the backgrounds, a new
        // colour shows only at the next setSelectIndex.
        if (normalTextColor > 0) {
            this.normalTextColor = normalTextColor;
        }
    }

    public void setPressedTextColor(int pressedTextColor) {
        if (pressedTextColor > 0) {
            this.pressedTextColor = pressedTextColor;
        }
    }

    /**
     * 设置该布局的背景颜色
     * @param colorId 颜色Id
     */
    public void setBackgroundByColorId(int colorId) {
        if (PatchProxy.proxy(new Object[]{colorId}, this, changeQuickRedirect, false, 10022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Non-positive ids are ignored and leave topLayout's background as it was.
        if (colorId > 0) {
            topLayout.setBackgroundColor(ContextCompat.getColor(context, colorId));
        }
    }

    /**
     * 设置标题栏整个框的背景色
     * @param bgId 背景Id
     */
    public void setTitleFrameBackground(int bgId) {
        if (PatchProxy.proxy(new Object[]{bgId}, this, changeQuickRedirect, false, 10027, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zero or a negative id falls back to the default frame drawable instead of keeping the
        // old background.
        if (bgId > 0) {
            titleBgLayout.setBackgroundResource(bgId);
        } else {
            titleBgLayout.setBackgroundResource(R.drawable.platform_round_corner_white_bg_red_line);
        }
    }

    /**
     * 设置左Tab文字和右Tab文字
     * @param leftText  左Tab文字
     * @param rightText 右Tab文字
     */
    public void setTabText(String leftText, String rightText) {
        if (PatchProxy.proxy(new Object[]{leftText, rightText}, this, changeQuickRedirect, false, 10025, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty strings both become an empty label.
        leftTv.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
        rightTv.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
    }

    public void setRightTvText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10018, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextUtils.isEmpty(str);
        // Only the visibility of the right top layout depends on str: null or empty hides it, and
        // any other string shows it.
        rightTopLayout.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    public void setRightTvTextColor(int colorId) {
        if (PatchProxy.proxy(new Object[]{colorId}, this, changeQuickRedirect, false, 10019, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A positive colorId shows the right top layout, and any other value hides it.
        if (colorId > 0) {
            rightTopLayout.setVisibility(VISIBLE);
        } else {
            rightTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧图标，id无效时隐藏右侧布局
     */
    public void setRightIvSource(int drawableId) {
        if (PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 10020, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A valid id also makes the layout visible again, so a later positive id undoes an earlier
        // hide.
        if (drawableId > 0) {
            rightIcon.setImageResource(drawableId);
            rightTopLayout.setVisibility(View.VISIBLE);
        } else {
            rightTopLayout.setVisibility(View.GONE);
        }
    }


    public void setLeftIvIcon(int idRes) {
        if (PatchProxy.proxy(new Object[]{idRes}, this, changeQuickRedirect, false, 10023, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Non-positive ids leave the current icon in place, and the icon's visibility is not
        // touched.
        if (idRes > 0) {
            leftIcon.setImageResource(idRes);
        }
    }

    /**
     * 隐藏左Icon右字体布局
     */
    public void hideLeftTopLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A gone view receives no clicks, so onReturnClickListener can no longer fire from this
        // layout.
        leftTopLayout.setVisibility(View.GONE);
    }

    public void setLineViewVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 10026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        lineView.setVisibility(visible);
    }

    /**
     * Stores the id only; it applies at the next setSelectIndex that leaves the left tab
     * unselected.
     */
    public void setLeftNormalBgSourceId(int leftNormalBgSourceId) {
        this.leftNormalBgSourceId = leftNormalBgSourceId;
    }

    /**
     * Writes rightNormalBgId, which is used at the next setSelectIndex that selects the left tab.
     */
    public void setRightNormalBgSourceId(int rightNormalBgSourceId) {
        this.rightNormalBgId = rightNormalBgSourceId;
    }

    /**
     * Argument order is normal left, normal right, selected left, selected right, which differs
     * from the order of the assignments below.
     */
    public void setBgSourceIds(int leftNormalBgSourceId, int rightNormalBgId, int leftSelectedBgId, int rightSelectedBgId) {
        this.leftSelectedBgId = leftSelectedBgId;
        this.rightSelectedBgId = rightSelectedBgId;
        this.leftNormalBgSourceId = leftNormalBgSourceId;
        this.rightNormalBgId = rightNormalBgId;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10017, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // ClickTracker sees the click before any selection change or listener callback.
        ClickTracker.onClick(v);
        // The tab is repainted before the listener is told, so the view already shows the new
        // selection when selectTabClickListener runs.
        if (v.getId() == R.id.top_left_tv) {
            setSelectIndex(0);
            if (selectTabListener != null) {
                selectTabListener.selectTabClickListener(0);
            }

        } else if (v.getId() == R.id.top_right_tv) {
            setSelectIndex(1);
            if (selectTabListener != null) {
                selectTabListener.selectTabClickListener(1);
            }

        } else if (v.getId() == R.id.rl_left_top) {
            // This branch only reports a return click and leaves the selection unchanged.
            if (selectTabListener != null) {
                selectTabListener.onReturnClickListener();
            }
        }
    }

    /**
     * Public and nullable; while it is null, tab clicks still repaint but nothing is reported.
     */
    public TabSelectListener selectTabListener;

    /**
     * Replaces any earlier listener; passing null stops all callbacks from onClick.
     */
    public void setOnSelectTabClickListener(TabSelectListener tabSelectListener) {
        this.selectTabListener = tabSelectListener;
    }

    public void setOnClickRightListener(final View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10021, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call installs a new wrapper that replaces the previous one. The wrapper logs to
        // ClickTracker first and then forwards to listener, and does nothing more if listener is
        // null.
        rightTopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10029, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Callbacks from onClick: selectTabClickListener receives 0 for the left tab or 1 for the
     * right tab, and onReturnClickListener fires for the left top layout.
     */
    public interface TabSelectListener {
        void selectTabClickListener(int index);

        void onReturnClickListener();
    }
}
