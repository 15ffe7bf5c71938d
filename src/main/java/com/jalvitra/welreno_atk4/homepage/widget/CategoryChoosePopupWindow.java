package com.jalvitra.welreno_atk4.homepage.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.bean.CategorieBean;
import com.jalvitra.welreno_atk4.common.widget.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down under the test list's title: the test categories in a grid, the current one
 * highlighted. Choosing one closes the popup and hands its tab and name to the listener;
 * the listener also hears when the popup closes.
 */
public class CategoryChoosePopupWindow extends BasePopupWindow {

    public interface OnChooseItemClickListener {
        void onChooseItemClickListener(String tab, String title);

        void onPopupClose();
    }

    private static final int COLUMNS = 3;

    private final OnChooseItemClickListener listener;
    private final GridLayout grid;
    private final List<CategorieBean> list = new ArrayList<>();
    private String selectedTab;

    public CategoryChoosePopupWindow(Activity context, OnChooseItemClickListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int pad = dp(12);
        grid.setPadding(pad, pad, pad, pad);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View shade = new View(context);
        shade.setBackgroundColor(Color.parseColor("#66000000"));
        shade.setOnClickListener(v -> dismiss());
        root.addView(shade, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mView = root;
        popupWindow.setContentView(root);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        initPopupwindow();
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setList(List<CategorieBean> categories) {
        list.clear();
        if (categories != null) {
            list.addAll(categories);
        }
        render();
    }

    public void setSelectedTab(String tab) {
        selectedTab = tab;
        render();
    }

    private void render() {
        grid.removeAllViews();
        int cellWidth = (mContext.getResources().getDisplayMetrics().widthPixels - dp(24)) / COLUMNS;
        for (final CategorieBean bean : list) {
            TextView item = new TextView(mContext);
            item.setText(bean.name);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(14);
            boolean selected = bean.tab != null && bean.tab.equals(selectedTab);
            item.setTextColor(Color.parseColor(selected ? "#108EE9" : "#333333"));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cellWidth;
            lp.height = dp(40);
            item.setLayoutParams(lp);
            item.setOnClickListener(v -> {
                selectedTab = bean.tab;
                render();
                dismiss();
                if (listener != null) {
                    listener.onChooseItemClickListener(bean.tab, bean.name);
                }
            });
            grid.addView(item);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener.onPopupClose();
        }
    }
}
