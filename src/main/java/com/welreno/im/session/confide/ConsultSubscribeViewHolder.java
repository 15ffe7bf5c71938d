/*
 * Renders a consultation-subscription card in a chat list and opens its link in an in-app web page
 * when tapped. inflateContentView looks up the card views once and picks the bubble shape by
 * direction. bindContentView copies the attachment's values into public fields and fills the views
 * from them. onItemClick reads the url field that the last bind stored, so a bind must come before
 * a click.
 */
package com.welreno.im.session.confide;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachConsultSubScript;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;

public class ConsultSubscribeViewHolder extends MessageViewHolderBase {
    private TextView titleView;
    private TextView contentView;
    private TextView dateView;
    private TextView timeView;
    private TextView typeView;
    private ImageView iconView;
    private TextView packageView;
    private View rootView;
    public ConsultSubscribeViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    /**
     * Public copies of the attachment values, refreshed on each bind; onItemClick relies on url.
     */
    public String title;
    public String productName;
    public String consultDate;
    public String consultTime;
    public String consultType;
    public String url;
    public int flag;
    public byte packageFlag;
    @Override
    public void inflateContentView() {
        rootView=view.findViewById(R.id.lin_root);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        dateView = view.findViewById(R.id.tv_date);
        timeView = view.findViewById(R.id.tv_time_long);
        typeView = view.findViewById(R.id.tv_type);
        iconView = view.findViewById(R.id.img_icon);
        packageView = view.findViewById(R.id.tv_package);
        // Received cards hide the right avatar and use a background whose top-left corner is not
        // rounded; sent cards mirror this on the other side.
        if (isReceivedMessage()){
            setAvatarRightInVisibity();
            rootView.setBackgroundResource(R.drawable.im_bg_radius_no_topleft_white_8);
        }else {
            setAvatarLeftInVisibity();
            rootView.setBackgroundResource(R.drawable.im_bg_radius_no_topright_white_8);
        }
    }

    @Override
    public void bindContentView() {
        if (isReceivedMessage()){
            setAvatarRightInVisibity();
        }else {
            setAvatarLeftInVisibity();
        }
        MsgAttachment attachment = message.getAttachment();
        // Only a CustomAttachConsultSubScript attachment refreshes the fields; the view updates
        // below run in every case.
        if (attachment instanceof CustomAttachConsultSubScript) {
            CustomAttachConsultSubScript consultSubScript = (CustomAttachConsultSubScript) attachment;
            title = consultSubScript.title;
            productName = consultSubScript.productName;
            consultDate = consultSubScript.consultDate;
            consultTime = consultSubScript.consultTime;
            consultType = consultSubScript.consultType;
            url = consultSubScript.url;
            flag = consultSubScript.flag;
            packageFlag = consultSubScript.isPackage;
        }
        titleView.setText(title);
        dateView.setText(consultDate);
        timeView.setText(consultTime);
        typeView.setText(consultType);
        // A packageFlag of 2 shows the package label and prefixes the product name with two
        // ideographic spaces (U+3000) to indent it; any other value hides the label and shows the
        // name as is.
        if (packageFlag==2){
            packageView.setVisibility(View.VISIBLE);
            contentView.setText("\u3000\u3000"+productName);
        }else {
            packageView.setVisibility(View.GONE);
            contentView.setText(productName);
        }
        // flag 1 shows the icon and colours the title with im_color_00CC88; any other value hides
        // the icon and uses platform_color_242424.
        if (flag==1){
            iconView.setVisibility(View.VISIBLE);
            titleView.setTextColor(ContextCompat.getColor(context,R.color.im_color_00CC88));
        }else {
            iconView.setVisibility(View.GONE);
            titleView.setTextColor(ContextCompat.getColor(context,R.color.platform_color_242424));
        }
        hideItemBg();

    }


    @Override
    public int getContentResId() {
        return R.layout.im_ui_message_custom_consult_subscribe;
    }

    @Override
    public void onItemClick() {
        // A null or empty url makes the tap do nothing; otherwise the url goes to NewH5Activity
        // with a null second H5Params argument.
        if(TextUtils.isEmpty(url)){
            return;
        }
        NewH5Activity.start(context,new H5Params(url,null));
    }
}
