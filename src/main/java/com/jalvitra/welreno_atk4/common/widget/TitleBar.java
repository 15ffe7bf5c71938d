/*
 * A custom title bar that inflates a fixed layout into itself. It has a left back icon and area, a
 * title, a right area holding text or an icon, a left text button and a divider line. setTitle,
 * setTitleOnly and setTitleAndRight each show or hide a set of these parts and then set the title.
 * The other setters act on one part each. Text arguments take a String or a string resource id,
 * and colour arguments take color resource ids, not raw colour values.
 */
package com.jalvitra.welreno_atk4.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.R;

public class TitleBar extends LinearLayout {

    private LayoutInflater mInflater;

    private LinearLayout mTitleView = null;
    private Context mContext;
    private ImageView iv_left;
    private RelativeLayout rl_left;
    private View mLineView;
    private TextView tv_title_content;
    private RelativeLayout rl_right;
    private TextView tv_title_right;
    private ImageView iv_title_right;
    private Resources mRes;
    private TextView tvLeft;
    private LinearLayout mTopLayout;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mRes = getResources();
        this.mContext = context;

        getViewByInflater(context);
    }

    /**
     * 初始化 view
     */
    private void getViewByInflater(Context context) {
        mInflater = LayoutInflater.from(context);
        // With this as root, the layout is attached to the TitleBar and inflate returns the
        // TitleBar itself. So mTitleView and this are the same view, and showView(mTitleView) acts
        // on the whole bar.
        mTitleView = (LinearLayout) mInflater.inflate(R.layout.titlebar_default, this);

        mTopLayout = (LinearLayout) mTitleView.findViewById(R.id.layout_top);

        iv_left = (ImageView) mTitleView.findViewById(R.id.iv_left);
        rl_left = (RelativeLayout) mTitleView.findViewById(R.id.rl_left);

        tv_title_content = (TextView) mTitleView.findViewById(R.id.tv_title_content);

        rl_right = (RelativeLayout) mTitleView.findViewById(R.id.rl_right);
        tv_title_right = (TextView) mTitleView.findViewById(R.id.tv_title_right);
        iv_title_right = (ImageView) mTitleView.findViewById(R.id.iv_title_right);

        mLineView = mTitleView.findViewById(R.id.top_line);
        // Looked up on this instead of mTitleView, which finds the same view, since both refer to
        // the bar.
        tvLeft = (TextView) findViewById(R.id.tv_title_left);
    }

    /**
     * 判断view隐藏
     *
     * @param view
     */
    private void hideView(View view) {
        // Only a VISIBLE view is changed, so a view that is INVISIBLE stays INVISIBLE instead of
        // becoming GONE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 判断view可见
     *
     * @param view
     */
    private void showView(View view) {
        // Only GONE views are made visible. A view that is INVISIBLE, for example one set so in
        // the layout, stays hidden.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 返回图标 和 标题
     *
     * @param title
     */
    public void setTitle(Object title) {
        // Shows the title and the left back icon and area, and hides the left text and the right
        // area. Any right icon or text set earlier is hidden along with the right area.
        showView(mTitleView);
        // 返回、标题
        showView(tv_title_content);
        // 返回 图标
        showView(iv_left);
        showView(rl_left);
        // 关闭按钮
        hideView(tvLeft);
        hideView(rl_right);
        setTitleContent(title);
    }

    /**
     * 设置 标题
     *
     * @param title
     */
    public void setTitleOnly(Object title) {
        // Hides the left icon, the left area and the right area. Unlike setTitle, it leaves tvLeft
        // with its current visibility.
        showView(mTitleView);
        // 返回、标题
        showView(tv_title_content);
        // 返回 图标
        hideView(iv_left);
        hideView(rl_left);
        // 关闭按钮
        hideView(rl_right);
        setTitleContent(title);
    }

    /**
     * 设置 标题 以及 右边的图标
     *
     * @param title
     */
    public void setTitleAndRight(Object title, Integer rightDrawable) {
        // Hides only the left icon and keeps rl_left and tvLeft as they are. The right area ends
        // up shown or hidden by setRightDrawable, depending on whether rightDrawable is null.
        showView(mTitleView);
        // 返回、标题
        showView(tv_title_content);
        // 返回 图标
        hideView(iv_left);
        showView(rl_right);
        setTitleContent(title);
        setRightDrawable(rightDrawable);
    }

    /**
     * 设置 分割线
     *
     * @param visibility
     */
    public void setLineViewVisibility(int visibility) {
        mLineView.setVisibility(visibility);
    }

    /**
     * 设置 标题
     *
     * @param title
     */
    public void setTitleContent(Object title) {
        // Anything that is not a String is cast to Integer and looked up as a string resource. So
        // another type, such as a StringBuilder, throws ClassCastException, and a null title fails
        // when it is unboxed.
        if (title instanceof String) {
            tv_title_content.setText((String) title);
        } else {
            tv_title_content.setText(mRes.getString((Integer) title));
        }
    }

    /**
     * 设置 右边 标题
     *
     * @param rightTitle
     */
    public void setRightContent(Object rightTitle) {
        // Both right views are shown first and hidden again for null, so passing null removes the
        // right text. Hiding rl_right then also hides anything else inside that area.
        showView(tv_title_right);
        showView(rl_right);
        if (rightTitle == null) {
            hideView(rl_right);
            hideView(tv_title_right);
            return;
        }
        if (rightTitle instanceof String) {
            tv_title_right.setText((String) rightTitle);
        } else {
            tv_title_right.setText(mRes.getString((Integer) rightTitle));
        }
    }

    /**
     * 设置 右边 图标
     *
     * @param rightDrawable
     */
    public void setRightDrawable(Integer rightDrawable) {
        showView(rl_right);
        showView(iv_title_right);
        // Null removes the right icon and hides the right area, as in setRightContent. A non-null
        // id is used as given, with no check that it is positive.
        if (rightDrawable == null) {
            hideView(iv_title_right);
            hideView(rl_right);
            return;
        }
        iv_title_right.setImageResource(rightDrawable);
    }

    /**
     * 设置 返回图标
     *
     * @param leftDrawable
     */
    public void setLeftDrawable(Integer leftDrawable) {
        // 左边的图标
        showView(iv_left);

        if (leftDrawable == null) {
            hideView(iv_left);
            return;
        }

        // Only an id above 0 sets the image and shows rl_left. An id of 0 or below hides rl_left
        // while iv_left is still marked visible inside it.
        if (leftDrawable instanceof Integer) {
            if (leftDrawable > 0) {
                iv_left.setImageResource(leftDrawable);
                rl_left.setVisibility(VISIBLE);
            } else {
                rl_left.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置 返回图标点击事件
     *
     * @param l
     */
    public void setLeftBtnListener(OnClickListener l) {
        rl_left.setOnClickListener(l);
    }

    /**
     * 设置 右边图标点击事件
     *
     * @param l
     */
    public void setRightBtnListener(OnClickListener l) {
        rl_right.setOnClickListener(l);
    }

    /**
     * 获取右边的textView
     *
     * @return
     */
    public TextView getRightTextView() {
        return tv_title_right;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置背景颜色
     *
     * @param resId
     */
    public void setBackground(int resId) {

        // Takes a color resource id, resolved with ContextCompat.getColor, and colours mTopLayout
        // rather than the TitleBar itself. Ids of 0 or below are ignored, so a raw colour such as
        // 0xFFFFFFFF (which is -1) does nothing.
        if (resId > 0) {
            mTopLayout.setBackgroundColor(ContextCompat.getColor(mContext, resId));
        }
    }

    @Override
    public void setBackgroundColor(int resId) {
        setBackground(resId);
    }

    /**
     * 设置右边文字颜色
     *
     * @param resId
     */
    public void setRightTextColor(int resId) {

        // Same rule as setBackground: a color resource id above 0 is resolved with ContextCompat,
        // and any other value leaves the text colour unchanged.
        if (resId > 0) {
            tv_title_right.setTextColor(ContextCompat.getColor(mContext, resId));
        }
    }

    /**
     * titlebar上的关闭按钮点击
     *
     * @param listener
     */
    public void setLeftTextListener(OnClickListener listener) {
        // tvLeft is hidden by setTitle, and none of the methods here shows it again.
        tvLeft.setOnClickListener(listener);
    }
}
