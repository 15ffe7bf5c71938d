package com.welreno.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welreno.im.R;

/** The line above a chat reminding the user to keep private data private. */
public class ChatPrivateTips extends TextView {
    public ChatPrivateTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.im_chat_private_tips);
    }
}
