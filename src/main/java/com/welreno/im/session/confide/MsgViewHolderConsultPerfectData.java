/*
 * Shows a prompt about completing consult data, in one of two forms chosen by the attachment's
 * flag. inflateContentView finds the views and picks a background and icon by whether the message
 * was received or sent. bindContentView copies url, title, tips and flag from a
 * CustomAttachConsultPerfectData attachment into public fields. It then shows either the tips row
 * (flag 0) or the body card (any other flag). onItemClick reads the same fields, so it opens the
 * URL only in the body form.
 */
package com.welreno.im.session.confide;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.utils.logs.LogWriter;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachConsultPerfectData;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class MsgViewHolderConsultPerfectData extends MessageViewHolderBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero selects the tips-only form and also turns off onItemClick. bindContentView overwrites
     * this and the three string fields only when the attachment has the expected type.
     */
    public int flag;
    private ImageView img;
    private View lin_body;
    private View lin_tips;
    public String tips;
    private TextView tv_btn;
    private TextView tv_content;
    private TextView tv_look;
    private TextView tv_text;
    public String title;
    public String url;

    public MsgViewHolderConsultPerfectData(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_custom_consult_perfect_data;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.lin_body = this.view.findViewById(R.id.lin_body);
        this.img = (ImageView) this.view.findViewById(R.id.img_icon);
        this.tv_content = (TextView) this.view.findViewById(R.id.tv_content);
        this.lin_tips = this.view.findViewById(R.id.lin_tips);
        this.tv_btn = (TextView) this.view.findViewById(R.id.tv_btn);
        this.tv_look = (TextView) this.view.findViewById(R.id.tv_look);
        this.tv_text = (TextView) this.view.findViewById(R.id.tv_text);
        // Received messages get the top-right rounded background and the first icon; sent ones
        // fall through to the top-left background and the second icon.
        if (isReceivedMessage()) {
            this.lin_body.setBackgroundResource(R.drawable.im_bg_radius_topright_blue_8);
            this.img.setImageResource(R.mipmap.im_consult_perfect_data);
            return;
        }
        this.lin_body.setBackgroundResource(R.drawable.im_bg_radius_topleft_blue_8);
        this.img.setImageResource(R.mipmap.im_consult_perfect_data_2);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MsgAttachment attachment = this.message.getAttachment();
        if (attachment instanceof CustomAttachConsultPerfectData) {
            CustomAttachConsultPerfectData customAttachConsultPerfectData = (CustomAttachConsultPerfectData) attachment;
            this.url = customAttachConsultPerfectData.url;
            this.title = customAttachConsultPerfectData.title;
            this.tips = customAttachConsultPerfectData.tips;
            this.flag = customAttachConsultPerfectData.flag;
        }
        this.tv_content.setText(this.title);
        if (this.flag == 0) {
            this.lin_tips.setVisibility(View.VISIBLE);
            this.tv_look.setVisibility(View.GONE);
            this.lin_body.setVisibility(View.GONE);
            // hideHead is called only in this branch, so the body form keeps the head.
            hideHead();
            if (!TextUtils.isEmpty(this.tips)) {
                // Tips hold the text and the button label separated by "|"
                try {
                    // split takes a regex, so the bar is escaped. With tips "A|B", tv_text gets A
                    // and tv_btn gets B. With no bar, tv_text already holds the whole string when
                    // split[1] throws ArrayIndexOutOfBoundsException, which the catch prints and
                    // logs.
                    String[] split = this.tips.split("\\|");
                    this.tv_text.setText(split[0]);
                    this.tv_btn.setText(split[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogWriter.Companion.getProvider().cleanOldLogsAsync().logMessage(e.getLocalizedMessage());
                }
            }
        } else {
            this.lin_tips.setVisibility(View.GONE);
            this.tv_look.setVisibility(View.VISIBLE);
            this.lin_body.setVisibility(View.VISIBLE);
        }
        hideItemBg();
    }

    @Override
    public void onItemClick() {
        // Opens the URL only when the patch check is not supported, the flag is non-zero and the
        // URL is non-empty. In the tips form a tap does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13327, new Class[0], Void.TYPE).isSupported && this.flag != 0 && !TextUtils.isEmpty(this.url)) {
            NewH5Activity.start(this.context, new H5Params(this.url, null));
        }
    }
}
