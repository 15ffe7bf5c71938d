/*
 * Shows the detail of one red packet from values passed in its launch Intent. onCreate binds the
 * views, copies the extras into fields and calls init. init loads the sender's avatar and then
 * fills a different set of views for status 2, 3 or 4. Tapping receive_view opens a bonus page in
 * NewH5Activity, and in status 4 a link inside receive_mind opens AccountHistoryActivity. Each
 * method checks PatchProxy for a registered patch before running its own body.
 */
package com.jalvitra.welreno.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chengxuanzhang.lib.base.BaseActivity;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.common.tool.ImageLoaderUtils;
import com.jalvitra.welreno.h5.H5Params;
import com.jalvitra.welreno.h5.NewH5Activity;
import com.jalvitra.welreno.me.activity.AccountHistoryActivity;
import com.jalvitra.welreno.view.CircleImageView;
import com.jalvitra.welreno.view.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReceiveRedPacketActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(com.jalvitra.welreno_atk4.R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.receive_head)
    CircleImageView receive_head;
    @BindView(R.id.receive_name)
    TextView receive_name;
    @BindView(R.id.receive_name_)
    TextView receive_name_;
    @BindView(R.id.receive_mind)
    TextView receive_mind;
    @BindView(R.id.receive_unreceived)
    TextView receive_unreceived;
    @BindView(R.id.receive_money)
    TextView receive_money;
    @BindView(R.id.receive_divide)
    TextView receive_divide;
    @BindView(R.id.expert_header)
    CircleImageView expert_header;
    @BindView(R.id.expert_name)
    TextView expert_name;
    @BindView(R.id.expert_time)
    TextView expert_time;
    @BindView(R.id.expert_money)
    TextView expert_money;
    @BindView(R.id.receive_received)
    RelativeLayout receive_received;
    @BindView(R.id.receive_view)
    TextView receive_view;
    @BindView(R.id.receive_introduce)
    TextView receive_introduce;
    /**
     * Read from the status extra and 0 when that extra is absent; init changes the layout only for
     * 2, 3 and 4.
     */
    int status;
    /**
     * Each string field holds the extra of the same name. An absent extra leaves null, which
     * string concatenation shows as the text null, for example in the amount lines.
     */
    String money;
    String name;
    String headUrl;
    String expertUrl;
    String expertName;
    String expertTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2785, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2785, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_receive_redpacket);
            ButterKnife.bind(this);
            // The extras are copied after ButterKnife.bind and before init, because init reads
            // these fields.
            status = getIntent().getIntExtra("status", 0);
            money = getIntent().getStringExtra("money");
            name = getIntent().getStringExtra("name");
            headUrl = getIntent().getStringExtra("headUrl");
            expertUrl = getIntent().getStringExtra("expertUrl");
            expertName = getIntent().getStringExtra("expertName");
            expertTime = getIntent().getStringExtra("expertTime");
            init();
        }
    }

    void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2786, new Class[0], Void.TYPE);
        } else {
            // The avatar and the title-bar divider colour are set for every status, including
            // statuses that the switch ignores.
            Glide.with(mContext).load(headUrl).into(receive_head);
            title_bar.setDivideBg(0xffD3574C);
            switch (status) {
                // Status 2 reveals the introduction and the waiting message that includes the
                // amount.
                case 2:
                    receive_name.setText(name + " 的红包");
                    receive_introduce.setVisibility(View.VISIBLE);
                    receive_unreceived.setVisibility(View.VISIBLE);
                    receive_unreceived.setText("红包金额" + money + "元，等待对方领取");
                    break;
                // Status 3 reveals the receive_received block and fills the expert_ views from
                // expertUrl, expertName and expertTime, along with the same amount.
                case 3:
                    receive_name.setText(name + " 的红包");
                    receive_received.setVisibility(View.VISIBLE);
                    receive_money.setText("一个红包金额" + money + "元");
                    ImageLoaderUtils.loadImage(expertUrl, expert_header);
                    expert_name.setText(expertName);
                    expert_time.setText(expertTime);
                    expert_money.setText(money + "元");
                    break;
                // Status 4 replaces the name line with a timeout notice, shows the amount in
                // receive_name_, and turns part of receive_mind into a link.
                case 4:
                    receive_name.setText("已超时（过期）");
                    receive_name_.setVisibility(View.VISIBLE);
                    receive_name_.setText("金额" + money);
                    String baseMind = "已退回账户余额，查看余额";
                    String change = "查看余额";
                    SpannableStringBuilder builder = new SpannableStringBuilder(baseMind);
                    // indexOf finds the first full 查看余额. It starts at index 8, after the
                    // seven-character phrase and the comma, so both spans cover 8 to 12. The
                    // shorter 余额 at index 5 does not match.
                    int index = baseMind.indexOf(change);
                    ClickableSpan click = new ClickableSpan() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View widget) {
                            if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 2784, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, 2784, new Class[]{View.class}, Void.TYPE);
                            } else {
                                startActivity(new Intent(mContext, AccountHistoryActivity.class));
                            }
                        }
                    };
                    ForegroundColorSpan span = new ForegroundColorSpan(0xff62728B);
                    // Both spans share one range. SPAN_EXCLUSIVE_INCLUSIVE would stretch them over
                    // text appended at the end, but the builder is not changed after this.
                    builder.setSpan(click, index, index + change.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(span, index, index + change.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    receive_mind.setText(builder);
                    // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without
                    // it the text is coloured but the click never fires.
                    receive_mind.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
            }
        }
    }

    /**
     * Wired up by ReceiveRedPacketActivity_ViewBinding through a debouncing listener. Only
     * receive_view is handled, and it opens the bonus page with a null title.
     */
    @OnClick(R.id.receive_view)
    void click(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2787, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2787, new Class[]{View.class}, Void.TYPE);
        } else {
            switch (v.getId()) {
                case R.id.receive_view:
                    H5Params params = new H5Params("https://h2.redpacket-app.example/consult/bonus", null);
                    NewH5Activity.start(mContext, params);
                    break;
            }
        }
    }
}
