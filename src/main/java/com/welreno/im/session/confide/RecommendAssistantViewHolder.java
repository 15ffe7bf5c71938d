/*
 * Shows a contact card for an assistant, a user or a counselor, with an avatar, a heading, the
 * name and a type label. bindContentView copies the attachment's fields into holder fields and
 * fills the views; onItemClick later reads targetUserId from those fields to start a consult
 * session with that contact, so a tap uses the last bound card.
 */
package com.welreno.im.session.confide;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.ydl_image.glide2.GlideUtils;
import com.obtenia.ydlcommon.base.BaseApp;
import com.welreno.im.R;
import com.welreno.im.helper.ExpertConsultHelper;
import com.welreno.im.session.extension.CustomAttachmentRecommendAssistant;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class RecommendAssistantViewHolder extends MessageViewHolderBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendAssistantViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private TextView contentView, headingView, typeView;
    private ImageView headImage;
    private String displayName;
    /**
     * Set in bindContentView from the attachment and passed to startConsultSession on click.
     */
    private String targetUserId;
    private String userType;
    private String title;
    private String img;



    private String placeholderTextA = "ta会协助你解决咨询相关的问题";
    private String placeholderTextB = "ta需要你协助解决咨询相关的问题";

    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_recommend;
    }

    @Override
    public void inflateContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13345, new Class[0], void.class).isSupported) {
            return;
        }
        headImage = (ImageView) view.findViewById(R.id.recommend_head);
        headingView = (TextView) view.findViewById(R.id.recommend_title);
        contentView = (TextView) view.findViewById(R.id.recommend_content);
        typeView = (TextView) view.findViewById(R.id.recommend_type);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13346, new Class[0], void.class).isSupported) {
            return;
        }
        // The cast is unchecked, so the attachment must be a CustomAttachmentRecommendAssistant or
        // this throws ClassCastException.
        CustomAttachmentRecommendAssistant attachment = (CustomAttachmentRecommendAssistant) message.getAttachment();

        targetUserId = attachment.getTouid();
        img = attachment.getImg();
        displayName = attachment.getName();
        userType = attachment.getUser_type();
        title = attachment.getTitle();

        /**
         * 加载头像
         */
        GlideUtils.with(BaseApp.Companion.getApp()).load(img).into(headImage);

        // A switch on a null String throws NullPointerException, so a null userType skips the
        // labels entirely.
        if (userType != null) {
            // A value other than "1", "2" or "3" matches no case and leaves the heading, content
            // and type views as they were.
            switch (userType) {

                // 1：助理，2：用户，3：咨询师

                case "1":
                    headingView.setText("这是我的助理名片");
                    contentView.setText(displayName);
                    typeView.setText("助理名片");
                    break;
                case "2":
                    headingView.setText("这是我的客户名片");
                    contentView.setText(displayName);
                    typeView.setText("用户名片");
                    break;
                case "3":
                    headingView.setText("这是我的咨询师名片");
                    contentView.setText(displayName);
                    typeView.setText("咨询师名片");
                    break;
            }
        }

    }

    @Override
    public void onItemClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13347, new Class[0], void.class).isSupported) {
            return;
        }
        // Context must be an AppCompatActivity for the cast. A NumberFormatException from the call
        // is caught and printed, so a bad value does not crash the tap; other exceptions still
        // propagate.
        try {
            ExpertConsultHelper.startConsultSession((AppCompatActivity) context, targetUserId,0, 0, null,0,false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
