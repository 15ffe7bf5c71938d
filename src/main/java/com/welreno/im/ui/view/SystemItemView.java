/*
 * Renders one system message from its first item: a banner image with rounded top corners, the
 * item's content and the post time. Tapping the body opens that item's link. With more than one
 * item, a recycler lists all items and hides the body of the row at position 0. With a single
 * item, a title row shows the first item's content instead. openLink sends http urls to an in-app
 * H5 page. It routes "ydl" and "ydl-user" urls by host through the IM service facade. Exceptions
 * thrown while binding are caught and printed.
 */
package com.welreno.im.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.adapter.LayoutRecyclerAdapter;
import com.obtenia.ydlcommon.bean.ShareData;
import com.obtenia.ydlcommon.view.CommonViewHolder;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.welreno.common.tools.LogUtils;
import com.welreno.common.tools.ToastUtils;
import com.welreno.im.ImNavigator;
import com.welreno.im.R;
import com.welreno.im.bean.SystemMessage;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SystemItemView extends LinearLayout {
    /**
     * Inflates the item layout and caches its child views. llTitle is not looked up here; it is
     * found only when setData takes the single-item branch.
     */
    public SystemItemView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.im_ui_system_msg_item, this);
        bannerView = ((ImageView) findViewById(R.id.banner));
        contentView = (TextView) findViewById(R.id.content);
        recyclerView = ((RecyclerView) findViewById(R.id.recycler_list));
        timeView = ((TextView) findViewById(R.id.time));
        bodyLayout = (RelativeLayout) findViewById(R.id.rela_body);
        detailView = (JumpTextView) findViewById(R.id.jump_detail);
    }

    ImageView bannerView;
    TextView contentView;
    RecyclerView recyclerView;
    Context context;

    TextView timeView;
    RelativeLayout bodyLayout;
    private JumpTextView detailView;
    /**
     * Stays null until a single-item bind finds it, so a multi-item bind hides it only if such a
     * bind came earlier.
     */
    private LinearLayout llTitle;

    /**
     * Builds a new adapter over an empty list and attaches it, replacing any earlier adapter.
     * setData fills it afterwards through addItems.
     */
    private void setupRecycler(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LayoutRecyclerAdapter<SystemMessage.SystemMessageItem>(context, new ArrayList<>(), R.layout.im_ui_system_msg_item_list) {
            @Override public void bindItem(final Context context, CommonViewHolder holder, final SystemMessage.SystemMessageItem item,
                                           int position) {
                // Position 0 holds the same first item whose banner and content setData already
                // shows above the list, so its body is hidden.
                if (position == 0) {
                    holder.setVisible(R.id.lin_body, false);
                } else {
                    // If binding one row fails, the error is printed and that row is left only
                    // partly bound.
                    try {
                        holder.setText2(R.id.text_content, item.getContent());
                        ImageView imageView = (ImageView) holder.getView(R.id.img);
                        com.obtenia.ydl_image.glide2.ImageLoader.with(context).load(item.getImage_url()).into(imageView);
                        holder.setOnClickListener2(R.id.lin_body, new OnClickListener() {
                            @Override public void onClick(View v) {
                                ClickTracker.onClick(v);
                                // With no share data the tap shows a toast and opens nothing, even
                                // when the item has a link.
                                if (item.getShare() == null) {
                                    ToastUtils.showToast("分线数据为空");
                                    return;
                                }
                                openLink(item.getLink(), item.getShare());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        rv.setAdapter(adapter);
    }

    private void openLink(String url, ShareData shareData) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            H5Params params = new H5Params(url, null);
            if (shareData != null && !TextUtils.isEmpty(shareData.getShare_url())) {
                params.setShareData(shareData);
            }
            NewH5Activity.start(context, params);
        } else {
            Uri data = Uri.parse(url);
            if (data != null && !TextUtils.isEmpty(data.getScheme()) &&
                    (data.getScheme()
                            .equals("ydl")
                            || data.getScheme()
                            .equals("ydl-user"))) {
                // The id comes from the "id" query parameter and may be null, so each route that
                // uses it checks it first.
                String id = data.getQueryParameter("id");
                if (TextUtils.isEmpty(data.getHost())) {
                    return;
                }
                String type = data.getHost();
                // The routes below cast context to Activity, and "active" and "fm" are ignored unless
                // the id parses as an int.
                switch (type) {
                    case "active":
                        if (!TextUtils.isEmpty(id)) {
                            // 动态详情页
                            try {
                                Intent trendsIntent =
                                        ImNavigator.ImServiceFacade.INSTANCE.trendsDetailIntent(
                                                (Activity) context, Integer.valueOf(id));
                                context.startActivity(trendsIntent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "confide":
                        if (!"/home".equals(data.getPath())) {
                            return;
                        }
                        ImNavigator.ImServiceFacade.INSTANCE.getConfideService()
                                .openConfideHome(context);
                        break;
                    case "course":
                        // Any path other than "/special" falls back to mainIntent with 2 and
                        // returns. A "/special" path with an empty id does nothing.
                        if (!"/special".equals(data.getPath())) {
                            ImNavigator.ImServiceFacade.INSTANCE.mainIntent(context,2);
                            return;
                        }
                        if (TextUtils.isEmpty(id)) {
                            return;
                        }
                        ImNavigator.ImServiceFacade.INSTANCE.courseTopic((Activity) context, id);
                        break;
                    case "fm":
                        if (!TextUtils.isEmpty(id)) {
                            try {
                                int albumId = Integer.valueOf(id);
                                Intent fmIntent =
                                        ImNavigator.ImServiceFacade.INSTANCE.fmDetailIntent((Activity) context, albumId);
                                context.startActivity(fmIntent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "topic":
                        // The topic id is passed on as a string without parsing, so any non-empty
                        // id is forwarded.
                        if (!TextUtils.isEmpty(id)) {
                            //话题详情页
                            ImNavigator.ImServiceFacade.INSTANCE.topicDetailActivity((Activity) context,
                                    id);
                        }
                        break;
                    // Hosts not listed above are ignored.
                    default:
                        break;
                }
            }
        }
    }
    private LayoutRecyclerAdapter<SystemMessage.SystemMessageItem> adapter;

    /**
     * Reads the first item directly. An empty or null item list throws inside the try, the error
     * is printed, and the views keep whatever an earlier bind set.
     */
    public void setData(SystemMessage item) {
        try {
            // With no image url the banner is cleared. The corners are rounded with radius 10
            // and margin 0, on the top side only.
            if(!TextUtils.isEmpty(item.getItems().get(0).getImage_url())){
                com.obtenia.ydl_image.glide2.ImageLoader.with(getContext()).load(item.getItems().get(0).getImage_url()).transform(new RoundedCornersTransformation( 10, 0, RoundedCornersTransformation.CornerType.TOP)).into(bannerView);
            } else {
                bannerView.setImageDrawable(null);
            }

            contentView.setText(item.getItems().get(0).getContent());
            timeView.setText(item.getPost_time());
            // The listener re-checks the list and its first element at tap time and shows a toast
            // instead of throwing when either is missing.
            bodyLayout.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    ClickTracker.onClick(v);
                    List<SystemMessage.SystemMessageItem> itemList = item.getItems();
                    if (itemList == null || itemList.isEmpty()) {
                        ToastUtils.showToast("分享数据为空");
                        return;
                    }
                    SystemMessage.SystemMessageItem systemMessageItem = itemList.get(0);
                    if (systemMessageItem == null) {
                        ToastUtils.showToast("分享数据为空");
                        return;
                    }
                    String url = systemMessageItem.getLink();
                    ShareData shareData = systemMessageItem.getShare();
                    openLink(url, shareData);
                }
            });
            // For example, with 3 items the recycler and content are shown and the detail view is
            // hidden; the adapter receives all 3 and hides position 0. With 1 item, the recycler
            // and content are gone and the detail view and title row are shown.
            if (item.getItems().size() > 1) {
                recyclerView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                detailView.setVisibility(GONE);
                // The adapter is rebuilt when it still holds items from an earlier bind.
                if (adapter == null || adapter.getItemCount() > 0) {
                    setupRecycler(recyclerView);
                }
                // The whole list is added, first item included, which is why the row at position 0
                // is hidden in bindItem.
                adapter.addItems(item.getItems());
                if (llTitle != null) {
                    llTitle.setVisibility(INVISIBLE);
                }
            } else {
                recyclerView.setVisibility(GONE);
                contentView.setVisibility(GONE);
                detailView.setVisibility(VISIBLE);

                LogUtils.log("inflate title");
                // Kept in the field after this lookup so that a later multi-item bind on this
                // reused view can hide the title row again.
                llTitle = (LinearLayout) findViewById(R.id.ll_title);
                llTitle.setVisibility(VISIBLE);
                TextView tvTitle = (TextView) findViewById(R.id.tv_title);
                // The content view is gone in this branch, so the first item's content is shown as
                // the title instead.
                tvTitle.setText(item.getItems().get(0).getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
