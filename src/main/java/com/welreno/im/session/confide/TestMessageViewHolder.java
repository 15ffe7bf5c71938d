/*
 * Renders a card for a test or a test result. On tap it turns the card's link into a numeric test
 * id and opens the matching page through ImNavigator. bindContentView stores the title, image,
 * url, flag and share url in fields that onItemClick later reads, so a click depends on the last
 * bind. Flag 1 marks a test and flag 2 a result. Any other flag leaves the label and text colours
 * as they were and makes taps do nothing.
 */
package com.welreno.im.session.confide;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenia.ydl_image.glide2.ImageLoader;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.R;
import com.welreno.im.service.ImNavigator;
import com.welreno.im.session.extension.CustomAttachmentTest;
import com.welreno.nimbase.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.welreno.uikit.business.session.viewholder.MessageViewHolderBase;
import com.welreno.uikit.custom.helper.ChatSessionManager;

public class TestMessageViewHolder extends MessageViewHolderBase {
    private TextView titleView;
    private ImageView imageView;
    private TextView flagView;
    private TextView checkView;

    public TestMessageViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        titleView = view.findViewById(R.id.test_title);
        imageView = view.findViewById(R.id.test_iv);
        flagView = view.findViewById(R.id.tv_flag);
        checkView = view.findViewById(R.id.check);
    }

    /**
     * Per-bind state shared with onItemClick; type holds the attachment's flag.
     */
    private String title;
    private String img;
    private String url;
    private int type;
    private String shareUrl;
    @Override
    public void bindContentView() {
        CustomAttachmentTest myAttachment = (CustomAttachmentTest)message.getAttachment();
        title = myAttachment.getTitle();
        img = myAttachment.getImg();
        url = myAttachment.getUrl();
        type = myAttachment.getFlag();
        shareUrl = myAttachment.getShare_url();
        // Type 1 labels the card as a test with black text, and type 2 labels it as a result with
        // white text.
        if(type == 1) {
            flagView.setText("测试题");
            flagView.setTextColor(Color.BLACK);
            checkView.setTextColor(Color.BLACK);
            titleView.setTextColor(Color.BLACK);
        }else if(type == 2){
            flagView.setText("测试结果");
            flagView.setTextColor(Color.WHITE);
            checkView.setTextColor(Color.WHITE);
            titleView.setTextColor(Color.WHITE);
        }
        titleView.setText(title);
        ImageLoader.with(context)
                .load(img)
                .centerCrop()
                .into(imageView);

    }

    @Override
    public int getContentResId() {
        return R.layout.im_ui_p2p_send_test;
    }

    @Override
    public void onItemClick() {
        // The trailing '?' is removed from the stored field itself, so later clicks see the
        // trimmed url; e.g. .../test/42? becomes .../test/42.
        if(url != null && url.endsWith("?")){
            url = url.substring(0,url.length()-1);
        }
        // the test id is taken from the digits of the last path segment
        if(type == 1) {
            try {
                String[] urls;
                String tempTestId;
                String testUrl = url;
                // Only tests fall back to shareUrl. A result with a null url shows an error
                // toast, and nothing opens.
                if(testUrl==null){
                    testUrl = shareUrl;
                }
                if(testUrl==null){
                    ToastUtils.showToast("参数错误");
                    return;
                }
                // split drops trailing empty strings, so a url ending in '/' still yields its last
                // real segment; e.g. a/b/42.html/ gives 42.html, which the filter below reduces to
                // 42.
                urls = testUrl.split("/");
                tempTestId = urls[urls.length - 1];
                int testID = 0;
                try {
                    tempTestId = tempTestId.replaceAll("[^0-9]*", "");
                    // A segment with no digits leaves an empty string, and a number beyond int
                    // range cannot be parsed; both throw NumberFormatException and end the click
                    // without navigating.
                    testID = Integer.parseInt(tempTestId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                ImNavigator.INSTANCE.testDetailH5(testID);
                // Set only after a test detail page is opened; result pages leave it unchanged.
                ChatSessionManager.testDetailOpened=true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(type == 2){
            try {
                if(url==null){
                    ToastUtils.showToast("参数错误");
                    return;
                }
                String[] urls = url.split("/");
                String tempTestId = urls[urls.length - 1];
                int testID = 0;
                try {
                    tempTestId = tempTestId.replaceAll("[^0-9]*", "");
                    testID = Integer.parseInt(tempTestId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                ImNavigator.INSTANCE.testResultH5(testID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
