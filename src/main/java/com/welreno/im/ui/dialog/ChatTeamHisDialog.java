/*
 * Shows a dialog at the top-right of the window with a transparent background and no title. Back
 * presses and outside taps cannot close it. Tapping the tip image is the only way out: it first
 * calls setChatTeamHisShowed on the IM service facade, then dismisses. show() does nothing when
 * the context is null or is an Activity that is finishing.
 */
package com.welreno.im.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.welreno.im.ImNavigator;
import com.welreno.im.R;

/**
 * 【IM功能】  群聊历史消息提示
 */

public class ChatTeamHisDialog extends Dialog {
    private Context context;

    public ChatTeamHisDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private ImageView imgTip;

    /**
     * The window calls are made after setContentView, so the gravity and background apply to the
     * window that holds the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.im_dialog_chatteam_his);
        imgTip = (ImageView) findViewById(R.id.img_tip);
        imgTip.setOnClickListener(this::onTipClick);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        getWindow().setBackgroundDrawableResource(com.welreno.im.R.color.im_transparent);
    }

    private void onTipClick(View view) {
        ImNavigator.ImServiceFacade.INSTANCE.setChatTeamHisShowed();
        dismiss();
    }

    @Override
    public void show() {
        // A finishing Activity is skipped because showing a dialog on a window that is going away
        // can throw at runtime.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        super.show();
    }

}
