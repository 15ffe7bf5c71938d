/*
 * Fills a message-list row with an ImMessage's title, content and creation time. setData picks the
 * styling from the read flag. An is_read of 2 gets grey text and no drawable. Any other value gets
 * darker text and a red dot drawable at the title's end.
 */
package com.welreno.im.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.im.bean.ImMessage;

public class MsgListItemView extends LinearLayout {
    /**
     * Inflates the row layout into this view and caches the three text views that setData writes
     * to on each bind.
     */
    public MsgListItemView(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        inflate(context, R.layout.im_ui_msg_list_item, this);
        contentView = ((TextView) findViewById(R.id.tv_content));
        timeView = ((TextView) findViewById(R.id.tv_time));
        titleView = ((TextView) findViewById(R.id.title));
    }

    private int viewType = 0;

    public void setData(ImMessage item) {
        // Each branch sets the dot and both colours, so a reused row never keeps the last
        // message's look. For example, is_read 2 clears the dot, while 0 or 1 shows it.
        if (item.is_read == 2) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setTextColor(getResources().getColor(R.color.platform_color_878787));
            contentView.setTextColor(getResources().getColor(R.color.platform_color_999999));
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_red_dot, 0);
            titleView.setTextColor(getResources().getColor(R.color.platform_color_242424));
            contentView.setTextColor(getResources().getColor(R.color.platform_color_666666));
        }
        contentView.setText(item.content);
        timeView.setText(item.create_time);
        titleView.setText(item.type_title);

    }

    TextView contentView;
    TextView timeView,titleView;
}
