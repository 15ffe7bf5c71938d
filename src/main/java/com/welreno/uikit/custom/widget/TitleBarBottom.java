package com.welreno.uikit.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreno.im.R;

/**
 * The chat's title bar: back, the title (with an icon after it, e.g. the earpiece mode), and below
 * it a small status line (e.g. "在线") with its own colour and mark; buttons are added on the right.
 */
public class TitleBarBottom extends RelativeLayout {
    private final TextView title;
    private final TextView minTitle;

    public TitleBarBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.im_title_bar_bottom, this);
        title = findViewById(R.id.title_bar_title);
        minTitle = findViewById(R.id.title_bar_min_title);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
    }

    /** The row of buttons is added on the right; its last button (the menu) is title_bar_more. */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        if (child.getId() == R.id.title_bar_options && ((ViewGroup) child).getChildCount() > 0) {
            ViewGroup row = (ViewGroup) child;
            row.getChildAt(row.getChildCount() - 1).setId(R.id.title_bar_more);
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleRightDraw(Drawable drawable) {
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        title.setCompoundDrawables(null, null, drawable, null);
    }

    public void setmMinTitleVisiable(int visibility) {
        minTitle.setVisibility(visibility);
    }

    public void setMinTitleText(String text) {
        minTitle.setText(text);
        minTitle.setVisibility(VISIBLE);
    }

    public void setMinTitleColor(int color) {
        minTitle.setTextColor(color);
    }

    public void setMinTitleDrawable(Drawable drawable) {
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        minTitle.setCompoundDrawables(drawable, null, null, null);
    }
}
